// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: a blank feed view; render() answers onRenderSuccess on the main looper, and exposure is reported when it is attached to a window.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }
}
