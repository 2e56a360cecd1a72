// Stand-in for RxLife (com.rxjava.rxlife), not served by Maven Central: binds an Observable to a LifecycleOwner.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> as(final LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
