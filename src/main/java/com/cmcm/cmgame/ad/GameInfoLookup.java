package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.Collections;
import java.util.List;

public class GameInfoLookup {

    public static GameInfo getGameInfo(String gameId) {
        final GameInfo[] found = new GameInfo[1];
        GameDataManager.loadGameInfos(Collections.singletonList(gameId), new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                if (!gameInfoList.isEmpty()) {
                    found[0] = gameInfoList.get(0);
                }
            }
        });
        return found[0];
    }
}
