/*
 * Checks the install-shortcut broadcast permission on EMUI by reflectively calling
 * canSendBroadcast on a vendor PermissionManager class with an INSTALL_SHORTCUT intent. A true
 * result maps to granted (0) and false to denied (-1). Any reflection failure maps to undetermined
 * (2).
 */
package com.cmcm.shortcut.permission.checker;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;

public class EmuiPermissionChecker implements PermissionChecker {
    @Override
    public int check(Context context) {
        Log.i("IPermissionChecker", "checkOnEMUI");
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        boolean canSendBroadcast;
        try {
            Class<?> clazz = Class.forName("com.huawei.hsm.permission.PermissionManager");
            Method canSendBroadcastMethod = clazz.getDeclaredMethod("canSendBroadcast", Context.class, Intent.class);
            // The Class object is passed as the receiver, which reflection ignores when the method
            // is static. The cast unboxes the returned Boolean.
            canSendBroadcast = (boolean) canSendBroadcastMethod.invoke(clazz, context, intent);
            Log.i("IPermissionChecker", "EMUI check permission canSendBroadcast invoke result = " + canSendBroadcast);
        } catch (ClassNotFoundException e) {
            Log.i("IPermissionChecker", e.getMessage(), e);
            return 2;
        } catch (NoSuchMethodException e) {
            Log.i("IPermissionChecker", e.getMessage(), e);
            return 2;
        } catch (IllegalAccessException e) {
            Log.i("IPermissionChecker", e.getMessage(), e);
            return 2;
        } catch (Exception e) {
            Log.i("IPermissionChecker", e.getMessage(), e);
            return 2;
        }
        if (canSendBroadcast) {
            return 0;
        }
        return -1;
    }
}
