/*
 * Dialog button listener that only dismisses the dialog through ContentUtils, whichever button was
 * pressed.
 */
package com.jallelio.ui.fragment.work

import android.content.DialogInterface
import com.jallelio.support.content.ContentUtils

internal object WorkMainFragmentOnClick11 : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
        ContentUtils.dismissDialog(dialog)
    }
}
