package com.cmcm.cmgame.magicdialog.intercept;

import com.cmcm.cmgame.magicdialog.pool.PooledPopItem;

/**
 * 弹窗拦截条件
 */
public interface InterceptRule {
    /**
     * 判断弹窗是否拦截
     * @param poolItem 待检查的弹窗
     * @return true 需要拦截
     */
    boolean intercept(PooledPopItem poolItem);
}
