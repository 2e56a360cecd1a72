package com.cmcm.cmgame;

public interface GameClickListener {
    void onGameClick(String gameId);
}
