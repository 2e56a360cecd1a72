/*
 * Builds the preference keys that store each popup's show count, last show time and click flag.
 */
package com.cmcm.cmgame.magicdialog.util;

public class PrefKeys {
    private static String keyPrefix(final String popId) {
        // For popup id a1, the show count key is section_common_sdk_dialog_a1_dialog_show_count.
        return "section_common_sdk_dialog_" + popId;
    }

    public static String showCountKey(final String popId) {
        return keyPrefix(popId) + "_dialog_show_count";
    }

    public static String lastShowKey(final String popId) {
        return keyPrefix(popId) + "_dialog_show_last";
    }

    public static String clickedKey(final String popId) {
        return keyPrefix(popId) + "_dialog_clicked";
    }
}
