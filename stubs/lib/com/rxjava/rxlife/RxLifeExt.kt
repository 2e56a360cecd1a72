// Stand-in for RxLife (com.rxjava.rxlife), not served by Maven Central: observes on the main thread and disposes when the owner's lifecycle reaches DESTROYED.
package com.rxjava.rxlife

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

fun <T> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> =
    observeOn(AndroidSchedulers.mainThread()).`as`(RxLife.`as`(owner))
