/*
 * Routes URIs that carry both a scene and a title query parameter to CubeActivity: accepts rejects
 * the URI when either value is missing or empty, and handle passes the two raw strings to
 * CubeActivity.launch.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.CubeActivity;
import com.cmcm.cmgame.scheme.UriHandler;

public class CubeUriHandler implements UriHandler {

    @Override
    public void handle(Context context, Uri uri) {
        String scene = uri.getQueryParameter("scene");
        String title = uri.getQueryParameter("title");
        CubeActivity.launch(context, scene, title);
    }

    @Override
    public boolean accepts(Uri uri) {
        String scene = uri.getQueryParameter("scene");
        if (TextUtils.isEmpty(scene)) {
            return false;
        }
        String title = uri.getQueryParameter("title");
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        return true;
    }
}
