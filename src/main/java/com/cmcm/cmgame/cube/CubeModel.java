/*
 * Fetches cube layout configurations and game details from the operate layout endpoints. When a
 * layout cannot be had, it falls back to a per-scene cache file and, for the "main" scene, to a
 * bundled default layout. Public entry points build a JSON body, post it through HttpClient and
 * route the reply into handlers. The handlers parse it with Gson, store game data through
 * GameDataManager and report to the caller's callback. A static order version is shared by all
 * three request types: each request sends it, successful replies overwrite it, and preferences
 * keep it across restarts. Callbacks are null-checked before every use.
 */
package com.cmcm.cmgame.cube;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.PayloadStore;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.LayoutViews;
import com.cmcm.cmgame.gamedata.LocalDataReader;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.cmcm.cmgame.gamedata.response.GetGameInfoRes;
import com.cmcm.cmgame.gamedata.response.GetLayoutRes;
import com.cmcm.cmgame.user.ServerConfig;
import com.cmcm.cmgame.user.UserParams;
import com.cmcm.cmgame.utils.CacheUtil;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PathUtil;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeModel {
    /**
     * Receives a full scene layout; isCache is true when the list came from the cache file or the
     * bundled default rather than a fresh network reply, and onSuccess can run twice for one
     * request when a cached copy is delivered before the network one.
     */
    public interface LayoutCallback {
        void onSuccess(List<CubeLayoutInfo> layoutInfoList, boolean isCache);

        void onFailed(Throwable throwable);
    }

    /**
     * Receives the layout entries returned for a single view refresh; there is no isCache flag
     * because part replies are never written to the cache.
     */
    public interface LayoutPartCallback {
        void onSuccess(List<CubeLayoutInfo> layoutInfoList);

        void onFailed(Throwable throwable);
    }

    /**
     * Receives game details; onFailed carries no cause, so network errors, unsuccessful replies
     * and empty data all look the same to the caller.
     */
    public interface GameInfoCallback {
        void onSuccess(List<GameInfo> gameInfoList);

        void onFailed();
    }

    private static final String configUrl = ServerConfig.BASE_URL + "/operate/layout/config";
    private static final String gamesUrl = ServerConfig.BASE_URL + "/operate/layout/games";
    private static final String configPartUrl = ServerConfig.BASE_URL + "/operate/layout/config/part";
    /**
     * Last order version seen from the server, mirrored in preferences under
     * sp_sdk_cube_order_version; 0 means not loaded yet, so getOrderVersion keeps re-reading
     * preferences until a positive value appears.
     */
    private static int orderVersion = 0;

    /**
     * With the force_local preference set, only the cached reply for the scene is used and no
     * request is made; an empty cache then ends in handleLayoutFailure, which for "main" delivers
     * the bundled default.
     */
    public static void loadLayout(String sceneId, LayoutCallback callback) {
        if (PreferencesUtils.getBoolean("force_local", false)) {
            handleLayoutResponse(sceneId, readCachedLayout(sceneId), callback, true);
        } else {
            requestLayout(sceneId, callback, false);
        }
    }

    /**
     * When tryCache is true, any cached reply is delivered first, or the bundled default for
     * "main" when the cache is empty, and the network request still follows, so the callback can
     * see a cached result and then a fresh one.
     */
    public static void requestLayout(String sceneId, LayoutCallback callback, boolean tryCache) {
        if (tryCache) {
            String response = readCachedLayout(sceneId);
            if (TextUtils.isEmpty(response)) {
                if ("main".equals(sceneId)) {
                    loadDefaultLayout(callback);
                }
            } else {
                handleLayoutResponse(sceneId, response, callback, true);
            }
        }
        // Request API.
        String params = buildLayoutRequestParams(sceneId);
        RequestBody requestBody = RequestBody.create(HttpClient.MEDIA_TYPE, params);
        Headers headers = HttpClient.buildHeaders(params);
        HttpClient.post(configUrl, headers, requestBody, new HttpClient.Callback() {
            @Override
            public void onSuccess(String response) {
                handleLayoutResponse(sceneId, response, callback, false);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // With tryCache the caller may already hold cached or default data, so the error
                // is reported directly; otherwise handleLayoutFailure gets the chance to
                // substitute the default layout for "main".
                if (tryCache) {
                    notifyLayoutFailed(callback, throwable);
                } else {
                    handleLayoutFailure(sceneId, callback, throwable);
                }
                AdLogger.error("gamesdk_GameData", "onRequestLayoutDataFailed", throwable);
            }
        });
    }

    private static String readCachedLayout(String sceneId) {
        return CacheUtil.readCache(cacheFilePath(sceneId));
    }

    private static void writeCachedLayout(String sceneId, String content) {
        CacheUtil.writeCache(cacheFilePath(sceneId), content);
    }

    /**
     * Builds <cacheDir>/layout_<sceneId>.cache, e.g. scene "main" gives .../layout_main.cache;
     * without a cache directory it returns an empty string, which readCachedLayout and
     * writeCachedLayout then pass to CacheUtil as is.
     */
    private static String cacheFilePath(String sceneId) {
        File cacheDir = CacheUtil.getCacheDir(SdkConfig.getCacheRoot());
        if (cacheDir == null) {
            return "";
        }
        String fileName = String.format("layout_%s.cache", sceneId);
        return PathUtil.addSeparator(cacheDir.getPath()) +fileName;
    }

    /**
     * Produces {"common":..., "views":[{"view":v},...], "scene_id":scene, "order_version":n},
     * asking for every view in LayoutViews.VIEWS; a JSONException is only logged, so the body sent
     * is whatever had been added before it.
     */
    private static String buildLayoutRequestParams(String scene) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("common", new UserParams.CommonParams().build());
            JSONArray views = new JSONArray();
            for (String v : LayoutViews.VIEWS) {
                JSONObject viewObject = new JSONObject();
                viewObject.put("view", v);
                views.put(viewObject);
            }
            jsonObject.put("views", views);
            // 场景 id
            jsonObject.put("scene_id", scene);
            //更新标识
            jsonObject.put("order_version", getOrderVersion());

        } catch (JSONException e) {
            android.util.Log.e("TAG", "getRequestLayoutParams ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Refreshes one view: the card's cursor and its action rule, which is empty when the card has
     * no action, go into the view's extend object; gameCardDescInfo must be non-null because it is
     * dereferenced straight away.
     */
    public static void requestLayoutPart(String sceneId, String view, String id, GameCardDescInfo gameCardDescInfo, LayoutPartCallback callback) {
        String cursor = gameCardDescInfo.getCursor();
        GameCardDescInfo.ActionInfo action = gameCardDescInfo.getAction();
        String rule = action != null ? action.getRule() : "";
        String params = buildLayoutPartParams(sceneId, view, id, cursor, rule);
        RequestBody requestBody = RequestBody.create(HttpClient.MEDIA_TYPE, params);
        Headers headers = HttpClient.buildHeaders(params);
        HttpClient.post(configPartUrl, headers, requestBody, new HttpClient.Callback() {
            @Override
            public void onSuccess(String response) {
                handleLayoutPartResponse(response, callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed(throwable);
                }
                AdLogger.error("gamesdk_GameData", "requestLayoutPartData", throwable);
            }
        });
    }

    /**
     * Unlike the full-layout handler, this one checks isNotSuccessful, leaves the cache and
     * GameDataManager alone, and stores the order version only after onSuccess returns. An
     * exception from Gson or from the callback's onSuccess is caught and reported through
     * onFailed. With a null callback the reply is not parsed at all, so its order version is
     * dropped.
     */
    private static void handleLayoutPartResponse(String response, LayoutPartCallback callback) {
        if (callback == null) {
            return;
        }
        // 如果返回不合法，则报错.
        if (TextUtils.isEmpty(response)) {
            callback.onFailed(new RuntimeException("Response was empty."));
            return;
        }

        try {
            GetLayoutRes getLayoutRes = new Gson().fromJson(response, GetLayoutRes.class);
            if (getLayoutRes == null || getLayoutRes.isNotSuccessful()) {
                callback.onFailed(new RuntimeException("The request was failed."));
                return;
            }
            List<CubeLayoutInfo> layoutInfoList = getLayoutRes.getLayout();
            if (ListUtils.isEmpty(layoutInfoList)) {
                callback.onFailed(new RuntimeException("The data was invalid."));
                return;
            }

            callback.onSuccess(layoutInfoList);
            saveOrderVersion(getLayoutRes.getOrderVersion());
        } catch (Exception e) {
            callback.onFailed(e);
            AdLogger.error("CubeModel", "onRequestLayoutDataSuccess", e);
        }
    }

    /**
     * Same envelope as the full layout request but with a single view entry shaped as
     * {"view":view,"id":oldId,"extend":{"rule":rule,"cursor":page}}.
     */
    private static String buildLayoutPartParams(String scene, String view, String oldId, String page, String rule) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("common", new UserParams.CommonParams().build());
            JSONArray views = new JSONArray();
            JSONObject viewObject = new JSONObject();
            viewObject.put("view", view);
            viewObject.put("id", oldId);

            JSONObject extend = new JSONObject();
            extend.put("rule", rule);
            extend.put("cursor", page);
            viewObject.put("extend", extend);

            views.put(viewObject);

            jsonObject.put("views", views);
            // 场景 id
            jsonObject.put("scene_id", scene);
            //更新标识
            jsonObject.put("order_version", getOrderVersion());

        } catch (JSONException e) {
            android.util.Log.e("TAG", "requestPartLayout ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Posts the ids to the games endpoint; gameIds must be non-null since buildGameInfoParams
     * iterates over it.
     */
    public static void requestGameInfo(List<String> gameIds, GameInfoCallback callback) {
        String requestParam = buildGameInfoParams(gameIds);
        RequestBody requestBody = RequestBody.create(HttpClient.MEDIA_TYPE, requestParam);
        Headers headers = HttpClient.buildHeaders(requestParam);
        HttpClient.post(gamesUrl, headers, requestBody, new HttpClient.Callback() {
            @Override
            public void onSuccess(String response) {
                handleGameInfoResponse(response, callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                onGameInfoFailed(throwable, callback);
            }
        });
    }

    /**
     * Body is {"common":..., "game_ids":[...], "order_version":n}; ids keep their given order and
     * duplicates are sent as they are.
     */
    private static String buildGameInfoParams(List<String> gameIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("common", new UserParams.CommonParams().build());
            JSONArray gameIdArray = new JSONArray();
            for (String id : gameIds) {
                gameIdArray.put(id);
            }
            jsonObject.put("game_ids", gameIdArray);
            //更新标识
            jsonObject.put("order_version", getOrderVersion());
        } catch (JSONException e) {
            android.util.Log.e("TAG", "getRequestGameInfoParams ", e);
        }
        return jsonObject.toString();
    }

    /**
     * A null or empty reply makes Gson return null, which takes the same failure branch as an
     * unsuccessful reply or empty data. The callback gets its list first, so the order version and
     * GameDataManager are updated only after onSuccess returns without throwing.
     */
    private static void handleGameInfoResponse(String response, GameInfoCallback callback) {
        try {
            GetGameInfoRes res = new Gson().fromJson(response, GetGameInfoRes.class);
            if (res == null || res.isNotSuccessful()) {
                notifyGameInfoFailed(callback);
                return;
            }
            List<GameInfoWrapper> wrapperList = res.getData();
            if (ListUtils.isEmpty(wrapperList)) {
                notifyGameInfoFailed(callback);
                return;
            }

            notifyGameInfo(callback, toGameInfoList(wrapperList));
            saveOrderVersion(res.getOrderVersion());
            GameDataManager.save(wrapperList);
        } catch (Exception e) {
            notifyGameInfoFailed(callback);
            AdLogger.error("CubeModel", "onRequestGameInfoSuccess", e);
        }
    }

    private static void notifyGameInfo(GameInfoCallback callback, List<GameInfo> gameInfoList) {
        if (callback != null) {
            callback.onSuccess(gameInfoList);
        }
    }

    private static void notifyGameInfoFailed(GameInfoCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    /**
     * Keeps only wrappers whose info is non-null and clones each one, e.g. three wrappers with one
     * null info give a two-element list.
     */
    private static List<GameInfo> toGameInfoList(List<GameInfoWrapper> gameInfoWrappers) {
        List<GameInfo> gameInfos = new ArrayList<>(gameInfoWrappers.size());
        for (GameInfoWrapper wrapper: gameInfoWrappers) {
            GameInfo gameInfo = wrapper.getInfo();
            if (gameInfo != null) {
                gameInfos.add(gameInfo.clone());
            }
        }
        return gameInfos;
    }

    private static void onGameInfoFailed(Throwable throwable, GameInfoCallback callback) {
        notifyGameInfoFailed(callback);
        AdLogger.error("gamesdk_GameData", "onRequestGameInfoFailed", throwable);
    }

    /**
     * Only network replies (isCache false) are written back to the cache, and only after the
     * layout parsed as non-empty and the callback returned. The payload goes both to preferences
     * and to PayloadStore, and the order version is saved, only when the reply carries a
     * respCommon block. Any exception, including one thrown by the callback, is passed to
     * handleLayoutFailure.
     */
    private static void handleLayoutResponse(String sceneId, String response, LayoutCallback callback, boolean isCache) {
        // 如果返回不合法，则报错.
        if (TextUtils.isEmpty(response)) {
            handleLayoutFailure(sceneId, callback, new RuntimeException("Response was empty."));
            return;
        }

        try {
            GetLayoutRes getLayoutRes = new Gson().fromJson(response, GetLayoutRes.class);
            if (getLayoutRes == null) {
                handleLayoutFailure(sceneId, callback, new RuntimeException("The request was failed."));
                return;
            }

            List<CubeLayoutInfo> layoutInfoList = getLayoutRes.getLayout();
            if (ListUtils.isEmpty(layoutInfoList)) {
                handleLayoutFailure(sceneId, callback, new RuntimeException("The data was invalid."));
                return;
            }

            // 保存 payload 信息到本地.
            if (getLayoutRes.getRespCommon() != null) {
                String payload = getLayoutRes.getRespCommon().getPayload();
                PreferencesUtils.putString("sp_layout_payload", payload);
                PayloadStore.save(payload);
                saveOrderVersion(getLayoutRes.getOrderVersion());
            }

            GameDataManager.save(getLayoutRes.getData());
            notifyLayout(callback, layoutInfoList, isCache);
            if (!isCache) {
                writeCachedLayout(sceneId, response);
            }
        } catch (Exception e) {
            AdLogger.error("CubeModel", "onRequestLayoutDataSuccess", e);
            handleLayoutFailure(sceneId, callback, e);
        }
    }

    private static void notifyLayout(LayoutCallback callback, List<CubeLayoutInfo> layoutInfoList, boolean isCache) {
        if (callback != null) {
            callback.onSuccess(layoutInfoList, isCache);
        }
    }

    private static void notifyLayoutFailed(LayoutCallback callback, Throwable throwable) {
        if (callback != null) {
            callback.onFailed(throwable);
        }
    }

    /**
     * The "main" scene has a bundled fallback, so its failures turn into an attempt to load the
     * default layout, which can itself fail; other scenes report the original error.
     */
    private static void handleLayoutFailure(String sceneId, LayoutCallback callback, Throwable throwable) {
        if ("main".equals(sceneId)) {
            loadDefaultLayout(callback);
        } else {
            notifyLayoutFailed(callback, throwable);
        }
    }

    /**
     * Reads cmgamesdk_layout_main.json through LocalDataReader and delivers it with isCache true;
     * both the layout list and the game data must be non-empty, otherwise the caller gets "Default
     * data is invalid.".
     */
    private static void loadDefaultLayout(LayoutCallback callback) {
        Log.d("CubeModel", "useDefaultLayoutData: ");
        GetLayoutRes getLayoutRes = LocalDataReader.readLocal("cmgamesdk_layout_main.json", GetLayoutRes.class);
        if (getLayoutRes == null) {
            Log.d("CubeModel", "useDefaultLayoutData: fail");
            notifyLayoutFailed(callback, new RuntimeException("Get default data failed."));
            return;
        }
        List<CubeLayoutInfo> layoutInfoList = getLayoutRes.getLayout();
        List<GameInfoWrapper> gameInfoWrappers = getLayoutRes.getData();
        if (ListUtils.isNotEmpty(layoutInfoList) && ListUtils.isNotEmpty(gameInfoWrappers)) {

            Log.d("CubeModel", "useDefaultLayoutData: " + layoutInfoList.size());
            notifyLayout(callback, layoutInfoList, true);
            GameDataManager.save(gameInfoWrappers);
        } else {
            Log.d("CubeModel", "useDefaultLayoutData layoutInfoList="+ ListUtils.isNotEmpty(layoutInfoList)+" " + ListUtils.isNotEmpty(gameInfoWrappers));
            notifyLayoutFailed(callback, new RuntimeException("Default data is invalid."));
        }
    }

    /**
     * Writes preferences only when the value changes; any differing value replaces the current
     * one, so a reply carrying 0 resets the stored version to 0.
     */
    private static void saveOrderVersion(int version) {
        if (orderVersion != version) {
            orderVersion = version;
            PreferencesUtils.putInt("sp_sdk_cube_order_version", orderVersion);
        }
    }

    /**
     * Lazily loads from preferences while the in-memory value is not positive; e.g. a stored 5 is
     * read once and then served from memory, while a stored 0 is read again on every call.
     */
    private static int getOrderVersion() {
        return orderVersion > 0 ? orderVersion :
                (orderVersion = PreferencesUtils.getInt(
                        "sp_sdk_cube_order_version", 0));
    }
}
