package com.cmcm.cmgame.ad.tt;

import android.app.Activity;

import com.cmcm.cmgame.activity.NativeBannerAd;

public class ExpressBanner extends NativeBannerAd {

    public ExpressBanner(Activity activity) {
        super(activity, "gamesdk_ExpressBanner", "模板banner");
    }
}
