/*
 * Host-supplied hooks that the share module calls for cloud string values, report rows and bitmaps
 * by URL.
 */
package com.cmcm.cmgame.sharelib;

import android.content.ContentValues;
import android.graphics.Bitmap;

public interface IShareModuleCallBack {
    String getCloudStringValue(int funcType, String section, String key, String defaultValue);
    void reportInfoc(String table, ContentValues values, boolean addCommon);
    Bitmap getBitmap(String url);
}
