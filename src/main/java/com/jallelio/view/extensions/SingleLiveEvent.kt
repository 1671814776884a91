package com.jallelio.view.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jallelio.domain.core.log.logW
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Log tag for SingleLiveEvent messages.
 */
private const val TAG = "SingleLiveEvent"

/**
 * A [MutableLiveData] that hands each value to its observer once: a new observer, e.g. after a
 * rotation, does not get the last value again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only one of several observers would get each value.
        if (hasActiveObservers()) logW(TAG, "observe | multiple observers registered, only one will be notified")
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
