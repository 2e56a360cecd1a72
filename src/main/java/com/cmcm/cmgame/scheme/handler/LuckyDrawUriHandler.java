/*
 * Accepts every URI and starts LuckyDrawActivity, passing the source query parameter as an int
 * extra named source.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.LuckyDrawActivity;
import com.cmcm.cmgame.scheme.UriHandler;

public class LuckyDrawUriHandler implements UriHandler {

    @Override
    public void handle(Context context, Uri uri) {
        String sourceStr = uri.getQueryParameter("source");
        // Stays 0 when source is missing, empty or not a number, so "abc" leads to an extra of 0.
        int sourceInt = 0;
        try {
            if (!TextUtils.isEmpty(sourceStr)) {
                sourceInt = Integer.parseInt(sourceStr);
            }
        } catch (Exception e) {
        }

        Intent it = new Intent();
        it.setClass(context, LuckyDrawActivity.class);
        it.putExtra("source", sourceInt);
        context.startActivity(it);
    }

    @Override
    public boolean accepts(Uri uri) {
        return true;
    }
}
