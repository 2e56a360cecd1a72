package com.cmcm.shortcut.permission.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class DefaultPermissionIntent implements IntentProvider {

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }
}
