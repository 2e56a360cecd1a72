package com.welveto.adsdk;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elnorio.shouyoujiasuqi.AppStart;
import com.welveto.adsdk.csj.CsjBannerAd;
import com.welveto.adsdk.csj.CsjFullScreenVideoAd;
import com.welveto.adsdk.gdt.GdtBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardVideoGrantsOneRunOnEachNetwork() throws Exception {
        Phone phone = AppStart.agreed();
        RewardVideoAd ad = new RewardVideoAd((FragmentActivity) phone.top(), null);
        phone.settle();
        ad.showAD();
        phone.settle();
        assertEquals(1, AdUIHelper.INSTANCE.getRewardCount());
        ad.showAD();
        phone.settle();
        assertEquals(2, AdUIHelper.INSTANCE.getRewardCount());
    }

    @Test
    public void noRewardWhenTheVideoFailsToLoad() throws Exception {
        Phone phone = AppStart.agreed();
        TTAdSdk.setLoadFail(true);
        com.qq.e.comm.managers.GDTAdSdk.setLoadFail(true);
        try {
            RewardVideoAd ad = new RewardVideoAd((FragmentActivity) phone.top(), null);
            phone.settle();
            ad.showAD();
            ad.showAD();
            phone.settle();
            assertEquals(0, AdUIHelper.INSTANCE.getRewardCount());
        } finally {
            TTAdSdk.setLoadFail(false);
            com.qq.e.comm.managers.GDTAdSdk.setLoadFail(false);
        }
    }

    @Test
    public void rewardVideoLoadsAgainWhenShownAfterAFailedLoad() throws Exception {
        Phone phone = AppStart.agreed();
        TTAdSdk.setLoadFail(true);
        com.qq.e.comm.managers.GDTAdSdk.setLoadFail(true);
        RewardVideoAd ad;
        try {
            ad = new RewardVideoAd((FragmentActivity) phone.top(), null);
            phone.settle();
        } finally {
            TTAdSdk.setLoadFail(false);
            com.qq.e.comm.managers.GDTAdSdk.setLoadFail(false);
        }
        ad.showAD();
        ad.showAD();
        phone.settle();
        assertEquals(1, AdUIHelper.INSTANCE.getRewardCount());
        ad.showAD();
        ad.showAD();
        phone.settle();
        assertEquals(3, AdUIHelper.INSTANCE.getRewardCount());
    }

    @Test
    public void bannersLoadIntoTheirContainerOnBothNetworks() throws Exception {
        Phone phone = AppStart.agreed();
        FragmentActivity activity = (FragmentActivity) phone.top();
        FrameLayout gdt = new FrameLayout(activity);
        FrameLayout csj = new FrameLayout(activity);
        FrameLayout either = new FrameLayout(activity);
        new GdtBannerAd(activity, gdt);
        new CsjBannerAd(activity, csj);
        new BannerAd(activity, either);
        phone.settle();
        assertTrue(gdt.getChildCount() > 0);
        assertTrue(csj.getChildCount() > 0);
        assertTrue(either.getChildCount() > 0);
    }

    @Test
    public void popUpAdsLoadAndShowWhenAnActivityBuildsThem() throws Exception {
        Phone phone = AppStart.agreed();
        FragmentActivity activity = (FragmentActivity) phone.top();
        new PopAD(activity);
        new com.welveto.adsdk.csj.CsjPopAd(activity);
        phone.settle();
        assertEquals(activity, phone.top());
    }

    @Test
    public void fullScreenVideoShowsOnceWhenLoadedThenCached() throws Exception {
        Phone phone = AppStart.agreed();
        ShadowLog.clear();
        new CsjFullScreenVideoAd((FragmentActivity) phone.top());
        phone.settle();
        assertEquals(1, ShadowLog.getLogsForTag("CsjBaseAd").stream().filter(l -> l.msg.equals(" pop showPop")).count());
    }
}
