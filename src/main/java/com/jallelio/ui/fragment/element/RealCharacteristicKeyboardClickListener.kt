/*
 * On click, focuses the real-characteristic EditText and opens the soft keyboard for it through
 * OS.showKeyboard. A null field means the click does nothing.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.EditText

import com.jallelio.v3.provider.os.OS

internal class RealCharacteristicKeyboardClickListener(
    private val outer: UpdateInfoTask,
    private val editRealCharacteristic: EditText?
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (editRealCharacteristic != null) {
            editRealCharacteristic.requestFocus()
            OS.showKeyboard(outer.fragment.currentActivity, editRealCharacteristic)
        }
    }
}
