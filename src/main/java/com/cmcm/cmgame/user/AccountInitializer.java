package com.cmcm.cmgame.user;

import com.cmcm.cmgame.LoginCallback;

class AccountInitializer {

    static void init() {
        GameAccountManager.getInstance().loginIfNeeded(new LoginCallback() {
            @Override
            public void onLoginResult(Boolean success, String error) {
                if (success) {
                    GameAccountManager.getInstance().refreshToken();
                }
            }
        });
    }
}
