/*
 * Opens CommonWebviewActivity for the url query parameter, together with a source int parsed from
 * the URI that defaults to 0 when it is missing or non-numeric.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.cmcm.cmgame.activity.CommonWebviewActivity;
import com.cmcm.cmgame.scheme.UriHandler;

public class WebViewUriHandler implements UriHandler {

    @Override
    public void handle(Context context, Uri uri) {
        // Rechecks accepts, so handle never starts the page for a url that is not a valid network
        // URL, even when it is called directly.
        if (!accepts(uri)) {
            return;
        }
        String url = uri.getQueryParameter("url");
        int source = getSource(uri);
        CommonWebviewActivity.start(context, url, source);

    }

    private int getSource(Uri uri){
        String sourceStr = uri.getQueryParameter("source");
        int sourceInt = 0;
        try {
            if (!TextUtils.isEmpty(sourceStr)) {
                sourceInt = Integer.parseInt(sourceStr);
            }
        }catch (Exception e) {
        }
        return sourceInt;
    }

    @Override
    public boolean accepts(Uri uri) {
        String url = uri.getQueryParameter("url");
        // A null or empty url fails the URLUtil checks.
        if (URLUtil.isValidUrl(url) && URLUtil.isNetworkUrl(url)) {
            return true;
        }
        return false;
    }
}
