package com.cmcm.cmgame.gamedata.bean;

public class GameInfoWrapper {
    private GameInfo info;

    public GameInfo getInfo() {
        return info;
    }
}
