package com.cmcm.cmgame.utils;

public class X5Helper {

    public static boolean isX5InitSuccess() {
        return false;
    }
}
