/*
 * Wraps dialog and progress-bar calls so that any Throwable is logged and turned into a false,
 * null or Unit result instead of propagating. The alert builder passes its finished dialog to
 * showDialog(Dialog?), and its OK button closes it through dismissDialog.
 */
package com.jallelio.support.content

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.jallelio.v3.provider.feedback.Log

object ContentUtils {

    private const val TAG = "ContentUtils"

    /**
     * Returns true only when a non-null dialog was shown without throwing; a null dialog gives
     * false and logs nothing.
     */
    fun showDialog(dialog: Dialog?): Boolean {
        return try {
            dialog?.show()
            dialog != null
        } catch (e: Throwable) {
            Log.w(TAG, "Unable to show dialog.")
            false
        }
    }

    /**
     * Returns null for null input and Unit otherwise, even if dismiss threw, so the result only
     * says whether a dialog was passed.
     */
    fun dismissDialog(dialog: DialogInterface?): Unit? {
        if (dialog == null) return null
        try {
            dialog.dismiss()
        } catch (e: Throwable) {
            Log.w(TAG, "Unable to dismiss dialog.")
        }
        return Unit
    }

    /**
     * The alert cannot be cancelled, so the OK button is the only way to close it; a throw while
     * building is not caught here, only one from show().
     */
    fun showDialog(context: Context, title: String, message: String): Boolean {
        return showDialog(
            AlertDialog.Builder(context).apply {
                // Blank titles or messages are skipped, so a title of "  " leaves no title set.
                if (!title.isNullOrBlank()) {
                    setTitle(title)
                }
                if (!message.isNullOrBlank()) {
                    setMessage(message)
                }
            }.setCancelable(false)
                .setPositiveButton(context.getString(android.R.string.ok)) { dialog, _ ->
                    run { dismissDialog(dialog) }
                }.create()
        )
    }

    /**
     * Shows an indeterminate dialog with an empty title and returns null if that throws, so
     * callers must handle a missing dialog.
     */
    fun showProgressDialog(context: Context, text: String): ProgressDialog? {
        return try {
            ProgressDialog.show(context, "", text, true)
        } catch (e: Throwable) {
            Log.e(TAG, "Unable to get progress dialog.", e)
            null
        }
    }

    /**
     * Same contract as dismissDialog: null for null input, Unit otherwise whether or not dismiss
     * succeeded.
     */
    fun dismissProgressDialog(dialog: DialogInterface?): Unit? {
        if (dialog == null) return null
        try {
            dialog.dismiss()
        } catch (e: Throwable) {
            Log.w(TAG, "Unable to dismiss dialog.")
        }
        return Unit
    }

    fun updateProgressBar(progressBar: ProgressBar?, percent: Int?): Boolean {
        return try {
            // A null percent sets progress to 0; a null bar skips the assignment yet still returns
            // true.
            progressBar?.progress = percent ?: 0
            true
        } catch (e: Throwable) {
            Log.w(TAG, "Unable to set progress.")
            false
        }
    }
}
