package com.cmcm.cmgame.utils;

import java.io.File;

public class PathUtil {

    public static String addSeparator(String dir) {
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }
}
