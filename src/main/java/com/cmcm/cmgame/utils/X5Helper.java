package com.cmcm.cmgame.utils;

public class X5Helper {

    public static boolean getMX5InitSuccess() {
        return false;
    }
}
