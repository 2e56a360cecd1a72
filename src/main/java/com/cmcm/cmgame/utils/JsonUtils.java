package com.cmcm.cmgame.utils;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T fromJson(Class<T> clazz, String json) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
