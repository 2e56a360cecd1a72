package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.utils.SdkConfig;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class LocalDataReader {

    public static <T> T readLocal(String assetName, Class<T> clazz) {
        try (InputStream in = SdkConfig.getAppContext().getAssets().open(assetName)) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), clazz);
        } catch (Exception e) {
            android.util.Log.e("LocalDataReader", "readLocal " + assetName, e);
            return null;
        }
    }
}
