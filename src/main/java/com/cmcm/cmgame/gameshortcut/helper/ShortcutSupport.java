package com.cmcm.cmgame.gameshortcut.helper;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

public class ShortcutSupport {

    public static boolean isSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }
}
