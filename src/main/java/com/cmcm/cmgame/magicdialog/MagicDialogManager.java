/*
 * Loads popup configuration from the server and, per request, shows at most one popup for a scene.
 * loadConfig builds an id-to-popup map and a scene-to-ids map from the reply and swaps both in
 * under one lock. showMagicDialog walks the scene's ids in order, runs each popup through
 * InterceptChain and shows the first one that no rule blocks. Each show updates the stored count
 * and last-show time that the rules read on later requests.
 */
package com.cmcm.cmgame.magicdialog;

import android.app.Activity;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.magicdialog.bean.PopConfig;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.magicdialog.bean.PopSceneBean;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;
import com.cmcm.cmgame.magicdialog.util.InterceptChain;
import com.cmcm.cmgame.magicdialog.util.PrefKeys;
import com.cmcm.cmgame.magicdialog.view.DialogView;
import com.cmcm.cmgame.utils.AsyncUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.utils.SingletonHolder;
import com.cmcm.cmgame.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 魔法弹窗管理对象
 */
public class MagicDialogManager {

    private static final SingletonHolder<MagicDialogManager> instanceHolder = new SingletonHolder<MagicDialogManager>() {
        @Override
        protected MagicDialogManager newInstance() {
            return new MagicDialogManager();
        }
    };
    /**
     * Popup id to its configuration; replaced as a whole on each successful load and never edited
     * in place.
     */
    private volatile Map<String, PopItemBean> popItems = new HashMap<>();
    /**
     * Scene id to the ordered popup ids tried for that scene; swapped together with popItems.
     */
    private volatile Map<String, List<String>> sceneToPopups = new HashMap<>();

    private MagicDialogManager() {
    }

    public static MagicDialogManager getInstance() {
        return instanceHolder.get();
    }

    private static final String popListUrl = SdkConfig.getBaseUrl() + "/operate/yunying/popups/list";
    /**
     * Monitor guarding both maps, so a reader never pairs a scene map from one load with a popup
     * map from another.
     */
    private final Byte[] lock = new Byte[]{};

    /**
     * Requests the popup list with version 1. The callback may be null; on success it receives the
     * parsed config only after both maps have been replaced.
     */
    public void loadConfig(final Callback<PopConfig> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkConfig.getAppId());
        params.put("version", 1);
        HttpClient.post(popListUrl, params, new HttpClient.Callback() {
            @Override
            public void onSuccess(String data) {
                PopConfig config = JsonUtils.fromJson(PopConfig.class, data);
                // An unparseable reply reports the raw response text as the failure message and
                // leaves the current maps untouched.
                if (config == null) {
                    if (callback != null) {
                        callback.onFailure(data);
                    }
                    return;
                }
                final Map<String, PopItemBean> temp = buildPopupMap(config);
                final Map<String, List<String>> tempScenes = buildSceneMap(config);
                synchronized (lock) {
                    popItems = temp;
                    sceneToPopups = tempScenes;
                }

                if (callback != null) {
                    callback.onSuccess(config);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.getMessage());
                }
            }
        });


    }

    /**
     * A repeated scene id keeps its last entry; a null id list is stored as is and later read as
     * an empty scene.
     */
    private Map<String, List<String>> buildSceneMap(PopConfig config) {
        List<PopSceneBean> scenes = config.getScenes();
        Map<String, List<String>> map = new HashMap<>();
        if (scenes != null) {
            for (PopSceneBean sceneBean : scenes) {
                map.put(sceneBean.getScene_id(), sceneBean.getPopups_ids());
            }
        }
        return map;
    }

    private Map<String, PopItemBean> buildPopupMap(PopConfig config) {
        List<PopItemBean> list = config.getList();
        Map<String, PopItemBean> map = new HashMap<>();
        if (list != null) {
            for (PopItemBean itemBean : list) {
                map.put(itemBean.getPopups_id(), itemBean);
            }
        }
        return map;
    }

    /**
     * 异步展示弹窗
     *
     * @param activity 当前activity上下文
     * @param popId    弹窗场景id
     */
    public void showMagicDialogAsync(final Activity activity, final String popId) {
        AsyncUtils.execute(new AsyncUtils.Task() {
            @Override
            public void run() {
                showMagicDialog(activity, popId);
            }

            @Override
            public String getName() {
                return "asynShowMagicDialog";
            }
        });
    }

    /**
     * 展示弹窗
     *
     * @param activity 当前activity上下文
     * @param popId    弹窗场景id
     */
    public void showMagicDialog(final Activity activity, String popId) {
        AdLogger.d("MagicDialogManager", "showMagicDialog popId: " + popId);
        List<PopItemBean> popItemBeans = getPopupsForScene(popId);
        // Ids are tried in scene order: for [a, b] with a blocked, b is shown and the loop ends,
        // so one call shows at most one popup.
        for (final PopItemBean item : popItemBeans) {
            PooledPopItem pooledItem = PooledPopItem.obtain().setPopItemBean(item);
            boolean intercepted = InterceptChain.shouldIntercept(pooledItem);
            // The pooled wrapper is only needed for the rule check and is recycled right away; the
            // bean itself is still used afterwards.
            pooledItem.recycle();
            if (intercepted) {
                continue;
            }
            showPopup(activity, item);
            return;
        }
    }

    private List<PopItemBean> getPopupsForScene(final String sceneId) {
        List<PopItemBean> popItemBeans = new ArrayList<>();
        synchronized (lock) {
            if (popItems == null || sceneToPopups == null) {
                return popItemBeans;
            }

            // An unknown scene yields an empty list, so showMagicDialog does nothing.
            final List<String> popUpIds = sceneToPopups.get(sceneId);
            if (popUpIds != null) {
                for (String id : popUpIds) {
                    PopItemBean bean = popItems.get(id);
                    // An id missing from popItems adds a null entry; PicUrlIntercept, first in the
                    // chain, treats a null bean as blocked.
                    popItemBeans.add(bean);
                }
            }
        }
        return popItemBeans;
    }

    private void showPopup(final Activity activity, final PopItemBean bean) {
        if (!isActivityAlive(activity)) {
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new DialogView(activity).show(bean);
            }
        });

        // The show is recorded right after posting, on the calling thread, not when the dialog
        // actually appears.
        recordShown(bean.getPopups_id());
    }

    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    private void recordShown(String popId) {
        String key = PrefKeys.showCountKey(popId);
        // Increments the per-popup count read by ShowCountIntercept and stores the time in
        // milliseconds, which ShowIntervalIntercept converts to seconds.
        int show = PreferencesUtils.getInt(key, 0);
        PreferencesUtils.putInt(key, ++show);
        PreferencesUtils.putLong(PrefKeys.lastShowKey(popId), System.currentTimeMillis());
    }

    /**
     * Stores the flag that ClickedIntercept reads; DialogView calls this when the picture is
     * tapped.
     */
    public void markClicked(String id) {
        PreferencesUtils.putBoolean(PrefKeys.clickedKey(id), true);
    }

    public interface Callback<T> {
        void onSuccess(T config);

        void onFailure(final String msg);
    }
}
