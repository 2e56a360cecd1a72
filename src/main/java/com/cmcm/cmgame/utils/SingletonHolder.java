package com.cmcm.cmgame.utils;

public abstract class SingletonHolder<T> {

    private volatile T instance;

    protected T create() {
        return newInstance();
    }

    protected T newInstance() {
        return null;
    }

    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
