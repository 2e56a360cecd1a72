/*
 * Reuses PooledPopItem wrappers around a PopItemBean: obtain takes an idle one from a shared pool
 * or builds a new one, and recycle clears the bean and hands the wrapper back.
 */
package com.cmcm.cmgame.magicdialog.pool;

import androidx.core.util.Pools;

import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

public class PooledPopItem {

    private static final Byte[] POOL_LOCK = new Byte[0];

    /**
     * SimplePool keeps at most 2 idle items and is not thread-safe, so every access to it holds
     * POOL_LOCK.
     */
    private static Pools.Pool<PooledPopItem> POOL = new Pools.SimplePool<>(2);

    private PopItemBean popItemBean;

    private PooledPopItem() {

    }

    public PopItemBean getPopItemBean() {
        return popItemBean;
    }

    public PooledPopItem setPopItemBean(PopItemBean popItemBean) {
        this.popItemBean = popItemBean;
        return this;
    }

    public static PooledPopItem obtain() {
        synchronized (POOL_LOCK) {
            PooledPopItem pooledPopItem = POOL.acquire();
            if (pooledPopItem != null) {
                return pooledPopItem;
            }
        }

        return new PooledPopItem();
    }

    public void recycle() {
        popItemBean = null;

        synchronized (POOL_LOCK) {
            POOL.release(this);
        }

    }
}
