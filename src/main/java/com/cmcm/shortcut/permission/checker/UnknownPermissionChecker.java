/*
 * Reports every shortcut permission query as undetermined (2) without inspecting the context.
 */
package com.cmcm.shortcut.permission.checker;

import android.content.Context;

/**
 * 始终返回无法获得准确权限状态
 */
public class UnknownPermissionChecker implements PermissionChecker {
    @Override
    public int check(Context context) {
        return 2;
    }
}
