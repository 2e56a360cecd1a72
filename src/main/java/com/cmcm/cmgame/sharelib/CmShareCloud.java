/*
 * Resolves share texts, the image and the link for an action from cloud config through the host's
 * IShareModuleCallBack, using FUNC_TYPE 3 and a section name made of section_common_share_action_
 * plus the action. The caller's value serves as the fallback when it is non-empty; otherwise a
 * built-in default does. getShareCloudToUrl also adds query parameters to the resolved link.
 */
package com.cmcm.cmgame.sharelib;

import android.text.TextUtils;

public class CmShareCloud {
    private static final String KEY_COMMON_TITLE = "key_common_title";
    private static final String KEY_COMMON_DES = "key_common_des";
    private static final String KEY_COMMON_IMAGE_URL = "key_common_image_url";
    private static final String KEY_COMMON_TO_URL = "key_common_to_url";
    private static final String CASE_ID = "case_id";
    private static final String KEY_COMMON_DIALOG_DES = "key_common_dialog_dec";


    public static final String SHARE_DEFAULT_TO_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.cmcm.gamemoney&ckey=CK1418387192183";

    public static final String SHARE_DEFAULT_IMAGE_URL = "http://static.example/static/res/fixed/03/common_share.png";
    private static final String SHARE_DEFAULT_DES = "上百款免费小游戏，点击即玩，等你来挑战！";
    private static final String SHARE_DEFAULT_TITLE = "火爆朋友圈的小游戏，你还没玩吗？";

    private static final int FUNC_TYPE = 3;

    private static final String SECTION_COMMON_SHARE_ACTION = "section_common_share_action_";

    /**
     * For example, action 104201 with an empty title asks for section
     * section_common_share_action_104201 and key key_common_title, falling back to
     * SHARE_DEFAULT_TITLE.
     */
    public static String getShareCloudTitle(int action, String defaultTitle) {
        String shareDefaultTitle = !TextUtils.isEmpty(defaultTitle) ? defaultTitle : SHARE_DEFAULT_TITLE;
        return CmGameShareConstant.getModuleCallBack().getCloudStringValue(FUNC_TYPE, SECTION_COMMON_SHARE_ACTION + action, KEY_COMMON_TITLE, shareDefaultTitle);
    }

    public static String getShareCloudDes(int action, String defaultDes) {
        String shareDefaultDes = !TextUtils.isEmpty(defaultDes) ? defaultDes : SHARE_DEFAULT_DES;
        return CmGameShareConstant.getModuleCallBack().getCloudStringValue(FUNC_TYPE, SECTION_COMMON_SHARE_ACTION + action, KEY_COMMON_DES, shareDefaultDes);
    }

    public static String getShareCloudImageUrl(int action, String defaultImageUrl) {
        String shareDefaultImage = !TextUtils.isEmpty(defaultImageUrl) ? defaultImageUrl : SHARE_DEFAULT_IMAGE_URL;
        return CmGameShareConstant.getModuleCallBack().getCloudStringValue(FUNC_TYPE, SECTION_COMMON_SHARE_ACTION + action, KEY_COMMON_IMAGE_URL, shareDefaultImage);
    }

    /**
     * Unlike the other getters, this passes the caller's default through unchanged, even when it
     * is empty or null.
     */
    public static String getShareCloudDialogDes(int action, String defaultDialogDes) {
        return CmGameShareConstant.getModuleCallBack().getCloudStringValue(FUNC_TYPE, SECTION_COMMON_SHARE_ACTION + action, KEY_COMMON_DIALOG_DES, defaultDialogDes);
    }

    public static String getShareCloudToUrl(int action, String defaultToUrl) {
        return getShareCloudToUrl(action, defaultToUrl, "");
    }

    /**
     * A non-empty urlParam is appended with & when the link already contains ? and with ?
     * otherwise, so /p?a=1 with k=5 gives /p?a=1&k=5. Without urlParam, a link containing uid
     * anywhere is returned as it is; otherwise the scene_id part is added, so /p?a=1 with action
     * 104201 becomes /p?a=1&scene_id=104201.
     */
    public static String getShareCloudToUrl(int action, String defaultToUrl, String urlParam) {

        String shareDefaultToUrl = !TextUtils.isEmpty(defaultToUrl) ? defaultToUrl : SHARE_DEFAULT_TO_URL;
        String toUrl = CmGameShareConstant.getModuleCallBack().getCloudStringValue(FUNC_TYPE, SECTION_COMMON_SHARE_ACTION + action, KEY_COMMON_TO_URL, shareDefaultToUrl);
        if (!TextUtils.isEmpty(urlParam)) {
            return toUrl.contains("?") ? toUrl + "&" + urlParam : toUrl + "?" + urlParam;
        } else {
            if (toUrl.contains("uid")) {
                return toUrl;
            } else {
                return toUrl.contains("?") ? toUrl + getToUrlParm(action) : toUrl + "?" + getToUrlParm(action);
            }
        }

    }

    /**
     * Always starts with &, so the result is meant to follow an existing query.
     */
    @Deprecated
    private static String getToUrlParm(int caseId) {
        return "&scene_id=" + caseId;
    }
}
