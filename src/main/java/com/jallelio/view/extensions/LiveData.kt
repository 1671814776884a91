package com.jallelio.view.extensions

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * A safe way to observe a [LiveData] forever regardless of thread.
 */
fun <T> LiveData<T>.safeObserveForever(observer: Observer<T>) {
    // observeForever and removeObserver must run on the main thread. Off it, the call is posted,
    // so it may not have happened when this returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        observeForever(observer)
    } else {
        Handler(Looper.getMainLooper()).post { observeForever(observer) }
    }
}

/**
 * A safe way to stop observing a [LiveData] regardless of thread.
 */
fun <T> LiveData<T>.safeRemoveObserver(observer: Observer<T>) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        removeObserver(observer)
    } else {
        Handler(Looper.getMainLooper()).post { removeObserver(observer) }
    }
}
