/*
 * Entry point for image loading that hands each request to the loader supplied by SdkConfig.
 */
package com.cmcm.cmgame.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.SdkConfig;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView target) {
        // A default resource id of 0 is passed when no placeholder is given.
        loadImageSized(context, url, target, 0);
    }

    public static void loadImageSized(Context context, String url, ImageView target, int defaultResId) {
        SdkConfig.getImageLoader().loadImage(context, url, target, defaultResId);
    }
}
