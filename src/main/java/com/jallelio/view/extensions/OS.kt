package com.jallelio.view.extensions

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.jallelio.domain.core.log.logE

private const val TAG = "Extensions.OS"

/**
 * Returns whether this device has marshmallow or greater.
 */
fun hasMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * Returns whether this device has nougat or greater.
 */
fun hasNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

/**
 * Hides the keyboard.
 */
fun hideKeyboard(context: Context, view: View) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
        try {
            // Tries both the view's window and its top-level application window, so a view in a
            // child window is covered too.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
        } catch (t: Throwable) {
            // A failure is logged, never thrown.
            logE(TAG, "hideKeyboard | failed", t)
        }
    }
}

/**
 * Hides the keyboard.
 */
fun hideKeyboard(activity: Activity) = activity.currentFocus?.let { hideKeyboard(activity, it) }

/**
 * Returns the Android [ClipboardManager].
 */
fun Context.getClipboardManager(): ClipboardManager? = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

/**
 * Copies a string to the Android clipboard.
 */
fun Context.copyToClipboard(label: String, value: String): Unit? {
    // Null when no clipboard service is available, Unit otherwise.
    return getClipboardManager()?.let { manager ->
        manager.setPrimaryClip(ClipData.newPlainText(label, value))
    }
}
