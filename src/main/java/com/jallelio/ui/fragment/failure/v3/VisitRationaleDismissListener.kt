/*
 * Handles a dialog button by closing the dialog first and then running the supplied callback.
 */
package com.jallelio.ui.fragment.failure.v3

import android.content.DialogInterface

import com.jallelio.support.content.ContentUtils

class VisitRationaleDismissListener(
    private val callback: () -> Unit,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, position: Int) {
        ContentUtils.dismissDialog(di)
        callback()
    }

}
