// Stand-in for the QQ Open SDK (com.tencent.tauth), not served by any registry: QQ is not installed on this phone, so share and login calls report an error to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        reportNoQQ(listener);
    }

    public void releaseResource() {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getExtras());
        } else {
            listener.onCancel();
        }
        return true;
    }

    private void reportNoQQ(IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "手机QQ未安装", "appId=" + appId));
    }
}
