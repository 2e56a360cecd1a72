/*
 * Opens the game named by a URI's game_id: accepts requires a non-empty game_id, and handle asks
 * GameDataManager for that one game's info, then, in the callback, opens the first result or shows
 * a not-supported toast.
 */
package com.cmcm.cmgame.scheme.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.scheme.UriHandler;
import com.cmcm.cmgame.utils.ClickRouter;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GameUriHandler implements UriHandler {
    @Override
    public void handle(final Context context, Uri uri) {
        final String gameId = uri.getQueryParameter("game_id");
        final String launchFrom = uri.getQueryParameter("launchFrom");
        // An anonymous list subclass with capacity 1 that holds just the requested id.
        GameDataManager.loadGameInfos(new ArrayList<String>(1) {
            {
                add(gameId);
            }
        }, new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfos) {
                if (ListUtils.isNotEmpty(gameInfos)) {
                    // A launch report is attached only when launchFrom is non-empty; its other
                    // fields are filled with empty strings and zeros.
                    ClickRouter.openGame(gameInfos.get(0), !TextUtils.isEmpty(launchFrom) ?
                            new ReportManager.LaunchReportInfo(launchFrom, "", "", 0, 0) : null);
                } else {
                    // A null or empty result list ends up here.
                    Toast.makeText(context, context.getString(R.string.cmgame_sdk_not_support_game), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean accepts(Uri uri) {
        String gameId = uri.getQueryParameter("game_id");
        if(!TextUtils.isEmpty(gameId)){
            return true;
        }
        return false;
    }
    
}
