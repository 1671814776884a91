/*
 * Shows Android toasts from string resources or literal text, formatting the resource only when
 * arguments are given and never showing blank text.
 */
package com.jallelio.v3.provider.feedback

import android.content.Context
import androidx.annotation.StringRes

object Toast {

    fun show(context: Context, @StringRes toastId: Int, vararg formatArgs: Any) {

        // With no arguments getString is called without formatting, so format specifiers in the
        // resource appear as written.
        when (formatArgs.isEmpty()) {
            true -> {
                show(context, context.getString(toastId))
            }
            false -> {
                show(context, context.getString(toastId, *formatArgs))
            }
        }
    }

    @JvmOverloads
    fun show(context: Context, toastText: String, length: Int = android.widget.Toast.LENGTH_LONG) {

        // Text that is empty or only whitespace is never shown; a warning is logged instead.
        when (toastText.isBlank()) {
            true -> {
                Log.w(tag = TAG, message = "Empty toast text.")
            }
            false -> {

                android.widget.Toast.makeText(context, toastText, length).show()
            }
        }
    }

    /**
     * Same resolution as show, but uses LENGTH_SHORT instead of the default LENGTH_LONG.
     */
    fun showShort(context: Context, @StringRes toastId: Int, vararg formatArgs: Any) {

        when (formatArgs.isEmpty()) {
            true -> {
                show(context = context, toastText = context.getString(toastId), length = android.widget.Toast.LENGTH_SHORT)
            }
            false -> {
                show(context = context, toastText = context.getString(toastId, *formatArgs), length = android.widget.Toast.LENGTH_SHORT)
            }
        }
    }

    private const val TAG = "Toast"
}
