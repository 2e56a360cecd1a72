/*
 * Shows a popup's picture in a dialog with a close button; tapping the picture runs the popup's
 * action, closes the dialog and marks the popup clicked.
 */
package com.cmcm.cmgame.magicdialog.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.dialog.BaseDialog;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.magicdialog.MagicDialogManager;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.magicdialog.util.ActionHandler;

public class DialogView extends BaseDialog implements View.OnClickListener {

    private PopItemBean popItemBean;

    public DialogView(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        final String picUrl = popItemBean.getPicture_url();
        findViewById(R.id.cmgame_sdk_dialog_close).setOnClickListener(this);
        ImageView imageView = findViewById(R.id.cmgame_sdk_dialog_image);
        ImageLoader.loadImage(getContext(), picUrl, imageView);
        imageView.setOnClickListener(this);
    }

    public void show(PopItemBean popItemBean) {
        if (popItemBean == null) {
            return;
        }

        // Stored before super.show() because initView dereferences it; a null bean never reaches
        // this point.
        this.popItemBean = popItemBean;
        super.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cmgame_sdk_magic_dialog_activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cmgame_sdk_dialog_close) {
            // Closing only dismisses, so ClickedIntercept will not block the popup later.
            dismiss();
        } else if (id == R.id.cmgame_sdk_dialog_image) {
            // The click is recorded after the action runs, so ClickedIntercept can block this
            // popup on later requests when its clicked option is set.
            ActionHandler.open(getContext(), popItemBean);
            dismiss();
            MagicDialogManager.getInstance().markClicked(popItemBean.getPopups_id());
        }
    }
}
