/*
 * Finds the Vivo shortcut permission by querying the launcher's favorites content provider for a
 * row whose title equals this app's label, then mapping that row's shortcutPermission column.
 * Values 1 and 17 map to denied (-1), 16 to granted (0) and 18 to ask (1). A matching row with any
 * other value is skipped and scanning continues. A missing resolver or cursor, no matching row, or
 * any exception yields undetermined (2), and the cursor is closed on every path.
 */
package com.cmcm.shortcut.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class VivoPermissionChecker implements PermissionChecker {

    @Override
    public int check(Context context) {
        Log.i("IPermissionChecker", "checkOnVIVO");

        ContentResolver contentResolver = context.getContentResolver();

        if (contentResolver == null) {
            Log.i("IPermissionChecker", "contentResolver is null");
            return 2;
        }

        Cursor cursor = null;
        String title;
        try {
            cursor = contentResolver.query(Uri.parse("content://com.bbk.launcher2.settings/favorites"), null, null, null, null);
            if (cursor == null) {
                Log.i("IPermissionChecker", "cursor is null (Uri : content://com.bbk.launcher2.settings/favorites)");
                return 2;
            }
            while (cursor.moveToNext()) {
                title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                Log.i("IPermissionChecker", "title by query is " + title);
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                // getAppLabel runs again for every non-empty row. If it returns null or an empty
                // string, nothing can match, because equals(null) is false and empty titles were
                // already skipped.
                if (title.equals(getAppLabel(context))) {
                    int permissionValue = cursor.getInt(cursor.getColumnIndexOrThrow("shortcutPermission"));
                    Log.i("IPermissionChecker", "permission value is " + permissionValue);

                    if (permissionValue == 1 || permissionValue == 17) {
                        return -1;
                    } else if (permissionValue == 16) {
                        return 0;
                    } else if (permissionValue == 18) {
                        // 需要询问用户
                        return 1;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("IPermissionChecker", e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 2;
    }

    /**
     * Returns the application label loaded through PackageManager, or an empty string if this
     * package cannot be found.
     */
    private static String getAppLabel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);

            return packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

}
