/*
 * Builds the MIUI permission-editor intent for this package, choosing its form from the MIUI
 * version that the getprop shell command reports. It falls back to DefaultPermissionIntent
 * whenever the version is missing, unparsable or below 7.
 */
package com.cmcm.shortcut.permission.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MiuiPermissionIntent implements IntentProvider {

    /**
     * 根据MIUI版本号选择权限编辑界面，无法识别时使用默认Intent
     */
    @Override
    public Intent getIntent(Context context) {
        String miuiVersionName = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(miuiVersionName)) {
            return new DefaultPermissionIntent().getIntent(context);
        }

        int miuiVersion;
        try {
            // The first character is dropped before parsing. So "V10" gives 10 and the explicit
            // security-center component, while "V8" gives 8 and the action-only intent. A name
            // such as "V" or "V9.5" throws and uses the default.
            miuiVersion = Integer.parseInt(miuiVersionName.substring(1));
        } catch (NumberFormatException ex) {
            return new DefaultPermissionIntent().getIntent(context);

        }
        if (miuiVersion >= 9) {
            Intent miuiV9 = new Intent("miui.intent.action.APP_PERM_EDITOR");
            miuiV9.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
            miuiV9.putExtra("extra_pkgname", context.getPackageName());
            return miuiV9;
        } else if (miuiVersion >= 7) {
            Intent miuiV7 = new Intent("miui.intent.action.APP_PERM_EDITOR");
            miuiV7.putExtra("extra_pkgname", context.getPackageName());
            return miuiV7;
        }
        return new DefaultPermissionIntent().getIntent(context);
    }

    /**
     * Runs getprop in a separate process and returns its first output line, which is null if the
     * command prints nothing. The reader is closed and the process destroyed on every path.
     */
    private static String getSystemProperty(String propName) {
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            return input.readLine();
        } catch (IOException ex) {
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }
}
