/*
 * Shows a share sheet anchored to the bottom of the screen and turns a tap on one of its media
 * buttons into a share call. showShareDialog inflates the layout and passes it to createDialog.
 * createDialog shows the dialog, sets where its window sits, then wires up the buttons through
 * bindClickListeners. Every media tap goes through onMediaSelected, which closes the dialog,
 * records the chosen medium on the bean, starts the share and reports the medium to the optional
 * listener.
 */
package com.cmcm.cmgame.sharelib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.R;

public class ShareDialog {

    public Dialog showShareDialog(final Activity activity, final CmShareBean gameBean, final CmShare share, final ShareResultListener listener) {
        View view = View.inflate(activity, R.layout.cmgame_sdk_dialog_share, null);
        // The large minimum width makes the inflated view request as much width as the dialog
        // window will give it.
        view.setMinimumWidth(10000);
        return createDialog(activity, view, Gravity.BOTTOM, gameBean, share, listener);
    }

    /**
     * The dialog is shown first, then positioned by gravity, then given its click handlers, so the
     * returned dialog is already visible and interactive. The same bean, share and listener are
     * captured by every handler.
     */
    public Dialog createDialog(final Activity activity, View customView,
                               int gravity, final CmShareBean gameBean, final CmShare share, final ShareResultListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Cmgame_Sdk_Dialog_Theme_NoTitle);
        dialog.setContentView(customView);
        dialog.show();
        Window win = dialog.getWindow();
        assert win != null;
        win.setGravity(gravity);
        bindClickListeners(activity, customView, dialog, gameBean, share, listener);
        return dialog;
    }

    private void bindClickListeners(Context context, View customView, final Dialog dialog,
                                    final CmShareBean gameBean, final CmShare share, final ShareResultListener listener) {

        // Each lookup is null-checked, so a layout that lacks one of these ids gets no handler for
        // it. The four media handlers differ only in the SHARE_MEDIA value they pass on.
        View wechatFriend = customView.findViewById(R.id.share_wechat_friend_ly);
        if (wechatFriend != null) {
            wechatFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMediaSelected(dialog, gameBean, share, CmShare.SHARE_MEDIA.WEIXIN, listener);
                }
            });
        }

        View wechatFriendCircle = customView.findViewById(R.id.share_wechat_friend_circle_ly);
        if (wechatFriendCircle != null) {
            wechatFriendCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMediaSelected(dialog, gameBean, share, CmShare.SHARE_MEDIA.WEIXIN_CIRCLE, listener);
                }
            });
        }

        View shareQQ = customView.findViewById(R.id.share_qq_friend_ly);
        if (shareQQ != null) {
            shareQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMediaSelected(dialog, gameBean, share, CmShare.SHARE_MEDIA.QQ, listener);
                }
            });
        }

        View shareQZ = customView.findViewById(R.id.share_qzone_ly);
        if (shareQZ != null) {
            shareQZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMediaSelected(dialog, gameBean, share, CmShare.SHARE_MEDIA.QZONE, listener);
                }
            });
        }
        // Cancel only dismisses the dialog: no share is started and the listener is not called.
        View cancel = customView.findViewById(R.id.cancel_ly);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }
    }

    private void onMediaSelected(final Dialog dialog, CmShareBean bean, final CmShare share, CmShare.SHARE_MEDIA shareMedia,
                                 ShareResultListener listener) {
        // The dialog is cancelled before the share starts. The medium is written into the bean
        // before share.to runs, and the listener gets the value read back from that bean.
        dialog.cancel();
        bean.setMedia(shareMedia);
        share.to();
        // listener may be null; the share still runs, with no notification.
        if (listener != null) {
            listener.onShareResult(bean.getMedia());
        }
    }
}
