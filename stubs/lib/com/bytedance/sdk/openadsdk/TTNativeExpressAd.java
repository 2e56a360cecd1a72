// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by any registry: render() hands a blank view to onRenderSuccess, then onAdShow; a long click on that view closes the ad: it shows the dialog set by setDislikeDialog, else runs the dislike callback with its first word.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdSlot slot;
    private final View view;
    private final List<FilterWord> filterWords = Collections.singletonList(new FilterWord("不喜欢"));
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new FrameLayout(context);
        view.setOnLongClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            } else if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, filterWords.get(0).getName(), false);
            }
            return true;
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public int getInteractionType() {
        return 2;
    }

    public int getImageMode() {
        return 0;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            listener.onAdShow(view, getInteractionType());
        });
    }

    public void destroy() {
    }
}
