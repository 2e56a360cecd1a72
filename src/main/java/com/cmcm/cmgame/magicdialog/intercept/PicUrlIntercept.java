/*
 * Blocks a popup that has no picture to display, and blocks any missing item or bean.
 */
package com.cmcm.cmgame.magicdialog.intercept;

import android.text.TextUtils;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;

public class PicUrlIntercept implements InterceptRule {

    private static final String TAG = "IMagicDialogIntercept";

    @Override
    public boolean intercept(PooledPopItem poolItem) {
        // Placed first in the chain, this null check guards the later rules, which read the bean
        // without checking it.
        if (poolItem == null || poolItem.getPopItemBean() == null) {
            return true;
        }

        String picUrl = poolItem.getPopItemBean().getPicture_url();
        if (TextUtils.isEmpty(picUrl)) {
            AdLogger.d(TAG, "picUrl null");
            return true;
        }

        return false;
    }
}
