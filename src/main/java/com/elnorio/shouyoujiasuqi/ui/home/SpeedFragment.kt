/*
 * Runs the speed-up screen: a horizontal list of recently sped-up games with an "add" footer, a
 * delay readout fed by pings, and a start/stop button that plays a timed progress animation.
 * NetPingManager sends raw delays to onDelay, which scales them by mDelayPercent into mDelay, and
 * showDelay renders that value. startSpeed checks the chosen game, the network and the free-use
 * count, then starts a CountDownTimer whose ticks update the progress ring, the dots and the
 * percentages. onFinish or stopSpeed restore the idle UI and stop HardCoderService performance
 * mode. Relay subscriptions use lifeOnMain, so their updates arrive on the main thread.
 */
package com.elnorio.shouyoujiasuqi.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welveto.adsdk.RewardVideoAd
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.adapter.SpeedGameAdapter
import com.elnorio.shouyoujiasuqi.dialog.ShowAdDialog
import com.elnorio.shouyoujiasuqi.manager.GameAppManager
import com.elnorio.shouyoujiasuqi.manager.LoginManager
import com.elnorio.shouyoujiasuqi.manager.SettingManager
import com.elnorio.shouyoujiasuqi.model.AccountInfo
import com.elnorio.shouyoujiasuqi.model.AppModel
import com.elnorio.shouyoujiasuqi.ui.LocalGameActivity
import com.elnorio.shouyoujiasuqi.ui.LoginActivity
import com.elnorio.shouyoujiasuqi.ui.VIPActivity
import com.elnorio.shouyoujiasuqi.utils.CleanUtils
import com.elnorio.shouyoujiasuqi.utils.FrescoUtils
import com.elnorio.shouyoujiasuqi.utils.NetPingManager
import com.elnorio.shouyoujiasuqi.utils.hardcoder.HardCoderService
import com.elnorio.shouyoujiasuqi.view.FlagSimpleDraweeView
import com.elnorio.uikit.utils.ConnectionUtil
import com.elnorio.uikit.utils.RandomUtil
import com.elnorio.uikit.utils.SystemInfoUtils
import com.elnorio.uikit.utils.ToastUtil
import com.elnorio.uikit.widget.CircularProgressView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.rxjava.rxlife.lifeOnMain

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpeedFragment : Fragment(), NetPingManager.IOnNetPingListener {

    private lateinit var speedGameAdapter:SpeedGameAdapter //加速的游戏
    private var netPingManager:NetPingManager? = null
    lateinit var cleanUtils: CleanUtils
    /**
     * The game the buttons act on, set only through setCurrApp; startSpeed returns and the
     * start-game button does nothing while it is null.
     */
    var curApp: AppModel? = null
    /**
     * initAd opens the dialog only while this is null, so the dialog is always handed null.
     */
    var speedAdLoad: RewardVideoAd?=null;

    /**
     * Kept so stopSpeed and onDestroy can cancel the running countdown before its onTick or
     * onFinish touch the view.
     */
    internal var mTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Stays 500 until the first ping result arrives; after that it holds the raw ping scaled by
     * mDelayPercent.
     */
    var mDelay = 500L;//游戏延时
    /**
     * Scale applied to ping results: at 150 a 40 ms ping is stored as 60 ms; onFinish and
     * stopSpeed replace it with RandomUtil.getNum(110, 160).
     */
    var mDelayPercent=150//百分比
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_speed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        speedGameAdapter = SpeedGameAdapter()
        requireView().findViewById<RecyclerView>(R.id.list_speed).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        //列表末尾的“添加游戏”按钮
        val addGame = LayoutInflater.from(context).inflate(R.layout.item_game2, null)
        // The footer is inflated without a parent, so its width is forced to WRAP_CONTENT once it
        // is attached to the adapter.
        addGame.findViewById<SimpleDraweeView>(R.id.icon).setImageURI("res://mipmap/${R.mipmap.ic_add_game}")
        addGame.findViewById<TextView>(R.id.title).text = "添加"
        addGame.setOnClickListener {
            LocalGameActivity.launch(activity!!)
        }
        speedGameAdapter.setFooterView(addGame, 0)
        speedGameAdapter.footerLayout?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        speedGameAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping a game only selects it; speeding up still needs the speed button.
                setCurrApp(speedGameAdapter.getItem(position))
            }
        })
        requireView().findViewById<RecyclerView>(R.id.list_speed).adapter = speedGameAdapter
        // Pings the host named by the ping.host system property, or the default host, and reports
        // back through onDelay and onError on this fragment.
        netPingManager = NetPingManager(context, System.getProperty("ping.host", "www.baidu.com"), this)
        netPingManager?.getDelay()
        showNetName()
        requireView().findViewById<AppCompatButton>(R.id.btn_speed).setOnClickListener {
            startSpeed()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_stop).setOnClickListener {
            stopSpeed()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_start_game).setOnClickListener {
            if (curApp != null) {
                // The game's id is used as its package id for the install check and the launch.
                if (!SystemInfoUtils.isInstalled(curApp!!.id, context)) {
                    ToastUtil.showToast(context, "检测到当前设备未安装此游戏")
                } else {
                    SystemInfoUtils.launchApp(context, curApp?.id)
                }
            }
        }
        //最多保留3个加速过的游戏
        GameAppManager.instance.speedRelay.lifeOnMain(this)
            .subscribe {
                // Every emitted game becomes current. A game not yet listed is appended, and if
                // the list already holds SPEED_LIST_MAX items, index 0 is dropped first: with a
                // limit of 3 and [A,B,C], emitting D gives [B,C,D]. A game that is already listed
                // is selected but not moved.
                setCurrApp(it)
                if (!speedGameAdapter.data.contains(it)) {
                    if (speedGameAdapter.data.size >= GameAppManager.SPEED_LIST_MAX) {
                        speedGameAdapter.data.removeAt(0)
                    }
                    speedGameAdapter.data.add(it)
                    speedGameAdapter.notifyDataSetChanged()
                }
            }
        showStartStability()
        ConnectionUtil.get().observerNet().lifeOnMain(this)
            .subscribe({
                // Each network change refreshes the carrier or Wi-Fi label.
                showNetName()
            }, { it.printStackTrace() })
        // Shows the default 500 ms before any ping result exists.
        showDelay(mDelay)
        cleanUtils = CleanUtils(context)
        if (SettingManager.isAutoSpeed()) {
            // This runs before the saved games are loaded below, so startSpeed returns at once
            // unless speedRelay has already set curApp.
            startSpeed()
        }
        val speedGames = GameAppManager.instance.getSpeedGames()
        Log.d("speedGames", speedGames.size.toString())
        // Replaces the data with a mutable copy, so the relay handler above can add and remove
        // items. The first game then becomes current.
        speedGameAdapter.setNewInstance(speedGames.toMutableList())
        if (speedGameAdapter.data.size > 0) {
            setCurrApp(speedGameAdapter.getItem(0))
        }
        initAd()
        showNetName()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
    fun initAd(){
        // On each account-info emission, the ad dialog opens only when ads are not hidden and no
        // free uses remain.
        LoginManager.instance.accInfoRelay.lifeOnMain(this)
            .subscribe({ info: AccountInfo ->
                if (!LoginManager.instance
                        .hideAd() && speedAdLoad == null && LoginManager.instance
                        .getRemainingCount() <= 0
                ) {

                    val showAdDialog = ShowAdDialog(activity!!)
                    showAdDialog.speedAdLoad = speedAdLoad
                    showAdDialog.show()
                }
            }, { it.printStackTrace() })
    }
    fun showNetName(){
        // Mobile data shows the SIM operator name; any other connection shows the fixed Wi-Fi
        // text.
        if(ConnectionUtil.get().isMobile(context!!)){
            requireView().findViewById<TextView>(R.id.tv_net).text = ConnectionUtil.get().simOperatorName;
        }else{
            requireView().findViewById<TextView>(R.id.tv_net).text = "无线网络已连接";
        }

    }
    fun setCurrApp(app: AppModel) {
        curApp = app
        // The icon and the name both come from the same AppModel, so they always change together.
        FrescoUtils.showAppImg(requireView().findViewById<FlagSimpleDraweeView>(R.id.draweeView),app)
        requireView().findViewById<TextView>(R.id.tv_app_name).text=app.title
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops pinging and cancels the countdown so neither reaches this fragment after
        // destruction.
        netPingManager?.release()
        mTimer?.cancel()
    }

    override fun onDelay(delay: Long) {
        // Stored scaled, e.g. 80 ms × 150 / 100 = 120 ms. The assignment happens on the caller's
        // thread.
        mDelay=delay*mDelayPercent/100;
        // The update is posted to the main thread and skipped unless the fragment is resumed, so a
        // result that arrives while paused only changes mDelay until the next showDelay.
        Observable.just(delay).observeOn(AndroidSchedulers.mainThread()) .subscribe { time -> if(isResumed()){
            showDelay(mDelay)
        } }

    }
    fun showDelay( delay:Long){
        requireView().findViewById<TextView>(R.id.tv_game_delay).text = "${delay}ms";
        // Above 300 ms all three labels switch to their selected state; at 300 or below the state
        // is cleared, and the layout decides how each state looks.
        if(delay>300){
            requireView().findViewById<TextView>(R.id.tv_game_delay).isSelected = true
            requireView().findViewById<TextView>(R.id.tv_stability).isSelected = true;
            requireView().findViewById<TextView>(R.id.tv_delay_decline).isSelected = true;
        }else{
            requireView().findViewById<TextView>(R.id.tv_game_delay).isSelected = false
            requireView().findViewById<TextView>(R.id.tv_stability).isSelected = false;
            requireView().findViewById<TextView>(R.id.tv_delay_decline).isSelected = false;
        }


    }
    /**
     * 显示进度
     */
    fun showPercent(percent: Float) {
        // For example, 0.42 shows as 42%; toInt truncates, so 0.999 shows 99%.
        val baiFenBi = (percent * 100).toInt()
        requireView().findViewById<TextView>(R.id.tv_stability).text = "$baiFenBi%"
        requireView().findViewById<TextView>(R.id.tv_delay_decline).text = "$baiFenBi%"

    }
    /** 游戏延时下降百分比  */
    var percent = 0.0

    /**
     * The checks run in order (game chosen, game installed, network up, free-use limit), and each
     * failure shows a toast or opens a screen, then returns before anything is counted.
     */
    private fun startSpeed(){
        if(curApp==null){
            return
        }
        if(!SystemInfoUtils.isInstalled(curApp!!.id,context)){
            ToastUtil.showToast(context, "检测到当前设备未安装此游戏")
            return
        }
        if (!ConnectionUtil.get().isNetAvailable) {
            ToastUtil.showToast(context, "请检查网络")
            return
        }
        val speedCount = LoginManager.instance.getSpeedCount()
        // A count of -1 skips the free-use limit. Reaching getMaxFreeCount sends guests to login
        // and logged-in users to VIP without starting.
        if(speedCount!=-1){
            if (speedCount >= LoginManager.instance.getMaxFreeCount()) {
                //跳转会员
                if  (!LoginManager.instance.isLogined()) {
                    ToastUtil.showToast(context, "登录后后可领取3次免费试用")
                    LoginActivity.launch(context!!)
                } else {
                    VIPActivity.launch(context!!)
                }
                return;
            }else{
                // The remaining number already counts this run: with a maximum of 3 and a count of
                // 0, it shows 2.
                ToastUtil.showToast(context, "可免费试用3次，剩余（${LoginManager.instance.getMaxFreeCount()-speedCount-1}）")
            }
        }
        // Counted before the animation starts, so a run stopped early still uses one.
        LoginManager.instance.addUserSpeedCount()
        requireView().findViewById<AppCompatButton>(R.id.btn_speed).setEnabled( false)
        requireView().findViewById<AppCompatButton>(R.id.btn_speed).setText("加速中")
        // Total duration is 7 to 10 seconds, in whole seconds.
        val value = RandomUtil.getNum(7, 10).toLong() * 1000//(7~10)*1000毫秒
        requireView().findViewById<CircularProgressView>(R.id.progress).setProgress(0)//进度
        percent = 0.0
        // The first quarter of the run (write ms) goes to the else branch in onTick; the rest goes
        // to the dots-and-progress branch.
        val write = value / 4
        var speedDesc = ""
        showNetName()
        val animation = AnimationUtils.loadAnimation(context, R.anim.rotate)
        requireView().findViewById<ImageView>(R.id.iv_out_huan).setAnimation(animation)
        //开启调度模式
        try {
            // A failure to enter performance mode is swallowed, so the animation runs either way.
            HardCoderService.startPerformance()
        } catch (e: Exception) {
        }
        // Ticks every 100 ms, so an 8000 ms run gives about 80 ticks.
        mTimer = object : CountDownTimer(value, 100) {
            val step=100;
            // Never changed, so the delay shown during the first quarter is mDelay + 10.
            var testPercent = 0;
            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished / 250 % 4 cycles 0..3, giving stages 12..15. With 100 ms
                // ticks, the text changes every two or three ticks; e.g. 7600 ms left gives 30 % 4
                // = 2, which is stage 14.
                val stage = (12 - millisUntilFinished / 250 % 4).toInt()
                when (stage) {
                    12 -> {
                        speedDesc = "加速引擎启动"
                    }
                    13 -> {
                        speedDesc = "抵抗网络波动"
                    }
                    14 -> {
                        speedDesc = "全面降低延时"
                    }
                    15 -> {
                        speedDesc = "智能丢包"
                    }
                }
                // True once more than a quarter has elapsed; e.g. for value 8000, that is when
                // fewer than 6000 ms remain.
                if(millisUntilFinished<(value-write)){
                    val p = ((value - millisUntilFinished) / 100);
                    // p is elapsed tenths of a second. The thresholds are redrawn on every tick,
                    // so near a boundary the dot count can move both up and down.
                    if (p < RandomUtil.getNum(8, 20)) {
                        requireView().findViewById<TextView>(R.id.dian_loading).text = ""
                    } else if (p < RandomUtil.getNum(30, 45)) {
                        requireView().findViewById<TextView>(R.id.dian_loading).text = "."
                    } else if (p < RandomUtil.getNum(60, 70)) {
                        requireView().findViewById<TextView>(R.id.dian_loading).text = ".."
                    } else {
                        requireView().findViewById<TextView>(R.id.dian_loading).text = "..."
                    }
                    // Percentage of the whole duration: 4000 ms elapsed of 8000 gives 50.
                    val i = (100 * (value - millisUntilFinished) / value).toFloat();
                    requireView().findViewById<CircularProgressView>(R.id.progress).setProgress(
                        i.toInt()
                    )

                }else{

                    // During the first quarter at least 5250 ms remain, so this check always
                    // passes here.
                    if(millisUntilFinished>200){
                        val i = 20.0
                        // Each tick adds 2000 / value, and the first quarter holds about value /
                        // 400 ticks, so percent ends near 5 for any duration.
                        percent +=i * step / value
                        requireView().findViewById<TextView>(R.id.tv_stability).setText((100*(value-millisUntilFinished)/value).toString()+"%")
                        requireView().findViewById<TextView>(R.id.tv_delay_decline).setText(
                            percent.toInt().toString()+"%"
                        )
                        // This random value is replaced at once below, because more than 1000 ms
                        // remain throughout the first quarter.
                        val roundNum = RandomUtil.getRoundNum(10)
                        requireView().findViewById<CircularProgressView>(R.id.progress).setProgress(
                            roundNum.toInt()
                        )


                    }else{
                        showStabilityByProgress();
                        requireView().findViewById<TextView>(R.id.tv_delay_decline).text = "${RandomUtil.getRoundNum(8)+percent}%"
                    }

                    showDelay((mDelay-(testPercent*millisUntilFinished)/(value)+10).toLong())
                    if(millisUntilFinished>1000)
                        requireView().findViewById<CircularProgressView>(R.id.progress).setProgress((100*(value-millisUntilFinished)/value).toInt())

                }

            }
            override fun onFinish() {
                // A new scale is drawn and applied on top of mDelay, which is already scaled: 60
                // ms at 120 shows 72 ms.
                mDelayPercent = RandomUtil.getNum(110, 160)
                showDelay(mDelay*mDelayPercent/100)
                requireView().findViewById<ImageView>(R.id.iv_out_huan).clearAnimation()
                requireView().findViewById<AppCompatButton>(R.id.btn_speed).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_game).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.dian_loading).text = ""
                // The file deletion is started directly from onFinish, on the main thread.
                cleanUtils.startDeleteFile()
                // Stability is forced to 100%, while the decline shows the amount percent built up
                // during the first quarter.
                requireView().findViewById<TextView>(R.id.tv_stability).setText("100%")
                requireView().findViewById<TextView>(R.id.tv_delay_decline).setText(percent.toInt().toString()+"%")
                requireView().findViewById<AppCompatButton>(R.id.btn_speed).text = "开始加速"
                requireView().findViewById<AppCompatButton>(R.id.btn_speed).setEnabled(true)
                //关闭调度模式
                try {
                    HardCoderService.stopPerformance()
                } catch (e: Exception) {
                }
            }
        }.start()
    }


    //显示稳定性
    internal fun  showStabilityByProgress() {
        // Only raises the stability text; a progress at or below the random start value leaves it
        // as is.
        val progress = requireView().findViewById<CircularProgressView>(R.id.progress).progress
        if(progress>startStability){
            requireView().findViewById<TextView>(R.id.tv_stability).setText("${progress}%")
        }

    }
    var startStability:Int=0;

    //显示稳定性的随机百分比
    private fun  showStartStability() {

        // Draws a fresh random starting stability, used later by showStabilityByProgress as its
        // floor.
        startStability = RandomUtil.getNum(10)
        requireView().findViewById<TextView>(R.id.tv_stability).setText("${startStability}%")
    }

    /**
     * 关闭后台应用
     */
    internal fun killProcessAll(){

        // The empty item only triggers the chain; the process killing runs on an io thread and is
        // not tied to the fragment lifecycle.
        Observable.just("")
            .observeOn(Schedulers.io())
            .subscribe(
                { o: Any? ->
                    cleanUtils.startKillProcesses()
                },
                { it.printStackTrace() }
            )
    }
    internal fun clearCache(){
        // Cache cleaning and file deletion run one after the other on the same io thread.
        Observable.just("")
            .observeOn(Schedulers.io())
            .subscribe(
                { o: Any? ->
                    cleanUtils.startCleanCache();
                    cleanUtils.startDeleteFile();
                },
                { it.printStackTrace() }
            )
    }

    private fun stopSpeed() {
        // Cancelling the timer also prevents onFinish. The lines that follow restore the same idle
        // UI as onFinish, but reset the decline to 0% and redraw the start stability.
        mTimer?.cancel()
        requireView().findViewById<AppCompatButton>(R.id.btn_speed).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btn_speed).setEnabled( true)
        requireView().findViewById<LinearLayout>(R.id.ll_game).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.dian_loading).text = ""
        showStartStability()
        requireView().findViewById<TextView>(R.id.tv_delay_decline).setText("0%")
        requireView().findViewById<AppCompatButton>(R.id.btn_speed).setText("开始加速")
        requireView().findViewById<CircularProgressView>(R.id.progress).setProgress(0)//进度
        // The same rescaling as onFinish, so stopping also changes the delay shown.
        mDelayPercent = RandomUtil.getNum(110, 160)
        showDelay(mDelay*mDelayPercent/100)
        requireView().findViewById<ImageView>(R.id.iv_out_huan).clearAnimation()
        try {
            HardCoderService.stopPerformance()
        } catch (e: Exception) {
        }
    }

    /**
     * Ping failures are ignored, so the last mDelay stays on screen.
     */
    override fun onError() {

    }
}
