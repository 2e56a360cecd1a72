/*
 * More-options popup menu with login, refresh, feedback and exit items, which slides in and out
 * horizontally with 200 ms animations. Each click goes to an optional MoreMenuListener and then
 * closes the menu. Closing is two-stage: the first dismiss plays the slide-out, whose end sets the
 * dismissed flag and calls dismiss again, which then really closes the window. The caller can call
 * measureContent to get the content size for placement, and the slide offsets use the measured
 * width.
 */
package com.cmcm.cmgame.common.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ClickReporter;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    private MoreMenuListener menuListener;
    private int contentWidth;
    private int contentHeight;
    /**
     * 1 means slide from the right, 2 from the left, any other value means no horizontal offset.
     */
    private int slideDirection;

    /**
     * Once true it stays true, so later dismiss calls close at once without animating.
     */
    private boolean dismissed;

    public MorePopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_popup_window_more_list,
            null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initLoginItem(view);
        view.findViewById(R.id.cmgame_sdk_item_login).setOnClickListener(this);
        view.findViewById(R.id.cmgame_sdk_item_refresh).setOnClickListener(this);
        view.findViewById(R.id.cmgame_sdk_item_feedback).setOnClickListener(this);
        view.findViewById(R.id.cmgame_sdk_item_exit).setOnClickListener(this);
        this.setOutsideTouchable(true);
        // Style 0 turns off the window's own animation; the slide is done by hand on the content
        // view.
        setAnimationStyle(0);
    }

    private void initLoginItem(View contentView) {
        TextView login = contentView.findViewById(R.id.cmgame_sdk_item_login_tv);
        if (SdkConfig.isLoginEnabled()) {
            login.setVisibility(View.VISIBLE);
            String mobile = PreferencesUtils.getString("key_masked_mobile", "");
            // An empty stored masked mobile number shows the login label, any stored value shows
            // the logged-in label.
            login.setText(TextUtils.isEmpty(mobile)?R.string.cmgame_sdk_item_login:R.string.cmgame_sdk_item_logged);
            // The label gets the listener too, so a tap on the label or on its item reaches the
            // login branch.
            login.setOnClickListener(this);
        } else {
            login.setVisibility(View.GONE);
        }
    }

    public void slideIn(int slideDirection) {
        this.slideDirection = slideDirection;
        View contentView = getContentView();
        // The start offset is the full measured width: -width for 2, +width for 1, else 0. If the
        // content was never measured the width is 0 and nothing moves.
        ObjectAnimator translationXAnimatorIn =
            ObjectAnimator.ofFloat(contentView, "translationX",
                slideDirection == 2 ? -contentView.getMeasuredWidth() :
                    (slideDirection == 1)
                        ? contentView.getMeasuredWidth() : 0,
                0).setDuration(200);
        translationXAnimatorIn.setInterpolator(new AccelerateInterpolator());
        translationXAnimatorIn.start();
    }

    private void slideOut() {
        View contentView = getContentView();

        // Runs the slide-in path in reverse, from 0 to the same offset, using the direction stored
        // by slideIn.
        ObjectAnimator translationXAnimatorOut = ObjectAnimator.ofFloat(contentView, "translationX",
            0,
            slideDirection == 2 ? -contentView.getMeasuredWidth() :
                (slideDirection == 1)
                    ? contentView.getMeasuredWidth() : 0).setDuration(200);
        translationXAnimatorOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissed = true;
                // With the flag set, this call goes through to PopupWindow's own dismiss instead
                // of sliding again.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationXAnimatorOut.setInterpolator(new AccelerateInterpolator());
        translationXAnimatorOut.start();
    }

    public void measureContent() {
        // Measuring with UNSPECIFIED lets the content take its natural size, for placement before
        // the window is shown.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentWidth = getContentView().getMeasuredWidth();
        contentHeight = getContentView().getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        if (R.id.cmgame_sdk_item_refresh == v.getId()) {
            if (menuListener != null) {
                menuListener.onRefresh();
            }
        } else if (R.id.cmgame_sdk_item_feedback == v.getId()) {
            if (menuListener != null) {
                menuListener.onFeedback();
            }
        } else if (R.id.cmgame_sdk_item_login == v.getId() || R.id.cmgame_sdk_item_login_tv == v.getId()) {
            // A click is reported with a fixed label before the login callback.
            new ClickReporter().reportClick("右上角反馈入口", 2, "", "");
            if (menuListener != null) {
                menuListener.onLogin();
            }
        } else if (R.id.cmgame_sdk_item_exit == v.getId()) {
            if (menuListener != null) {
                menuListener.onExit();
            }
        }
        // Every click, even one with an id not handled above, ends in dismiss and so in the
        // slide-out.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The first call only starts the slide-out; the window closes when the animation ends.
        if (dismissed) {
            super.dismiss();
        } else {
            slideOut();
        }
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setMenuListener(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public interface MoreMenuListener {

        void onRefresh();

        void onLogin();

        void onFeedback();

        void onExit();
    }
}
