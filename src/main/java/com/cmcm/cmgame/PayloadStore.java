package com.cmcm.cmgame;

public class PayloadStore {

    private static String payload;

    public static void save(String value) {
        payload = value;
    }
}
