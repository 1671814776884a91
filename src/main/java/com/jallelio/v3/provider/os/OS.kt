/*
 * Wraps Android platform queries in one stateless object with null-tolerant helpers: package
 * metadata, SDK level checks, typed system-service lookups, permission and power checks, data
 * wiping and soft-keyboard control. Each service getter uses a safe cast, so a missing or
 * mismatched service yields null, and callers chain with ?. and fall back to false, 0 or an
 * unknown-name string instead of throwing. The SDK checks guard calls to APIs that newer releases
 * add, as isDozing does through hasMarshmallow. The wipe and keyboard methods catch every
 * Throwable, log it through Log and then try a fallback path.
 */
package com.jallelio.v3.provider.os

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.N
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.P
import android.os.Build.VERSION_CODES.Q
import android.os.PowerManager
import android.os.storage.StorageManager
import android.view.MotionEvent
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.storage.Storage
import java.io.File

object OS {
    private const val TAG = "OS"

    /**
     * Any Throwable from the package manager, including a missing package, becomes null, so every
     * caller must supply its own default.
     */
    private fun getAppPackageInfo(context: Context, flags: Int = 0) = try {
        context.packageManager.getPackageInfo(context.packageName, flags)
    } catch (ex: Throwable) {
        //Unable to query package info.
        null
    }

    /**
     * On Pie and later the 64-bit longVersionCode is read, while older releases only offer the int
     * versionCode, which is widened to Long; a failed lookup gives 0L.
     */
    fun getVersionCode(context: Context) = when {
        hasPie() -> getAppPackageInfo(context)?.longVersionCode ?: 0L
        else -> getAppPackageInfo(context)?.versionCode?.toLong() ?: 0L
    }

    fun getVersionName(context: Context) =
        getAppPackageInfo(context)?.versionName ?: context.getString(android.R.string.unknownName)

    /**
     * Yields the application's theme resource id, or 0 when the lookup fails or no theme is set.
     */
    fun getTheme(context: Context) = getAppPackageInfo(context, PackageManager.GET_META_DATA)?.applicationInfo?.theme
        ?: 0

    fun hasMarshmallow() = SDK_INT >= M

    fun hasNougat() = SDK_INT >= N

    fun hasOreo() = SDK_INT >= O

    fun hasPie() = SDK_INT >= P

    fun hasQ() = SDK_INT >= Q

    private fun getPowerManager(context: Context) =
        context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    fun getWindowManager(context: Context) =
        context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    fun getActivityManager(context: Context) =
        context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    fun getNotificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    fun getLocationManager(context: Context) =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    fun getStorageManager(context: Context) =
        context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager

    fun getConnectivityManager(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun getClipboardManager(context: Context) =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    /**
     * Nothing is copied and null is returned when no clipboard service is available.
     */
    fun copyToClipboard(context: Context, label: String, value: String) =
        getClipboardManager(context)?.setPrimaryClip(ClipData.newPlainText(label, value))

    fun getDownloadManager(context: Context) =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

    private fun getInputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    //Location
    fun hasFineLocationPermissions(context: Context): Boolean {
        val permissionCheck =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

        // Any result other than PERMISSION_GRANTED, such as a denial, gives false.
        return permissionCheck == PERMISSION_GRANTED
    }

    fun hasCoarseLocationPermissions(context: Context): Boolean {
        val permissionCheck =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

        return permissionCheck == PERMISSION_GRANTED
    }

    //Power Management
    fun isPowerSaveModeEnabled(context: Context) = when {
        else -> getPowerManager(context)?.isPowerSaveMode ?: false
    }

    /**
     * Elvis binds tighter than &&, so this reads (idle ?: false) && !whitelisted; for example, an
     * idle device with the app exempt from battery optimizations gives false. Below Marshmallow
     * the idle-mode API is absent, so the result is false.
     */
    fun isDozing(context: Context): Boolean = when {
        hasMarshmallow() -> getPowerManager(context)?.isDeviceIdleMode ?: false && !isAppWhiteListed(
            context
        )
        else -> false
    }

    /**
     * True only when the app is exempt from battery optimizations; a missing power service or a
     * release below Marshmallow gives false.
     */
    fun isAppWhiteListed(context: Context): Boolean = when {
        hasMarshmallow() -> getPowerManager(context)?.isIgnoringBatteryOptimizations(context.packageName)
            ?: false
        else -> false
    }

    fun wipeApplicationData(context: Context) {
        try {
            // A false or null result is turned into a throw so that control reaches the manual
            // deletion fallback in the catch block.
            if (getActivityManager(context)?.clearApplicationUserData() == true) {
                Log.i(TAG, "Application data cleared.")
            } else {
                throw Throwable("Unable to wipe data via system service.")
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Unable to wipe application data.", ex)
            try {
                val appCache: File = context.cacheDir
                // The app's data directory is taken as the parent of its cache directory; a null
                // parent aborts the fallback with a logged error.
                val appDir = File(appCache.parent ?: throw Throwable("Directory unavailable."))

                if (appDir.exists()) {
                    // Each top-level entry except lib is deleted through Storage.delete; a null
                    // listing skips the loop without an error.
                    appDir.list()?.forEach { name ->
                        if (name != "lib") { //Don't delete lib folder
                            Storage.delete(File(appDir, name))
                        }
                    }
                } else throw Throwable("Directory unavailable.")
            } catch (ex: Throwable) {
                Log.e(TAG, "Unable to force wipe application data.", ex)
            }
        }
    }

    //Keyboard
    fun hideKeyboard(context: Context, view: View) {
        getInputMethodManager(context)?.apply {
            try {
                // Both the view's own window token and its application window token are used, so
                // the keyboard is hidden for either window.
                hideSoftInputFromWindow(view.windowToken, 0)
                hideSoftInputFromWindow(view.applicationWindowToken, 0)
            } catch (ex: Throwable) {
                Log.e(TAG, "Unable to hide keyboard", ex)
            }
        }
    }

    /**
     * When no view has focus, nothing is hidden and null is returned.
     */
    fun hideKeyboard(activity: Activity) = activity.currentFocus?.let { view ->
        hideKeyboard(activity, view)
    }

    fun showKeyboard(context: Context, view: View? = null) {
        getInputMethodManager(context)?.apply {
            try {
                // Without a view, the keyboard is toggled at the window level instead of being
                // shown for a specific view.
                if (view == null) {
                    toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                } else {
                    showSoftInput(view, InputMethodManager.SHOW_FORCED)
                }
            } catch (ex: Throwable) {
                Log.e(TAG, "Unable to show keyboard", ex)
                // Fall back to simulating a tap on the view.
                Executor.runOnUIDelayed(200) {
                    try {
                        val downTime = SystemClock.uptimeMillis()
                        val eventTime = SystemClock.uptimeMillis()
                        val event = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
                        view?.dispatchTouchEvent(event)
                        // The same event object is reused, with only its action changed to up, so
                        // both touches share one timestamp and position.
                        event.action = MotionEvent.ACTION_UP
                        view?.dispatchTouchEvent(event)
                    } catch (ex: Throwable) {
                        Log.e(TAG, "Unable to force show keyboard", ex)
                    }
                }
            }
        }
    }

    /**
     * Forwards a null view, so this call always takes the toggle path.
     */
    fun showKeyboard(context: Context) = showKeyboard(context, null)
}
