/*
 * Blocks a popup that is configured to stop after a click and has already been clicked.
 */
package com.cmcm.cmgame.magicdialog.intercept;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;
import com.cmcm.cmgame.magicdialog.util.PrefKeys;
import com.cmcm.cmgame.utils.PreferencesUtils;

public class ClickedIntercept implements InterceptRule {

    private static final String TAG = "IMagicDialogIntercept";

    @Override
    public boolean intercept(PooledPopItem poolItem) {
        PopItemBean itemBean = poolItem.getPopItemBean();
        // A popup whose config does not set the clicked option is never blocked here, whatever
        // flag was stored.
        if (!itemBean.isClicked()) {
            return false;
        }

        String popId = itemBean.getPopups_id();
        // The stored flag is written by MagicDialogManager.markClicked and defaults to false.
        boolean clicked = PreferencesUtils.getBoolean(PrefKeys.clickedKey(popId), false);
        if (clicked) {
            AdLogger.d(TAG, "dialog clicked");
            return true;
        }

        return false;
    }
}
