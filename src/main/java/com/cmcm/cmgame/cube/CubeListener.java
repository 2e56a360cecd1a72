package com.cmcm.cmgame.cube;

public interface CubeListener {
    String getCubeId();

    String getTabId();

    String getGameId();
}
