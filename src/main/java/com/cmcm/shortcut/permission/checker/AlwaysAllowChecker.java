package com.cmcm.shortcut.permission.checker;

import android.content.Context;

public class AlwaysAllowChecker implements PermissionChecker {


    @Override
    public int check(Context context) {
        return 0;
    }
}
