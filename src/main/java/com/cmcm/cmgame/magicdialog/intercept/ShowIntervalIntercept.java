/*
 * Blocks a popup requested again before its configured interval, in seconds, has passed since its
 * last show.
 */
package com.cmcm.cmgame.magicdialog.intercept;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;
import com.cmcm.cmgame.magicdialog.util.PrefKeys;
import com.cmcm.cmgame.utils.PreferencesUtils;

public class ShowIntervalIntercept implements InterceptRule {

    private static final String TAG = "IMagicDialogIntercept";

    @Override
    public boolean intercept(PooledPopItem poolItem) {
        PopItemBean popItemBean = poolItem.getPopItemBean();
        String popId = popItemBean.getPopups_id();
        long lastShow = PreferencesUtils.getLong(PrefKeys.lastShowKey(popId), 0);
        // A popup never shown reads 0, so the elapsed time spans the whole epoch and the interval
        // check passes.
        long duration = (System.currentTimeMillis() - lastShow) / 1000;
        long needInterval = popItemBean.getInterval();
        // Example: interval 3600 and a last show 600 s ago gives 3600 > 600, so the popup is
        // blocked.
        if (duration > 0 && needInterval > duration) {
            AdLogger.d(TAG, "dialog show interval");
            return true;
        }
        return false;
    }
}
