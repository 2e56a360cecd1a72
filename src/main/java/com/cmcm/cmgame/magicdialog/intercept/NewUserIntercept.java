/*
 * Holds popups back from users whose install is younger than the popup's configured number of
 * protection days.
 */
package com.cmcm.cmgame.magicdialog.intercept;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;
import com.cmcm.cmgame.utils.InstallTimeUtils;

import java.util.concurrent.TimeUnit;

public class NewUserIntercept implements InterceptRule {

    private static final String TAG = "IMagicDialogIntercept";

    @Override
    public boolean intercept(PooledPopItem poolItem) {
        long installTime = System.currentTimeMillis() - InstallTimeUtils.getInstallTime();
        int protectDays = poolItem.getPopItemBean().getNew_user_days();
        // Zero or negative days disables the check; with 7 days protection lasts 604,800,000 ms,
        // so a user who installed two days ago is blocked.
        if (protectDays > 0) {
            long protectTime = TimeUnit.DAYS.toMillis(protectDays);
            if (protectTime > installTime) {
                AdLogger.d(TAG, "new user protect");
                return true;
            }
        }

        return false;
    }
}
