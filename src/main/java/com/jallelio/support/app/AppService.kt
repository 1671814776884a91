/*
 * Keeps one shared service that tracks the current fragment and resolves the current activity or
 * context from it. getCurrentActivity prefers the fragment's activity and otherwise scans the
 * framework's activity records by reflection. getCurrentContext falls back to app, so app must be
 * assigned before that path is reached. wipe clears application data once, on a specific build
 * version.
 */
package com.jallelio.support.app

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jallelio.Jallelio
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.core.WIPE_VERSION
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.os.OS
import com.jallelio.view.R

class AppService<T : BaseFragment<*>> private constructor() {

    companion object {
        private const val TAG = "AppService"

        /**
         * Java callers read this through application(); reading it before assignment throws
         * because it is lateinit.
         */
        @get:JvmName("application")
        lateinit var app: Jallelio

        fun getApp(): Jallelio = app

        @Volatile
        internal var instance: AppService<BaseFragment<*>>? = null

        @Suppress("UNCHECKED_CAST")
        fun getInstance(): AppService<BaseFragment<*>> {
            // Double-checked locking: the Volatile read skips the lock once created, and the
            // second check inside the lock stops two threads from each building an instance.
            return instance ?: synchronized(this) {
                instance ?: AppService<BaseFragment<*>>().also { instance = it }
            }
        }
    }

    val sync = MutableLiveData<Boolean>(true)

    var currentFragment: T? = null

    fun getCurrentActivity(): Activity? {
        // Null when neither a fragment's activity nor a non-paused activity record is found.
        return  currentFragment?.activity ?: getActivityFromStack()
    }

    fun getCurrentContext(): Context {
        return getCurrentActivity() ?: app
    }

    // Looks up the first non-paused activity through ActivityThread's internal records via reflection
    private fun getActivityFromStack(): FragmentActivity? {
        var activity: FragmentActivity? = null
        // Any reflection or cast failure is logged and null is returned.
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
            val field = activityThreadClass.getDeclaredField("mActivities")
            field.isAccessible = true
            val list = field.get(activityThread) as Map<Any, Any>
            for (o in list.values) {
                val cl = o.javaClass
                val pausedField = cl.getDeclaredField("paused")
                pausedField.isAccessible = true
                // Takes the first record whose paused flag is false; map order decides which one
                // when several are active.
                if (!pausedField.getBoolean(o)) {
                    val activityField = cl.getDeclaredField("activity")
                    activityField.isAccessible = true
                    activity = (activityField.get(o) as FragmentActivity)
                    break
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Unable to get activity from stack", e)
        }
        return activity
    }

    fun wipe(context: Context) {
        // Runs only in non-debug builds whose version code equals WIPE_VERSION; the wipe follows
        // the toast by 4000 ms on the UI thread.
        if (!Jallelio.isDebug && OS.getVersionCode(context) == WIPE_VERSION) {
            Toast.show(context, R.string.offline_update)
            Executor.runOnUIDelayed(4000L) { OS.wipeApplicationData(context) }
        }
    }
}
