/*
 * Loads template feed ads from the Pangle (TTAdSdk) SDK for one code id, keeps them in a queue and
 * shows them inside a caller's parent view. showAd takes the first cached ad, places a reused feed
 * item view in the parent, attaches a dislike dialog and listeners, and calls render. A successful
 * render moves the rendered view into the container and preloads the next ad. When the queue is
 * empty, showAd hides the parent and starts a load. loadAd(true) reuses the parent, tag and
 * position saved by the last showAd, and dismissAd detaches the views so the next show inflates
 * again.
 */
package com.cmcm.cmgame.dialog;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gamedata.AdConfigProvider;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd {

    /**
     * Refilled on each non-empty load, replacing what was there; showAd removes the head, so each
     * ad is shown at most once.
     */
    private List<TTNativeExpressAd> ads = new ArrayList<>();

    private String codeId;

    private TTAdNative adNative;

    /**
     * Built on the first load only, so a size config that appears later is not applied.
     */
    private AdSlot adSlot;

    private View feedView;

    private ViewGroup parentView;

    private FrameLayout adContainer;

    private String reportTag;

    private String adPosition;

    public ExpressFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void load() {
        loadAd(false);
    }

    public void loadAd(boolean showWhenLoaded) {
        AdLogger.debug("gamesdk_ttExpressFeedAd", "loadAd mCodeId:" + codeId);
        if (adSlot == null) {
            // Width is 82% of the screen width in dp minus 5, e.g. 400dp gives 400 * 0.82 - 5 =
            // 323; a result of 0 or less falls back to 290. A size config, when present, replaces
            // both width and height.
            float scale = 0.82f;
            int halfPadding = 5;
            float adWidth = DensityUtil.getWidthInDp(SdkConfig.getAppContext()) * scale - halfPadding;
            if (adWidth <= 0) {
                adWidth = 290;
            }
            float adHeight = 235;
            if (AdConfigProvider.getExpressAdSizeConfig() != null) {
                adWidth = AdConfigProvider.getExpressAdSizeConfig().getExpress_width();
                adHeight = AdConfigProvider.getExpressAdSizeConfig().getExpress_height();
            }
            adSlot = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adWidth, adHeight)
                    .setImageAcceptedSize(600, 150)
                    .build();
        }
        // Created lazily; a failure is logged and reported, and this load is abandoned, so the
        // next call tries again.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(SdkConfig.getAppContext());
            } catch (Exception e) {
                Log.e("gamesdk_ttExpressFeedAd", "context", e);
                AdErrorReporter.report("createAdNative-游戏退出模板信息流", 0, e.getMessage());
            }
            if (adNative == null)
                return;
        }
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.debug("gamesdk_ttExpressFeedAd",
                        "loadAd onError code: " + code + " message: " + message);
                // Reported as action 21 through the same report path as show and click events.
                reportAction((byte) 21);
                AdErrorReporter.report("onError-游戏退出模板信息流", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> infoList) {
                // An empty result leaves the current queue untouched.
                if (!infoList.isEmpty()) {
                    for (TTNativeExpressAd ad : infoList) {
                        AdLogger.debug("gamesdk_ttExpressFeedAd",
                                "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " type:" + ad.getInteractionType());
                    }
                    ads.clear();
                    ads.addAll(infoList);
                    // Shows with the parent, tag and position kept from the previous showAd call,
                    // not with new arguments.
                    if (showWhenLoaded) {
                        showAd(parentView, reportTag, adPosition);
                    }
                }
            }
        });
    }

    /**
     * Returns false when nothing is cached or showing throws, and in both cases hides the parent;
     * true means render was requested, not that the ad has appeared.
     */
    public boolean showAd(ViewGroup parentView, String reportTag, String adPosition) {
        this.parentView = parentView;
        this.reportTag = reportTag;
        this.adPosition = adPosition;
        if (ads.isEmpty()) {
            AdLogger.info("gamesdk_ttExpressFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            this.parentView.setVisibility(View.GONE);
            // Loads without showing, so the fetched ad waits in the queue for a later showAd call.
            load();
            return false;
        }
        // Inflated once and reused for later shows until dismissAd clears it.
        if (feedView == null) {
            inflateView();
        }
        try {
            TTNativeExpressAd ad = ads.get(0);
            ads.remove(0);
            feedView.setVisibility(View.VISIBLE);
            // Removing before adding stops the same view being attached twice to this parent when
            // showAd runs again.
            this.parentView.removeView(feedView);
            this.parentView.addView(feedView);
            this.parentView.setVisibility(View.VISIBLE);

            AdDislikeDialog dislikeDialog = new AdDislikeDialog(this.parentView.getContext(), ad.getFilterWords());
            dislikeDialog.setOnDislikeSelectListener(new AdDislikeDialog.OnDislikeSelectListener() {
                @Override
                public void onDislikeSelected(FilterWord filterWord) {
                    // The parent may already have been cleared by dismissAd, hence the check.
                    if (ExpressFeedAd.this.parentView != null) {
                        ExpressFeedAd.this.parentView.removeAllViews();
                        ExpressFeedAd.this.parentView.setVisibility(View.GONE);
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);

            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdLogger.debug("gamesdk_ttExpressFeedAd", "onAdClicked and mCodeId: " + codeId);
                    reportAction((byte) 2);
                    // The click is reported both through reportAction and through the shared
                    // ad-action hook for this position.
                    GameAdUtils.onAdAction(adPosition, 14, 2);
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdLogger.debug("gamesdk_ttExpressFeedAd", "onAdShow and mCodeId: " + codeId);
                    reportAction((byte) 1);
                    GameAdUtils.onAdAction(adPosition, 14, 1);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    AdLogger.debug("gamesdk_ttExpressFeedAd", "onRenderSuccess and mCodeId: " + codeId);
                    // After dismissAd the container is null, so a late render result is dropped
                    // and no preload starts.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                        // Preloads the next ad as soon as this one is on screen, so the following
                        // showAd has an ad to use.
                        load();
                    }
                }
            });
            ad.render();
            AdLogger.debug("gamesdk_ttExpressFeedAd", "showAd and type: " + ad.getInteractionType() + " mCodeId: " + codeId);
        } catch (Exception e) {
            Log.e("gamesdk_ttExpressFeedAd", "context", e);
            this.parentView.setVisibility(View.GONE);
            AdLogger.error("gamesdk_ttExpressFeedAd", "showAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
        return true;
    }

    private void inflateView() {
        feedView = LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        // Hides the item's bottom line for this placement.
        feedView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        adContainer = feedView.findViewById(R.id.cmgame_sdk_ad_container);
    }

    /**
     * Does nothing if the view was never inflated; otherwise detaches it and clears the view
     * references, while the cached ads stay for the next show.
     */
    public void dismissAd() {
        if (feedView != null) {
            AdLogger.debug("gamesdk_ttExpressFeedAd", "dismissAd");
            feedView.setVisibility(View.GONE);
            this.parentView.setVisibility(View.GONE);
            this.parentView.removeView(feedView);
            adContainer.removeAllViews();
            adContainer = null;
            parentView = null;
            feedView = null;
        }
    }

    /**
     * Every event is sent with this ad's code id and the tag from the last showAd call.
     */
    private void reportAction(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx("", codeId, "", action, "游戏退出模板信息流", reportTag,
                "模板信息流", "穿山甲");
    }
}
