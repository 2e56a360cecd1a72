package com.cmcm.cmgame.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ClickRouter;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.Collections;
import java.util.List;

public class TargetRouter {

    public static boolean isValidTarget(String target) {
        return !TextUtils.isEmpty(target) && !TextUtils.isEmpty(Uri.parse(target).getScheme());
    }

    public static void openTarget(Context context, String target) {
        if (!isValidTarget(target)) {
            return;
        }
        Uri uri = Uri.parse(target);
        String gameId = uri.getQueryParameter("game_id");
        if ("cfgame".equals(uri.getScheme()) && "game".equals(uri.getHost()) && !TextUtils.isEmpty(gameId)) {
            GameDataManager.loadGameInfos(Collections.singletonList(gameId), new GameDataManager.GameInfoCallback() {
                @Override
                public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                    if (ListUtils.isNotEmpty(gameInfoList)) {
                        ClickRouter.openGame(gameInfoList.get(0), null);
                    }
                }
            });
        }
    }
}
