package com.cmcm.shortcut.permission.checker;

import android.content.Context;

/**
 * 桌面快捷方式权限检测器，不同手机厂商的检测方式有所不同
 */
public interface PermissionChecker {

    /**
     * 检测是否有桌面快捷方式权限
     *
     * @return 0 = 已授予权限，-1 = 未授予权限，1 = 需要询问用户，2 = 无法获得准确权限状态
     */
    int check(Context context);
}
