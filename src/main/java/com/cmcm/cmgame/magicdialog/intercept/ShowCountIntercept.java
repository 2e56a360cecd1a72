/*
 * Blocks a popup once its stored show count reaches the configured frequency.
 */
package com.cmcm.cmgame.magicdialog.intercept;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;
import com.cmcm.cmgame.magicdialog.util.PrefKeys;
import com.cmcm.cmgame.utils.PreferencesUtils;

public class ShowCountIntercept implements InterceptRule {

    private static final String TAG = "IMagicDialogIntercept";

    @Override
    public boolean intercept(PooledPopItem poolItem) {

        PopItemBean popItemBean = poolItem.getPopItemBean();
        String popId = popItemBean.getPopups_id();
        int maxCount = popItemBean.getFrequency();

        int showCount = PreferencesUtils.getInt(PrefKeys.showCountKey(popId), 0);
        // With frequency 3, counts 0 to 2 pass and the fourth request is blocked; a frequency of
        // zero or less blocks every request. The count is written by recordShown and defaults to
        // 0.
        if (showCount >= maxCount) {
            AdLogger.d(TAG, "dialog showCount: " + showCount);
            return true;
        }

        return false;
    }
}
