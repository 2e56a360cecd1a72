/*
 * Limits a popup to its configured start and end times, compared in epoch seconds.
 */
package com.cmcm.cmgame.magicdialog.intercept;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;

public class TimeRangeIntercept implements InterceptRule {

    private static final String TAG = "IMagicDialogIntercept";

    @Override
    public boolean intercept(PooledPopItem poolItem) {
        long start = poolItem.getPopItemBean().getStart_time();
        long end = poolItem.getPopItemBean().getEnd_time();
        // Both bounds must be positive for the check to apply; bounds are inclusive, so start 1000
        // and end 2000 allow a current time of exactly 2000 and block 2001.
        if (start > 0 && end > 0) {
            long current = System.currentTimeMillis() / 1000;
            boolean inRange = start <= current && end >= current;
            if (inRange) {
                return false;
            }
            AdLogger.d(TAG, "dialog show overdue");
            return true;
        }

        // without a valid time range no time restriction applies
        return false;
    }
}
