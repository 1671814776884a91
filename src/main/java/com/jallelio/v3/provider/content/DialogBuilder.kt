/*
 * Builds AlertDialogs in two forms: a plain alert with optional title, message and two buttons,
 * and a list of tagged options that reports the chosen tag. Each method configures a fresh
 * AlertDialog.Builder and returns the created dialog without showing it.
 */
package com.jallelio.v3.provider.content

import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.v3.extensions.isNotNullOrEmpty
import jallelio.activity.R

object DialogBuilder {
    fun getSimpleAlertDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        cancelable: Boolean = false,
        positiveText: String? = null,
        positiveAction: DialogInterface.OnClickListener? = null,
        negativeText: String? = null,
        negativeAction: DialogInterface.OnClickListener? = null,
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)

        // Title and message are set only when non-null and non-empty, so an empty argument leaves
        // that section out.
        if (title.isNotNullOrEmpty()) {
            builder.setTitle(title)
        }
        if (message.isNotNullOrEmpty()) {
            builder.setMessage(message)
        }

        builder.setCancelable(cancelable)
        builder.setPositiveButton(positiveText, positiveAction)
        builder.setNegativeButton(negativeText, negativeAction)

        return builder.create()
    }

    fun getMultiOptionDialog(
        context: Context,
        options: List<StringWithTag>,
        cancelable: Boolean,
        onSelectedAction: (String) -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)

        builder.setCancelable(cancelable)
        // The adapter shows each option's toString() in dialog_text_option; a click maps index i
        // back to options[i] and forwards only a non-null tag.
        builder.setAdapter(
            ArrayAdapter(context, R.layout.dialog_text_option, options)
        ) { _, i ->
            options[i].tag?.let { onSelectedAction(it) }
        }

        return builder.create()
    }
}
