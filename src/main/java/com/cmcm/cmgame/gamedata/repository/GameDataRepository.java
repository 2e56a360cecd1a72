package com.cmcm.cmgame.gamedata.repository;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.layout.PositionAssigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDataRepository {

    private static final GameDataRepository INSTANCE = new GameDataRepository();

    private final Map<String, BaseCardDescInfo> descInfos = new HashMap<>();

    public static GameDataRepository getInstance() {
        return INSTANCE;
    }

    public void putLayout(String cubeId, List<CubeLayoutInfo> layoutInfoList) {
        PositionAssigner.assignPositions(0, 0, cubeId, layoutInfoList, new PositionAssigner.PositionListener() {
            @Override
            public void setColumn(int value) {
            }

            @Override
            public void setRow(int value) {
            }
        });
    }

    public synchronized void putDescInfo(String layoutId, BaseCardDescInfo descInfo) {
        descInfos.put(layoutId, descInfo);
    }

    public synchronized BaseCardDescInfo getDescInfo(String key, String layoutId) {
        return descInfos.get(layoutId);
    }
}
