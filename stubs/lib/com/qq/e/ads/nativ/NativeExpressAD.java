// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: loadAD(count) answers onADLoaded with count blank views on the main looper (onNoAD while GDTAdSdk.setLoadFail(true)).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTAdSdk.isLoadFail()) {
                listener.onNoAD(new AdError(1, "no ad"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
