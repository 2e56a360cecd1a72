/*
 * Performs a popup's click action, chosen by its click type, on its target.
 */
package com.cmcm.cmgame.magicdialog.util;

import android.content.Context;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.activity.CommonWebviewActivity;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

public class ActionHandler {
    public static void open(Context context, PopItemBean bean) {
        if (bean == null) {
            return;
        }

        int type = bean.getClick_type();
        String url = bean.getOn_click();
        // Type 1 opens the target in the web view activity, type 2 launches it as an H5 game with
        // any exception swallowed, and other types do nothing.
        if (type == 1) {
            CommonWebviewActivity.start(context, url, 0);
        } else if (type == 2){
            try {
                CmGameSdk.startH5Game(url);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
