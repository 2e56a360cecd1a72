/*
 * Process-wide singleton that keeps a list of listeners and calls onChanged on each when
 * notifyListeners runs. All three methods synchronize on the instance, so adding or removing waits
 * until a running notification finishes.
 */
package com.cmcm.cmgame.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理首页状态变化的监听器，并在需要时通知它们
 */
public class HomeManager {

    private List<Listener> listeners = new ArrayList<>();

    private static final class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is loaded.
         */
        private static final HomeManager INSTANCE = new HomeManager();
    }

    private HomeManager() {
    }

    public static HomeManager getInstance() {
        return HomeManager.SingletonHolder.INSTANCE;
    }

    public synchronized void notifyListeners() {
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    public synchronized void addListener(Listener listener) {
        // Nulls and listeners already present (by equals) are ignored, so each listener is called
        // at most once per notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public interface Listener {
        void onChanged();
    }
}
