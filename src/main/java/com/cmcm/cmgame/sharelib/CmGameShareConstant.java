/*
 * Static holder for share state used across the share module: the host callback that CmShareCloud
 * calls for cloud values, the two share ids that decide whether sharing is available, the current
 * share type and action, and an application context. Every field is a plain static with no
 * synchronization.
 */
package com.cmcm.cmgame.sharelib;

import android.content.Context;
import android.text.TextUtils;

public class CmGameShareConstant {
    public static final String ACTION_GAME_SDK_SHARE_RESULT = "action_game_sdk_share_result";

    public static final int ACTION_DIALOG_MORE_COMMON = 100001;
    /**
     * ACTION_GAME_IDIOM_1 and ACTION_GAME_START both lie between ACTION_GAME_SHARE_MIN and
     * ACTION_GAME_SHARE_MAX.
     */
    public static final int ACTION_GAME_SHARE_MIN = 100002;
    public static final int ACTION_GAME_IDIOM_1 = 108501;
    public static final int ACTION_GAME_START = 104201;

    public static final int ACTION_GAME_SHARE_MAX = 200000;

    private static IShareModuleCallBack moduleCallBack;

    /**
     * Stays null until setModuleCallBack runs; every CmShareCloud lookup calls through this value,
     * so it must be set first.
     */
    public static IShareModuleCallBack getModuleCallBack() {
        return moduleCallBack;
    }

    public static void setModuleCallBack(IShareModuleCallBack moduleCallBack) {
        CmGameShareConstant.moduleCallBack = moduleCallBack;
    }

    private static String sWXShareId;
    private static String sQQShareId;

    /**
     * True when at least one of the two share ids is non-empty; an empty WX id together with a set
     * QQ id still returns true.
     */
    public static boolean isShareFuncOpen() {
        if (TextUtils.isEmpty(sWXShareId) && TextUtils.isEmpty(sQQShareId)) {
            return false;
        }
        return true;
    }


    private static int sShareType;
    public static int getShareType() {
        return sShareType;
    }

    public static void setShareType(int sdkShareType) {
        sShareType = sdkShareType;
    }

    private static int sShareAction;
    public static int getShareAction() {
        return sShareAction;
    }
    public static void setShareAction(int shareAction) {
        sShareAction = shareAction;
    }

    private static Context mContext;
    public static void setAppContext(Context context) {
        mContext = context;
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static String getWXShareId() {
        return sWXShareId;
    }

    public static void setWXShareId(String WXShareId) {
        CmGameShareConstant.sWXShareId = WXShareId;
    }

    public static String getQQShareId() {
        return sQQShareId;
    }

    public static void setQQShareId(String QQShareId) {
        CmGameShareConstant.sQQShareId = QQShareId;
    }
}
