/*
 * Builds and shows dialogs from string resource ids on the receiving Activity or Context. Each
 * function creates an AlertDialog.Builder, sets only the parts it was given, and calls show() at
 * the end. showConfirmationDialog and showProgressDialog return the dialog they showed, so the
 * caller can dismiss it later.
 */
package com.jallelio.view.extensions

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.jallelio.view.R

/**
 * Shows a permissions rationale dialog.
 */
fun Activity.showPermissionsRationale(@StringRes title: Int, @StringRes message: Int) {
    // The dialog is not cancelable, so back or an outside touch cannot close it; only Settings or
    // Cancel can.
    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.action_settings)) { _, _ ->
                val intent = Intent().apply {
                    // Targets this app's own details page in system settings, addressed by a
                    // package URI built from packageName.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intent)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
}

/**
 * Shows a message dialog with only one action.
 */
fun Activity.showMessageDialog(@StringRes title: Int, @StringRes message: Int, @StringRes actionText: Int) {
    // The empty listener is enough, since a button click closes an AlertDialog by itself.
    AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(getString(actionText)) { _, _ -> }
            .show()
}

/**
 * Shows a simple alert dialog with some actions.
 */
fun Activity.showSimpleAlertDialog(@StringRes title: Int? = null,
                                   @StringRes message: Int? = null,
                                   cancelable: Boolean = false,
                                   @StringRes positiveText: Int? = null,
                                   positiveAction: ((DialogInterface, Int) -> Unit)? = null,
                                   @StringRes negativeText: Int? = null,
                                   negativeAction: ((DialogInterface, Int) -> Unit)? = null) {
    val builder = AlertDialog.Builder(this)
    // The apply blocks run only for non-null ids, so a missing title or message is left unset.
    title?.apply { builder.setTitle(this) }
    message?.apply { builder.setMessage(this) }
    positiveText?.apply {
        // A text without an action still shows the button; the null listener leaves the button to
        // just close the dialog.
        builder.setPositiveButton(this, positiveAction?.let { action ->
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int -> action(dialogInterface, i) }
        })
    }
    negativeText?.apply {
        builder.setNegativeButton(this, negativeAction?.let { action ->
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int -> action(dialogInterface, i) }
        })
    }
    // Cancelable is applied on every call, with false as the default.
    builder.setCancelable(cancelable).show()
}

/**
 * Shows a custom progress dialog.
 */
fun Context.showProgressDialog(@StringRes stringRes: Int = R.string.loading_please_wait): android.app.AlertDialog = ProgressDialog.show(this, "", getString(stringRes), true)

/**
 * Shows a simple question dialog that ends with an invocation of [callback].
 */
fun Activity.showConfirmationDialog(@StringRes title: Int? = null, @StringRes message: Int? = null, callback: () -> Unit): AlertDialog {
    return AlertDialog.Builder(this).apply {
        title?.apply { setTitle(this) }
        message?.apply { setMessage(this) }
        // Back or an outside touch closes the dialog without running the callback.
        setCancelable(true)
        // Only Yes runs the callback, and it runs before the dismiss call.
        setPositiveButton(R.string.yes) { dialog: DialogInterface, _ ->
            callback.invoke()
            dialog.dismiss()
        }
        setNegativeButton(R.string.no) { dialog: DialogInterface, _ ->
            dialog.dismiss()
        }
    }.show()
}
