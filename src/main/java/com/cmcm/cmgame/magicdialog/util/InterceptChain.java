/*
 * Runs a popup through a fixed, ordered list of rules and reports whether any of them blocks it.
 */
package com.cmcm.cmgame.magicdialog.util;

import com.cmcm.cmgame.magicdialog.intercept.ClickedIntercept;
import com.cmcm.cmgame.magicdialog.intercept.InterceptRule;
import com.cmcm.cmgame.magicdialog.intercept.NewUserIntercept;
import com.cmcm.cmgame.magicdialog.intercept.PicUrlIntercept;
import com.cmcm.cmgame.magicdialog.intercept.ShowCountIntercept;
import com.cmcm.cmgame.magicdialog.intercept.ShowIntervalIntercept;
import com.cmcm.cmgame.magicdialog.intercept.TimeRangeIntercept;
import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;

import java.util.ArrayDeque;

public class InterceptChain {

    private static ArrayDeque<InterceptRule> rules = new ArrayDeque<>(12);

    static {
        // Order matters: PicUrlIntercept is the only rule that checks for a null bean, so it must
        // run before the rules that read the bean directly.
        rules.add(new PicUrlIntercept());
        rules.add(new NewUserIntercept());
        rules.add(new ClickedIntercept());
        rules.add(new ShowCountIntercept());
        rules.add(new ShowIntervalIntercept());
        rules.add(new TimeRangeIntercept());
    }

    /**
     * 检查弹窗是否需要拦截
     * @param item 待检查的弹窗
     * @return true 任一规则要求拦截
     */
    public static boolean shouldIntercept(PooledPopItem item) {
        // Stops at the first rule returning true, so later rules, and their log lines, are
        // skipped.
        for (InterceptRule interceptRule : rules) {
            if (interceptRule.intercept(item)) {
                return true;
            }
        }
        return false;
    }
}
