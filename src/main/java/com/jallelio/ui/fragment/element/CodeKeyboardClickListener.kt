/*
 * On click, focuses the code EditText and opens the soft keyboard for it via OS.showKeyboard; a
 * null field makes the click do nothing.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.EditText

import com.jallelio.v3.provider.os.OS

internal class CodeKeyboardClickListener(
    private val outer: UpdateInfoTask,
    private val etCode: EditText?
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (etCode != null) {
            etCode.requestFocus()
            OS.showKeyboard(outer.fragment.currentActivity, etCode)
        }
    }
}
