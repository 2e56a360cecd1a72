/*
 * Reads the MIUI shortcut permission from AppOpsManager by reflectively calling the hidden
 * checkOpNoThrow with a vendor op code and this app's uid and package name. The returned mode is
 * compared as a string: 0 means granted, 1 means denied, and 5 means ask the user (1). Any other
 * value, a null result, a pre-KitKat device or any exception gives undetermined (2).
 */
package com.cmcm.shortcut.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class MiuiPermissionChecker implements PermissionChecker {

    @Override
    public int check(Context context) {
        Log.i("IPermissionChecker", "checkOnMIUI");
        // AppOpsManager only exists from KitKat on, so older releases cannot be queried and report
        // undetermined.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 2;
        }
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String packageName = context.getApplicationContext().getPackageName();
            ApplicationInfo info = context.getApplicationInfo();
            int uid = info.uid;

            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getDeclaredMethod(
                    "checkOpNoThrow", int.class, int.class, String.class);

            // MIUI自定义的AppOps操作码
            Object invoke = checkOpNoThrowMethod.invoke(appOpsManager, 10017, uid, packageName);
            if(invoke == null){
                Log.i("IPermissionChecker", "MIUI check permission checkOpNoThrowMethod(AppOpsManager) invoke result is null");
                return 2;
            }
            // Matching on toString lets the boxed result be compared without a cast. An unexpected
            // mode such as 3 falls through to the default branch.
            String invokeResult = invoke.toString();
            Log.i("IPermissionChecker", "MIUI check permission checkOpNoThrowMethod(AppOpsManager) invoke result = " + invokeResult);
            switch (invokeResult) {
                case "0":
                    return 0;
                case "1":
                    return -1;
                case "5":
                    // 权限的默认状态 = 弹窗询问
                    return 1;
                default:
                    return 2;
            }
        } catch (Exception e) {
            Log.i("IPermissionChecker", e.getMessage(), e);
            return 2;
        }
    }


}
