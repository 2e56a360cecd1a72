/*
 * Opens CmSearchActivity with source 1 on top of the activity that GameView exposes, and does
 * nothing when there is none; accepts takes every URI.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.scheme.UriHandler;
import com.cmcm.cmgame.search.CmSearchActivity;

public class SearchUriHandler implements UriHandler {

    @Override
    public void handle(Context context, Uri uri) {
        if(GameView.getActivity()!=null) {
            Intent intent = new Intent(context, CmSearchActivity.class);
            intent.putExtra("source", 1);
            GameView.getActivity().startActivity(intent);
            // Passing 0 for both animations switches off the open transition.
            GameView.getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean accepts(Uri uri) {
        return true;
    }
}
