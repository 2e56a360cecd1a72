/*
 * Builds a share request fluently into a CmShareBean, then either shows a share dialog or sends
 * the share directly. Each builder method stores one value and returns this, so calls chain. The
 * showShareDialog variants hand the bean and this instance to a new ShareDialog. to() resolves
 * cloud overrides for the text, image and link, dispatches by media and type to
 * QQShareEmptyActivity or ShareHelper, and reports the click. The bean is reused, so values
 * written by to() remain for later calls on the same instance.
 */
package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cmcm.cmgame.sharelib.dialog.ShareDialog;
import com.cmcm.cmgame.sharelib.dialog.ShareResultListener;

public class CmShare {

    public enum SHARE_MEDIA {
        QZONE,QQ,WEIXIN,WEIXIN_CIRCLE,GIF_MAKER,DOUYIN,QRCODE
    }

    public enum SHARE_TYPE {
        SEND_TEXT,SEND_IMAGE,SEND_WEB,SEND_VIDEO
    }


    /**
     * Collects every builder value; to() also writes the resolved cloud values back into it.
     */
    private CmShareBean mCmShareBean;
    /**
     * Every showShareDialog overload requires an Activity here and throws otherwise; to() passes
     * it on without that check.
     */
    private Context mContext;
    private ShareHelper mShareHelper;

    public CmShare() {
        mCmShareBean = new CmShareBean();
        mShareHelper = new ShareHelper();
    }

    public CmShare with(Context context) {
        mContext = context;
        return this;
    }

    public CmShare action(int action) {
        mCmShareBean.setAction(action);
        return this;
    }

    public CmShare media(SHARE_MEDIA media) {
        mCmShareBean.setMedia(media);
        return this;
    }

    public CmShare title(String title) {
        mCmShareBean.setTitle(title);
        return this;
    }

    public CmShare des(String des) {
        mCmShareBean.setDes(des);
        return this;
    }

    public CmShare imageUrl(String imageUrl) {
        mCmShareBean.setImageUrl(imageUrl);
        return this;
    }

    public CmShare toUrl(String toUrl) {
        mCmShareBean.setToUrl(toUrl);
        return this;
    }
    public CmShare extParam(String param) {
        mCmShareBean.setUrlExtParam(param);
        return this;
    }

    public CmShare caseId(int caseId) {
        mCmShareBean.setCaseId(caseId);
        return this;
    }

    public CmShare position(byte position) {
        mCmShareBean.setPosition(position);
        return this;
    }

    public CmShare type(SHARE_TYPE type) {
        mCmShareBean.setType(type);
        return this;
    }

    public CmShare gameId(String gameId) {
        mCmShareBean.setGameId(gameId);
        return this;
    }



    public void showShareDialog() {

        // A non-Activity Context, or null, fails instanceof and raises a RuntimeException.
        if (!(mContext instanceof Activity)) {
            throw new RuntimeException("dialog context not activity");
        }
        Activity activity = (Activity)mContext;
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.showShareDialog(activity, mCmShareBean, this, null);

    }

    /**
     * null cannot match the int overload, so this resolves to showShareDialog(View,
     * ShareResultListener), and the dialog anchors at Gravity.BOTTOM with no listener.
     */
    public void showShareDialog(View view) {
        showShareDialog(view, null);

    }

    public void showShareDialog(View view , int align) {
        if (!(mContext instanceof Activity)) {
            throw new RuntimeException("dialog context not activity");
        }
        Activity activity = (Activity)mContext;
        ShareDialog shareDialog = new ShareDialog();
        // The caller's align value takes the place of the Gravity.BOTTOM used by the listener
        // variant.
        shareDialog.createDialog(activity, view, align, mCmShareBean, this, null);
    }

    public void showShareDialog(ShareResultListener shareResultListener) {

        if (!(mContext instanceof Activity)) {
            throw new RuntimeException("dialog context not activity");
        }
        Activity activity = (Activity)mContext;
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.showShareDialog(activity, mCmShareBean, this, shareResultListener);
    }

    public void showShareDialog(View view , ShareResultListener shareResultListener) {

        if (!(mContext instanceof Activity)) {
            throw new RuntimeException("dialog context not activity");
        }
        Activity activity = (Activity)mContext;
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.createDialog(activity, view, Gravity.BOTTOM, mCmShareBean, this, shareResultListener);
    }


    public void to() {

        // The action picks the cloud section section_common_share_action_<action> for each value
        // resolved below.
        int action = mCmShareBean.getAction();

        if (action <= 0) {
            new RuntimeException("no share action");
        }

        // Each value is replaced by its cloud override, falling back to the current value, or to a
        // built-in default when the current value is empty.
        mCmShareBean.setTitle(CmShareCloud.getShareCloudTitle(action, mCmShareBean.getTitle()));
        mCmShareBean.setDes(CmShareCloud.getShareCloudDes(action, mCmShareBean.getDes()));
        mCmShareBean.setImageUrl(CmShareCloud.getShareCloudImageUrl(action, mCmShareBean.getImageUrl()));
        // Also appends the ext param, or a scene_id parameter, to the link, as getShareCloudToUrl
        // in CmShareCloud works out.
        mCmShareBean.setToUrl(CmShareCloud.getShareCloudToUrl(action
                , mCmShareBean.getToUrl()
                ,mCmShareBean.getUrlExtParam()));
        SHARE_MEDIA shareMedia = mCmShareBean.getMedia();

        // QQ and QZONE go through QQShareEmptyActivity with the whole bean; every other media goes
        // to shareToWx.
        if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
            QQShareEmptyActivity.startQQShareEmptyActivity(mContext, mCmShareBean);
        } else {
            shareToWx(shareMedia, action);
        }

        // 上报action等
        gamemoneysdk_share_info report = new gamemoneysdk_share_info();
        // Reported with ACTION_CLICK_SHARE after dispatch, whichever branch ran.
        report.reportShareAction(mCmShareBean, gamemoneysdk_share_info.ACTION_CLICK_SHARE);
    }

    /**
     * Picks a ShareHelper call from the bean's type, then splits WEIXIN from every other media:
     * WEIXIN uses the plain methods, and the others, such as WEIXIN_CIRCLE, use the _GROUP
     * variants. For example, SEND_WEB with WEIXIN_CIRCLE calls downloadPicAndMMS_GROUP with the
     * link, title, description and image.
     */
    private void shareToWx(SHARE_MEDIA shareMedia, int action) {
        String imageUrl = mCmShareBean.getImageUrl();

        SHARE_TYPE shareType = mCmShareBean.getType();

        // Switching on a null type throws NullPointerException, so type() must be called before
        // to() for any media other than QQ and QZONE.
        switch (shareType) {
            case SEND_IMAGE:
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.shareImageByMMS(mContext, imageUrl, action);
                } else {
                    mShareHelper.shareImageByMMS_GROUP(mContext, imageUrl, action);
                }
                break;
            case SEND_TEXT:
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.shareTextByMMS(mContext, mCmShareBean.getTitle(), action);
                } else {
                    mShareHelper.shareTextByMMS_GROUP(mContext, mCmShareBean.getTitle(), action);
                }
                break;
            case SEND_WEB:
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.downloadPicAndShareMMS(mContext, mCmShareBean.getToUrl(),
                            mCmShareBean.getTitle(), mCmShareBean.getDes(), imageUrl, action);
                } else {
                    mShareHelper.downloadPicAndMMS_GROUP(mContext, mCmShareBean.getToUrl(),
                            mCmShareBean.getTitle(), mCmShareBean.getDes(), imageUrl, action);
                }
                break;
            case SEND_VIDEO:
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    mShareHelper.shareVideoByMMS(mContext, imageUrl, action);
                } else {
                    mShareHelper.shareVideoByMMS_GROUP(mContext, imageUrl, action);
                }
                break;
            default:
                break;
        }
    }


}
