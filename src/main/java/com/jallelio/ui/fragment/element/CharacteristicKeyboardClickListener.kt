/*
 * On click, focuses the characteristic EditText given at construction and opens the soft keyboard
 * for it through OS.showKeyboard. With a null field the click does nothing.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.EditText

import com.jallelio.v3.provider.os.OS

internal class CharacteristicKeyboardClickListener(
    private val outer: UpdateInfoTask,
    private val editTextCharacteristic: EditText?
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (editTextCharacteristic != null) {
            editTextCharacteristic.requestFocus()
            OS.showKeyboard(outer.fragment.currentActivity, editTextCharacteristic)
        }
    }
}
