/*
 * Keeps the user's login session: login stores the returned token, account id and mobile in
 * Config, saves them to global preferences, then refreshes account info and loads the server
 * version. initData restores the same three values from preferences at startup, and clearData
 * blanks them. accInfoRelay holds the latest AccountInfo, marked isEmpty when logged out. Ad
 * hiding and free speed-up counts are worked out from that relay, the cached isVip preference,
 * per-mobile counters and AdUIHelper reward counts.
 */
package com.elnorio.shouyoujiasuqi.manager

import android.text.TextUtils

import com.welveto.adsdk.AdUIHelper
import com.elnorio.httpbase.BaseResponse
import com.elnorio.httpbase.Config
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.common.ErrHolder
import com.elnorio.shouyoujiasuqi.model.AccountInfo
import com.elnorio.shouyoujiasuqi.model.LoginResult
import com.elnorio.shouyoujiasuqi.utils.VersionUtils
import com.elnorio.uikit.utils.AtyEventManager
import com.elnorio.uikit.utils.PreferenceUtils
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable

/**
 * 用户登录管理
 */
class LoginManager private constructor() {
    /**
     * A BehaviorRelay replays its last AccountInfo to new subscribers; value stays null until
     * something is accepted.
     */
    val accInfoRelay: BehaviorRelay<AccountInfo> = BehaviorRelay.create()

    /**
     * 登录
     */
    fun login(mobile: String, verifyCode: String): Observable<BaseResponse<LoginResult>> {
        // These side effects run inside map, so only once the caller subscribes; a null result
        // skips them and the response passes through unchanged.
        return ShouyouApi.login(mobile, verifyCode).map {
            it.result?.apply {
                Config.token = token
                Config.accountId = accountId
                Config.loginMobile = mobile
                // saveData reads Config, so the three assignments must come first; refreshAccount
                // and loadBase subscribe on their own and do not block this response.
                refreshAccount()
                saveData()
                loadBase()

            }
            it
        }
    }

    /**
     * Failures are ignored; a null result or versionInfoVo leaves srv_version as "".
     */
    fun loadBase() {
        ShouyouApi.getbase().subscribe({
            VersionUtils.srv_version = it?.result?.versionInfoVo?.version ?: ""
        }, {

        })
    }

    fun loginOut(): Observable<BaseResponse<Any>> {
        // Local data is cleared only when the logout response is emitted; a failed call leaves the
        // session in place.
        return ShouyouApi.logout().map {
            clearData()
            val info = AccountInfo().apply { isEmpty = true }
            accInfoRelay.accept(info)
            it
        }
    }

    private fun saveData() {
        PreferenceUtils.saveGlobal("accountId", Config.accountId)
        PreferenceUtils.saveGlobal("token", Config.token)
        PreferenceUtils.saveGlobal("mobile", Config.loginMobile)
    }

    fun initData() {
        Config.token = PreferenceUtils.getGlobal("token", "")
        Config.accountId = PreferenceUtils.getGlobal("accountId", "")
        Config.loginMobile = PreferenceUtils.getGlobal("mobile", "")
        // With a saved token no account info is fetched here, so the relay stays null until
        // getAccountInfo runs.
        if (!isLogined()) {
            val info = AccountInfo().apply { isEmpty = true }
            accInfoRelay.accept(info)
        }
        loadBase()
    }

    fun clearData() {
        Config.accountId = ""
        Config.token = ""
        Config.loginMobile = ""
        // Saving the blanked Config values overwrites the stored keys with "".
        saveData()
        PreferenceUtils.saveGlobal("isVip", false)
    }

    /**
     * 刷新accountId
     */
    fun refreshAccountId(){
        ShouyouApi.getNewAccountId().subscribe({
            // result!! throws inside onNext if the server sends no id.
            Config.accountId = it.result!!
            PreferenceUtils.saveGlobal("accountId", Config.accountId)
        }, {
            val errHolder = ErrHolder(it)
            errHolder.handleErrCode(AtyEventManager.getInstance().lastActivity)
        })
    }

    /**
     * 刷新账户信息
     */
    private fun refreshAccount() {
        this.getAccountInfo().subscribe({}, {
            val errHolder = ErrHolder(it)
            errHolder.handleErrCode(AtyEventManager.getInstance().lastActivity)
        })
    }

    /**
     * 获取账户信息
     */
    fun getAccountInfo(): Observable<BaseResponse<AccountInfo>> {
        return ShouyouApi.getAccountInfo().map {
            // Caching isVip lets isVip() answer while the relay has no value.
            PreferenceUtils.saveGlobal("isVip", it.result!!.isVip())
            accInfoRelay.accept(it.result!!)
            it
        }
    }

    /**
     * 是否已经登录
     */
    fun isLogined() = !TextUtils.isEmpty(Config.token)

    /**
     * 获取当前账户的对象
     */
    fun getAccount() = accInfoRelay.value

    /**
     * 是否是会员
     */
    fun isVip() = PreferenceUtils.getGlobal<Boolean>("isVip", false)


    fun hideAd(): Boolean {
        // The version check comes before the login check, so it applies to logged-out users too.
        if (VersionUtils.local_v > VersionUtils.srv_v) {
            return true
        } else if (!isLogined()) {
            return false
        } else {
            val info = accInfoRelay.value
            if (info != null) {
                // An account marked empty hides ads; otherwise VIP status decides.
                return if (info.isEmpty) true else info.isVip()
            } else {
                return isVip()
            }
        }
    }

    private fun getRewardCount(): Int {
        return AdUIHelper.getRewardCount()
    }

    fun addRewardCount() {
        AdUIHelper.addRewardCount();
    }

    fun getMaxFreeCount(): Int {
        // With 2 rewards the maximum is 2 + 3 = 5; after 1 speed-up getRemainingCount gives 4.
        return getRewardCount() + MAX_SPEED_COUNT
    }

    fun getRemainingCount(): Int {
        return getMaxFreeCount() - getSpeedCount()
    }

    fun getSpeedCount(): Int {
        val info = accInfoRelay.value
        if (info != null) {
            // VIP returns -1, so getRemainingCount becomes maximum + 1; no account published
            // returns 0.
            if (info.isVip()) {
                return -1
            }
            return PreferenceUtils.getGlobal<Int>("user_speed_Count" + Config.loginMobile, 0)!!
        }
        return 0
    }

    fun addUserSpeedCount() {
        // The key includes the login mobile, so each mobile has its own counter; with no mobile
        // the key ends in "".
        val count = PreferenceUtils.getGlobal<Int>("user_speed_Count" + Config.loginMobile, 0)!! + 1
        PreferenceUtils.saveGlobal("user_speed_Count" + Config.loginMobile, count)
    }

    companion object {
        private const val MAX_SPEED_COUNT = 3
        /**
         * Created once on first access, under a lock.
         */
        val instance: LoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LoginManager() }
    }
}
