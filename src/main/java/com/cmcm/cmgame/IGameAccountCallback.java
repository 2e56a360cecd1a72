package com.cmcm.cmgame;

public interface IGameAccountCallback {
    void onGameAccount(String restorePayload);
}
