package com.cmcm.cmgame.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CacheUtil {

    public static File getCacheDir(File root) {
        if (root == null) {
            return null;
        }
        File dir = new File(root, "cmgamesdk");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static String readCache(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeCache(String path, String content) {
        try {
            Files.write(new File(path).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.e("CacheUtil", "writeCache", e);
        }
    }
}
