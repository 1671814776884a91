/*
 * Dialog listener that closes the dialog through ContentUtils and ignores the pressed button's
 * index.
 */
package com.jallelio.ui.fragment.work

import android.content.DialogInterface
import com.jallelio.support.content.ContentUtils

internal object WorkMainFragmentOnClick3 : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
        ContentUtils.dismissDialog(dialog)
    }
}
