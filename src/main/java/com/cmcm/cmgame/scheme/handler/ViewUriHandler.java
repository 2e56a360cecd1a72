/*
 * Recognises URIs that carry both a non-empty scene and a non-empty view_id query parameter;
 * accepts returns false as soon as either one is missing or empty.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.scheme.UriHandler;

public class ViewUriHandler implements UriHandler {
    @Override
    public boolean accepts(Uri uri) {
        String scene = uri.getQueryParameter("scene");
        if(TextUtils.isEmpty(scene)){
            return false ;
        }
        String viewId = uri.getQueryParameter("view_id");
        if(TextUtils.isEmpty(viewId)){
            return false ;
        }
        return true ;
    }

    @Override
    public void handle(Context context, Uri uri) {

    }
}
