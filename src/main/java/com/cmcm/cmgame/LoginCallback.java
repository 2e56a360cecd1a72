package com.cmcm.cmgame;

public interface LoginCallback {
    void onLoginResult(Boolean success, String error);
}
