/*
 * Stateless shared listener that dismisses its dialog through ContentUtils, whichever button was
 * pressed.
 */
package com.jallelio.ui.fragment.failure.v3

import android.content.DialogInterface
import com.jallelio.support.content.ContentUtils

internal object DismissDialogClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ContentUtils.dismissDialog(dialog)
    }
}
