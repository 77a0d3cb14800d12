/*
 * Supplies one shared RxJava transformer that subscribes on the io scheduler and delivers on the
 * Android main thread; ioToMain casts that single untyped instance to the caller's element type.
 */
package com.soldavio.six.util

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ObservableTransformers {
    fun <T> ioToMain(): Observable.Transformer<T, T> {
        return SchedulerTransformer as Observable.Transformer<T, T>
    }

    object SchedulerTransformer: Observable.Transformer<Any?, Any?> {
        override fun call(e: Observable<Any?>): Observable<Any?> {
            return apply(e)
        }

        fun apply(e: Observable<Any?>): Observable<Any?> {
            return e.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
