/*
 * Shared stateless listener that dismisses whichever dialog reports a click.
 */
package com.jallelio.ui.fragment.failure

import android.content.DialogInterface
import com.jallelio.support.content.ContentUtils

internal object DismissDialogClickListener : DialogInterface.OnClickListener {

    /**
     * The which value is ignored, so every button dismisses.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) { ContentUtils.dismissDialog(dialog) }

}
