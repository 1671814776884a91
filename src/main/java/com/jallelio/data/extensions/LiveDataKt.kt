/*
 * Lets LiveData observers be added or removed from any thread. Calls already on the main looper
 * run at once, and calls from other threads are posted to a main-thread Handler, so they take
 * effect later.
 */
package com.jallelio.data.extensions

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

private val uiHandler = Handler(Looper.getMainLooper())

private fun runOnUI(f: () -> Unit): Boolean = uiHandler.post { f() }

/**
 * Each call wraps action in a new observer that is never returned, so the caller has no handle to
 * pass to safeRemoveObserver.
 */
fun <T> LiveData<T>.safeObserveForever(action: (T) -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper())
        observeForever { action(it) }
    else
        runOnUI { observeForever { action(it) } }
}

fun <T> LiveData<T>.safeObserveForever(observer: Observer<T>) {
    if (Looper.myLooper() == Looper.getMainLooper())
        observeForever(observer)
    else
        runOnUI { observeForever(observer) }
}

fun <T> LiveData<T>.safeRemoveObserver(observer: Observer<T>) {
    if (Looper.myLooper() == Looper.getMainLooper())
        removeObserver(observer)
    else
        runOnUI { removeObserver(observer) }
}
