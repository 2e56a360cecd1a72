/*
 * Hosts a QQ or Qzone share so the SDK's result comes back through this activity's
 * onActivityResult. startQQShareEmptyActivity saves the request in a static field and starts the
 * activity. init checks that the target app is installed, then dispatches on type and media to
 * ShareHelper with one of two listeners. Results with the matching request codes go to the
 * listener saved in QQSDKUtils. That listener reports the outcome, shows a toast on success and
 * sends a local broadcast carrying a boolean; the activity then finishes, and onDestroy clears the
 * static request and the saved listener.
 */
package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

// 中间层 点击分享后跳转到此 再跳转到qq情况 再加个中间层 是为了拿到qq分享的回调
public class QQShareEmptyActivity extends Activity {
    /**
     * Handed over through a static field rather than the Intent, so only one pending share exists
     * at a time. It is cleared in onDestroy.
     */
    private static CmShareBean sShareBean;
    private ShareHelper mShareHelper = new ShareHelper();
    /**
     * The bean's action value, forwarded to every ShareHelper call.
     */
    private int mPageForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public int getContentViewRsId() {
        return 0;
    }

    public void init() {
        // Finishes at once when no share is pending or the app for the chosen media is not
        // installed.
        if (null == sShareBean || !mShareHelper.isPkgInstall(this, sShareBean.getMedia())) {
            finish();
            return;
        }
        CmShare.SHARE_TYPE type = sShareBean.getType();
        CmShare.SHARE_MEDIA media = sShareBean.getMedia();
        mPageForm = sShareBean.getAction();
        // Type and media pairs not matched below start no share.
        switch (type) {
            case SEND_TEXT:
                if (media == CmShare.SHARE_MEDIA.QQ) {
                    // The text share gets no listener, so no result is reported or broadcast for
                    // it.
                    mShareHelper.shareTextByQQ(this, sShareBean.getTitle(), mPageForm);
                }
                break;
            case SEND_WEB:
                if (media == CmShare.SHARE_MEDIA.QQ) {
                    mShareHelper.shareByQQ(QQShareEmptyActivity.this, sShareBean.getTitle(), sShareBean.getDes(),
                            sShareBean.getToUrl(), sShareBean.getImageUrl(), mPageForm, mQQShareListener);
                } else if (media == CmShare.SHARE_MEDIA.QZONE) {
                    mShareHelper.shareByQzone(QQShareEmptyActivity.this, sShareBean.getTitle(), sShareBean.getDes(),
                            sShareBean.getToUrl(), sShareBean.getImageUrl(), mPageForm, mQQZoneListener);
                }
                break;
            case SEND_IMAGE:
                if (media == CmShare.SHARE_MEDIA.QQ) {
                    mShareHelper.shareImageByQQ(QQShareEmptyActivity.this, sShareBean.getImageUrl(), mPageForm, mQQShareListener);
                } else if (media == CmShare.SHARE_MEDIA.QZONE) {
                    mShareHelper.shareImageByQzone(QQShareEmptyActivity.this, sShareBean.getImageUrl(), mPageForm, mQQZoneListener);
                }
                break;
            case SEND_VIDEO:
                if (media == CmShare.SHARE_MEDIA.QQ) {//类型不支持 需要找替代途径 比如直接打开手Q
                    // The bean's image url is passed as the video path. This is the only branch
                    // that finishes right away; the others stay open until onActivityResult.
                    mShareHelper.shareVideoByQQ(QQShareEmptyActivity.this, sShareBean.getImageUrl(), mPageForm, mQQShareListener);
                    finish();
                } else if (media == CmShare.SHARE_MEDIA.QZONE) {
                    mShareHelper.shareVideoByQzone(QQShareEmptyActivity.this, sShareBean.getImageUrl(), mPageForm, mQQZoneListener);
                }
                break;
        }


    }

    public static void startQQShareEmptyActivity(Context context, CmShareBean bean) {
        // Must be set before startActivity, because init reads it when the new activity is
        // created.
        sShareBean = bean;
        Intent intent = new Intent(context, QQShareEmptyActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same behaviour as mQQShareListener. Success, failure and cancel are each reported with their
     * own state, but the broadcast only tells success (true) from everything else (false).
     */
    private IUiListener mQQZoneListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            new gamemoneysdk_share_info().reportShareResult(sShareBean, gamemoneysdk_share_info.STATE_SUCCESS);
            onExpandShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            new gamemoneysdk_share_info().reportShareResult(sShareBean, gamemoneysdk_share_info.STATE_FAILED);
            onExpandShareFailed();
        }

        @Override
        public void onCancel() {
            new gamemoneysdk_share_info().reportShareResult(sShareBean, gamemoneysdk_share_info.STATE_CANCEL);
            onExpandShareFailed();
        }
    };

    private IUiListener mQQShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            new gamemoneysdk_share_info().reportShareResult(sShareBean, gamemoneysdk_share_info.STATE_SUCCESS);
            onExpandShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            new gamemoneysdk_share_info().reportShareResult(sShareBean, gamemoneysdk_share_info.STATE_FAILED);
            onExpandShareFailed();
        }

        @Override
        public void onCancel() {
            new gamemoneysdk_share_info().reportShareResult(sShareBean, gamemoneysdk_share_info.STATE_CANCEL);
            onExpandShareFailed();
        }
    };

    /**
     * Receivers registered with LocalBroadcastManager for "action_game_sdk_share_result" in this
     * process get result=false.
     */
    private void onExpandShareFailed() {
        Intent intent = new Intent();
        intent.setAction("action_game_sdk_share_result");
        intent.putExtra("result", false);
        LocalBroadcastManager.getInstance(CmGameShareConstant.getAppContext()).sendBroadcast(intent);
    }

    private void onExpandShareSuccess() {
        //分享成功提示
        showToast(R.string.cmgame_sdk_expand_share_toast_success);

        Intent intent = new Intent();
        intent.setAction("action_game_sdk_share_result");
        intent.putExtra("result", true);
        LocalBroadcastManager.getInstance(CmGameShareConstant.getAppContext()).sendBroadcast(intent);
    }

    private void showToast(int stringResId) {
        // Uses the application context, so the toast can outlive this activity as it finishes.
        Toast.makeText(CmGameShareConstant.getAppContext(), getString(stringResId), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //SDK 回调
        if (requestCode == 10103 || requestCode == 10104 || requestCode == 11103) {
            // Takes the listener last saved in QQSDKUtils, not one of this activity's fields
            // directly. After releaseUiListener it is null and the data is dropped.
            IUiListener uiListener = QQSDKUtils.getInstance().getIUiListener();
            if (uiListener != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both anonymous listeners capture this activity. Clearing the static bean and the saved
        // listener keeps the destroyed activity from being reachable and lets the next share start
        // fresh.
        sShareBean = null;
        QQSDKUtils.getInstance().releaseUiListener();
    }
}
