/*
 * Defines how to build an Intent that opens a permission settings screen.
 */
package com.cmcm.shortcut.permission.intent;

import android.content.Context;
import android.content.Intent;

public interface IntentProvider {

    /**
     * 获取跳转到对应权限设置界面的Intent
     */
    Intent getIntent(Context context);
}
