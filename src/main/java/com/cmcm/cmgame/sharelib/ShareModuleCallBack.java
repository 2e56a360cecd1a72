package com.cmcm.cmgame.sharelib;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talmetec.sdk.report.client.SdkConfig;

import java.io.InputStream;
import java.net.URL;

public class ShareModuleCallBack implements IShareModuleCallBack {

    @Override
    public String getCloudStringValue(int funcType, String section, String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void reportInfoc(String table, ContentValues values, boolean addCommon) {
        SdkConfig.reportData(table, values, addCommon);
    }

    @Override
    public Bitmap getBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
