package com.cmcm.shortcut.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cmcm.shortcut.permission.checker.AllowPermissionChecker;
import com.cmcm.shortcut.permission.checker.EmuiPermissionChecker;
import com.cmcm.shortcut.permission.checker.MiuiPermissionChecker;
import com.cmcm.shortcut.permission.checker.PermissionChecker;
import com.cmcm.shortcut.permission.checker.VivoPermissionChecker;
import com.cmcm.shortcut.permission.intent.DefaultPermissionIntent;
import com.cmcm.shortcut.permission.intent.IntentProvider;
import com.cmcm.shortcut.permission.intent.MiuiPermissionIntent;

public class ShortcutHelper {

    private static final ShortcutHelper instance = new ShortcutHelper();

    public static ShortcutHelper getInstance() {
        return instance;
    }

    public int checkPermission(Context context) {
        return getChecker().check(context);
    }

    public void openPermissionSetting(Context context) {
        IntentProvider provider = isManufacturer("xiaomi") ? new MiuiPermissionIntent() : new DefaultPermissionIntent();
        Intent intent = provider.getIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private PermissionChecker getChecker() {
        if (isManufacturer("huawei")) {
            return new EmuiPermissionChecker();
        } else if (isManufacturer("xiaomi")) {
            return new MiuiPermissionChecker();
        } else if (isManufacturer("vivo")) {
            return new VivoPermissionChecker();
        }
        return new AllowPermissionChecker();
    }

    private boolean isManufacturer(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
