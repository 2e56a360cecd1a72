// Stand-in for RxLife (com.rxjava.rxlife), not served by Maven Central: an Observable whose subscription is disposed when the owner's lifecycle reaches DESTROYED.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        subscribeLife(observer);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribeLife(new LambdaObserver<T>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    private Disposable subscribeLife(Observer<? super T> observer) {
        LifeObserver<T> lifeObserver = new LifeObserver<>(observer, owner.getLifecycle());
        upstream.subscribe(lifeObserver);
        return lifeObserver;
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private volatile Disposable upstream;
        private volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            onMain(() -> {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else if (!disposed) {
                    lifecycle.addObserver(this);
                }
            });
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed) {
                disposed = true;
                removeObserver();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                disposed = true;
                removeObserver();
                downstream.onComplete();
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                upstream.dispose();
                removeObserver();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        private void removeObserver() {
            onMain(() -> lifecycle.removeObserver(this));
        }

        private static void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(action);
            }
        }
    }
}
