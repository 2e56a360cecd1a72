/*
 * Keeps an in-memory catalogue of game AppModels and three ordered id lists (hot search, my games,
 * speed) that are resolved against it. initData must run first. It fills the catalogue from saved
 * preferences or, when nothing is saved, by parsing games.xml from assets with this object as the
 * parser handler. It then attaches installed ApplicationInfo asynchronously. addMyGame and
 * speedGame change the lists, persist them through PreferenceUtils and publish the affected model
 * on relays.
 */
package com.elnorio.shouyoujiasuqi.manager

import android.content.Context
import com.elnorio.shouyoujiasuqi.MainApplican
import com.elnorio.shouyoujiasuqi.model.AppModel
import com.elnorio.uikit.utils.PreferenceUtils
import com.elnorio.uikit.utils.SystemInfoUtils
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

/**
 * Extends DefaultHandler so that loadXml can pass this instance to the XML parser.
 */
class GameAppManager : DefaultHandler() {
    /**
     * getAppById returns the first match, so a later entry with a duplicate id is never found.
     */
    private val games = ArrayList<AppModel>()
    private val hotSearchApps = arrayListOf(
        "com.tencent.tmgp.sgame",
        "com.tencent.tmgp.pubgmhd"
    )
    /**
     * These defaults stay in use unless initData finds a non-empty saved list.
     */
    private val myGameApps = arrayListOf(
        "com.tencent.tmgp.sgame",
        "com.tencent.tmgp.pubgmhd",
        "com.valvesoftware.android.steam.community",
        "com.netease.mrzh"
    )
    private val speedApps = arrayListOf(
        "com.tencent.tmgp.sgame",
        "com.tencent.tmgp.pubgmhd",
        "com.valvesoftware.android.steam.community"
    )
    /**
     * Fires only when addMyGame changed something. PublishRelay replays nothing, so subscribers
     * miss earlier emissions.
     */
    val gameRelay = PublishRelay.create<AppModel>()
    /**
     * Fires on every speedGame call, even when the id was already in the speed list.
     */
    val speedRelay = PublishRelay.create<AppModel>()
    /**
     * Type tokens keep the list element types for Gson-style (de)serialisation; a plain class
     * literal would lose them to erasure.
     */
    val appListType: Type = object : TypeToken<ArrayList<AppModel>>() {}.type
    val appIdsType: Type = object : TypeToken<ArrayList<String>>() {}.type
    fun initData(context: Context) {
        val savedGames: List<AppModel> = PreferenceUtils.getList(DATA_FILE, ALL_GAME_KEY, appListType)
        // A saved catalogue takes precedence, so games.xml is parsed only when nothing was saved.
        if (savedGames.isNotEmpty()) {
            games.addAll(savedGames)
            loadAppInfos()
        } else {
            loadXml(context)
            loadAppInfos()
        }
        val savedMyGameIds: List<String> = PreferenceUtils.getList(DATA_FILE, MY_GAME_KEY, appIdsType)
        if (savedMyGameIds.isNotEmpty()) {
            myGameApps.clear()
            myGameApps.addAll(savedMyGameIds)
        }
        val savedSpeedGameIds: List<String> = PreferenceUtils.getList(DATA_FILE, SPEED_GAME_KEY, appIdsType)
        if (savedSpeedGameIds.isNotEmpty()) {
            speedApps.clear()
            speedApps.addAll(savedSpeedGameIds)
        }
    }

    private fun loadAppInfos() {
        // The empty string only triggers the chain; its value is ignored.
        Observable.just("").map {
            SystemInfoUtils.queryFilterAppInfoReturnMap(
                MainApplican.instance
            )
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs after initData has returned, so applicationInfo can still be null right
                // after init. Ids that are not installed get null.
                for (appModel: AppModel in games) {
                    appModel.applicationInfo=it[appModel.id]
                }
            }) {}

    }

    private fun loadXml(context: Context) {
        var inStream: InputStream? = null
        try {
            // Resolves to games/games.xml inside the assets.
            inStream = context.assets.open("${GAME_DIR}games.xml")
            // The parser calls startElement back on this instance for each element.
            android.util.Xml.parse(
                inStream,
                android.util.Xml.Encoding.UTF_8,
                this
            )
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: SAXException) {
            e.printStackTrace()
        } finally {
            try {
                inStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @Throws(SAXException::class)
    override fun startElement(uri: String, localName: String, name: String, attributes: Attributes) {
        if (localName == "Game") {
            val tag = attributes.getValue(uri, "Tag")
            val id = attributes.getValue(uri, "ID")
            val iconFileName = attributes.getValue(uri, "File")
            val appModel = AppModel()
            appModel.icon="asset://android_asset/${GAME_DIR}icon/$iconFileName"
            appModel.title=tag
            appModel.id=id
            games.add(appModel)
        }
    }

    /**
     * Keeps list order and drops ids missing from the catalogue; for ids [a, x] with only a known,
     * the result is [a].
     */
    private fun getAppsByIds(list: List<String>): List<AppModel> {
        val result: MutableList<AppModel> = ArrayList()
        for (id in list) {
            val appInfo = getAppById(id)
            appInfo?.let {
                result.add(appInfo)
            }
        }
        return result
    }

    private fun getAppById(id: String): AppModel? {
        for (app in games) {
            if (app.id==id) {
                return app
            }
        }
        return null
    }

    fun getHotSearchApps(): List<AppModel> {
        return getAppsByIds(hotSearchApps)
    }

    fun getMyGames(): List<AppModel> {
        return getAppsByIds(myGameApps)
    }

    /**
     * Case-sensitive substring match on the title; an empty name matches every game.
     */
    fun searchApps(name: String): List<AppModel> {
        val result: MutableList<AppModel> = ArrayList()
        for (app in games) {
            if (app.title.contains(name)) {
                result.add(app)
            }
        }
        return result
    }

    fun speedGame(app: AppModel) {
        addMyGame(app)
        // An id already present is neither moved nor saved again. Otherwise the list is capped
        // first-in-first-out: [a,b,c] plus d becomes [b,c,d].
        if (!speedApps.contains(app.id)) {
            //最多保留3个加速应用
            if (speedApps.size >= SPEED_LIST_MAX) {
                //如果超过最大就删除前一个
                speedApps.removeAt(0)
            }
            speedApps.add(app.id)
            //保存数据
            PreferenceUtils.saveList(DATA_FILE, SPEED_GAME_KEY, speedApps, appIdsType)
        }
        speedRelay.accept(app)
    }



    fun addMyGame(app: AppModel) {
        var isChange = false
        // Whether the game counts as present depends on AppModel's equality. When it is new, the
        // whole catalogue is saved.
        if (!games.contains(app)) {
            games.add(app)
            PreferenceUtils.saveList(DATA_FILE, ALL_GAME_KEY, games, appListType)
            isChange = true
        }
        if (!myGameApps.contains(app.id)) {
            myGameApps.add(app.id)
            PreferenceUtils.saveList(DATA_FILE, MY_GAME_KEY, myGameApps, appIdsType)
            isChange = true
        }
        // A single emission covers either change.
        if (isChange) {
            gameRelay.accept(app)
        }
    }

    fun getSpeedGames(): List<AppModel> {
        return getAppsByIds(speedApps)
    }

    fun getAllGames(): List<AppModel> {
        // Returns a copy so callers cannot alter the catalogue list, though the models themselves
        // are shared.
        return ArrayList(games)
    }

    /**
     * Builds fresh models for installed apps missing from the catalogue, without adding them to
     * it. Apps whose name is null are skipped.
     */
    fun getLocalGameApps(context: Context): List<AppModel> {
        val apps = SystemInfoUtils.queryFilterAppInfo(context)
        val result: MutableList<AppModel> = ArrayList()
        val packageManager = context.packageManager
        apps?.let {
            for (appInfo in apps) {
                val packageName = appInfo.packageName
                if (getAppById(packageName) == null && appInfo.name != null) {
                    val app = AppModel()
                    app.title=appInfo.loadLabel(packageManager).toString()
                    app.id=packageName
                    app.applicationInfo=appInfo
                    result.add(app)
                }
            }
        }

        return result
    }

    companion object {
        const val SPEED_LIST_MAX = 3
        /**
         * Creation is synchronized, so concurrent first access yields one shared instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GameAppManager() }
        val instance: GameAppManager by lazyInstance
        private const val GAME_DIR = "games/"
        private const val DATA_FILE = "game_data"
        private const val ALL_GAME_KEY = "all_game"
        private const val MY_GAME_KEY = "my_game"
        /**
         * This string is the stored key for the speed list, so changing it leaves previously saved
         * data unread.
         */
        private const val SPEED_GAME_KEY = "apeed_game"
    }
}
