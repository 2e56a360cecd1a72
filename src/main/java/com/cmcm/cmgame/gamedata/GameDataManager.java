package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.cube.CubeModel;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDataManager {

    public interface GameInfoCallback {
        void onGameInfoLoaded(List<GameInfo> gameInfoList);
    }

    private static final Map<String, GameInfo> games = new HashMap<>();

    public static synchronized void save(List<GameInfoWrapper> wrappers) {
        if (wrappers == null) {
            return;
        }
        for (GameInfoWrapper wrapper : wrappers) {
            GameInfo info = wrapper.getInfo();
            if (info != null && info.getGameId() != null) {
                games.put(info.getGameId(), info);
            }
        }
    }

    private static synchronized GameInfo find(String gameId) {
        return games.get(gameId);
    }

    public static void loadGameInfos(final List<String> gameIds, final GameInfoCallback callback) {
        List<GameInfo> found = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String id : gameIds) {
            GameInfo info = find(id);
            if (info != null) {
                found.add(info);
            } else {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            callback.onGameInfoLoaded(found);
            return;
        }
        CubeModel.requestGameInfo(missing, new CubeModel.GameInfoCallback() {
            @Override
            public void onSuccess(List<GameInfo> gameInfoList) {
                Map<String, GameInfo> fetched = new HashMap<>();
                for (GameInfo info : gameInfoList) {
                    fetched.put(info.getGameId(), info);
                }
                List<GameInfo> result = new ArrayList<>();
                for (String id : gameIds) {
                    GameInfo info = fetched.containsKey(id) ? fetched.get(id) : find(id);
                    if (info != null) {
                        result.add(info);
                    }
                }
                callback.onGameInfoLoaded(result);
            }

            @Override
            public void onFailed() {
                callback.onGameInfoLoaded(found);
            }
        });
    }
}
