/*
 * Always reports the shortcut permission as granted (0), whatever context is passed.
 */
package com.cmcm.shortcut.permission.checker;

import android.content.Context;

public class AllowPermissionChecker implements PermissionChecker {

    @Override
    public int check(Context context) {
        return 0;
    }
}
