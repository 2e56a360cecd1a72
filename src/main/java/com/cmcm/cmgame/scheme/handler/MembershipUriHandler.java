/*
 * Accepts every URI and opens MembershipCenterActivity, with page_id and source parsed into int
 * extras named pageId and source, each 0 when absent.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.membership.MembershipCenterActivity;
import com.cmcm.cmgame.scheme.UriHandler;

public class MembershipUriHandler implements UriHandler {

    @Override
    public void handle(Context context, Uri uri) {
        String pageId = uri.getQueryParameter("page_id");
        String sourceStr = uri.getQueryParameter("source");

        int pageIdInt = 0;
        int sourceInt = 0;

        // Both parses share one try block, so a bad page_id skips the source parse: page_id=x with
        // source=2 yields pageId 0 and source 0.
        try {
            if (!TextUtils.isEmpty(pageId)) {
                pageIdInt = Integer.parseInt(pageId);
            }

            if (!TextUtils.isEmpty(sourceStr)) {
                sourceInt = Integer.parseInt(sourceStr);
            }
        }catch (Exception e) {
        }

        Intent it = new Intent();

        it.setClass(context, MembershipCenterActivity.class);
        it.putExtra("pageId", pageIdInt);
        it.putExtra("source", sourceInt);
        context.startActivity(it);

    }

    @Override
    public boolean accepts(Uri uri) {
        return true;
    }
}
