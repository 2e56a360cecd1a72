// Stand-in for the GDT ad SDK (com.qq.e), not served by any registry: only the members the project calls.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onADClicked();
}
