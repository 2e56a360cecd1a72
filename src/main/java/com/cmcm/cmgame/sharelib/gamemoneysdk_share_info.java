/*
 * Builds and sends one share-event report. reportShareResult and reportShareAction fill a single
 * ContentValues map through the chained private setters, each of which goes through set. They then
 * hand that map to the module callback's reportInfoc under the event name gamemoneysdk_share_info.
 * The two report methods differ only in which of action and state is fixed to "0". Because the map
 * is a field, one instance keeps its values from one report to the next.
 */
package com.cmcm.cmgame.sharelib;

import android.content.ContentValues;
import android.text.TextUtils;

public class gamemoneysdk_share_info {
    /**
     * Reused across reports. Keys are overwritten on each report, but a key whose new value is
     * null keeps its earlier value, because set skips nulls.
     */
    private ContentValues mData = new ContentValues();
    /**
     * Sent as share_type on every report.
     */
    private static final String SHARE_TYPE_URL = "1";

    /**
     * Pass one of these as the state argument of reportShareResult.
     */
    public static final String STATE_SUCCESS = "1";
    public static final String STATE_FAILED = "2";
    public static final String STATE_CANCEL = "3";

    /**
     * Pass one of these as the action argument of reportShareAction.
     */
    public static final String ACTION_SHOW = "1";
    public static final String ACTION_CLICK_SHARE = "2";
    public static final String ACTION_CLICK_CANCEL = "3";

    /**
     * 游戏id
     *
     * @param page 游戏id
     */
    private gamemoneysdk_share_info page(String page) {
        set("page", page);
        // Each setter returns this so the report methods can chain all fields in one expression.
        return this;
    }

    /**
     * 分享触发动作
     *
     * @param action 分享触发动作（1：分享面板展示，2：点击分享按钮，3：点击分享面板关闭或点击蒙层)
     */
    private gamemoneysdk_share_info action(String action) {
        set("action", action);
        return this;
    }

    /**
     * 分享渠道
     *
     * @param clicktype 分享渠道
     */
    private gamemoneysdk_share_info clicktype(String clicktype) {
        set("clicktype", clicktype);
        return this;
    }

    /**
     * 分享来源
     *
     * @param sharefrom 分享来源
     */
    private gamemoneysdk_share_info sharefrom(String sharefrom) {
        set("sharefrom", sharefrom);
        return this;
    }

    /**
     * 分享结果（1：成功，2：失败，3：取消）
     *
     * @param state 分享结果
     */
    private gamemoneysdk_share_info state(String state) {
        set("state", state);
        return this;
    }

    /**
     * 分享logo
     *
     * @param icon_url 分享logo
     */
    private gamemoneysdk_share_info icon_url(String icon_url) {
        set("icon_url", icon_url);
        return this;
    }

    /**
     * 分享信息标题
     *
     * @param title_text 分享信息标题
     */
    private gamemoneysdk_share_info title_text(String title_text) {
        set("title_text", title_text);
        return this;
    }

    /**
     * 分享信息描述
     *
     * @param desc_text 分享信息描述
     */
    private gamemoneysdk_share_info desc_text(String desc_text) {
        set("desc_text", desc_text);
        return this;
    }

    /**
     * 分享跳转地址
     *
     * @param jump_url 分享跳转地址
     */
    private gamemoneysdk_share_info jump_url(String jump_url) {
        set("jump_url", jump_url);
        return this;
    }

    /**
     * 分享类型
     *
     * @param share_type 分享类型
     */
    private gamemoneysdk_share_info share_type(String share_type) {
        set("share_type", share_type);
        return this;
    }

    /**
     * 分享方案id
     *
     * @param case_id 分享方案id
     */
    private gamemoneysdk_share_info case_id(int case_id) {
        set("case_id", String.valueOf(case_id));
        return this;
    }

    public void reportShareResult(CmShareBean gameShareInfo, String state) {
        // clicktype is the string form of the bean's media, so a bean with no media set gives the
        // text "null". action is fixed to "0" in a result report.
        clicktype(String.valueOf(gameShareInfo.getMedia()))
                .action("0")
                .page(gameShareInfo.getGameId())
                .sharefrom(String.valueOf(gameShareInfo.getAction()))
                .state(state)
                .icon_url(gameShareInfo.getImageUrl())
                .title_text(gameShareInfo.getTitle())
                .desc_text(gameShareInfo.getDes())
                .jump_url(gameShareInfo.getToUrl())
                .case_id(gameShareInfo.getCaseId())
                .share_type(SHARE_TYPE_URL);
        // Sends the whole map, including any keys left over from earlier reports on this instance.
        CmGameShareConstant.getModuleCallBack().reportInfoc("gamemoneysdk_share_info", mData, true);
    }

    public void reportShareAction(CmShareBean gameShareInfo, String action) {
        // Same field set as reportShareResult, but the caller's action is recorded and state is
        // fixed to "0".
        clicktype(String.valueOf(gameShareInfo.getMedia()))
                .action(action)
                .page(gameShareInfo.getGameId())
                .sharefrom(String.valueOf(gameShareInfo.getAction()))
                .state("0")
                .icon_url(gameShareInfo.getImageUrl())
                .title_text(gameShareInfo.getTitle())
                .desc_text(gameShareInfo.getDes())
                .jump_url(gameShareInfo.getToUrl())
                .case_id(gameShareInfo.getCaseId())
                .share_type(SHARE_TYPE_URL);
        CmGameShareConstant.getModuleCallBack().reportInfoc("gamemoneysdk_share_info", mData, true);
    }

    /**
     * Null values are dropped and leave the map unchanged. A non-empty value has every & replaced
     * by _, so "a&b&c" becomes "a_b_c". An empty string is stored as it is.
     */
    public void set(String key, String value) {
        if (value == null) {
            return;
        }
        String v = value;
        if (!TextUtils.isEmpty(value)) {
            v = value.replace("&", "_");
        }
        mData.put(key, v);
    }

}
