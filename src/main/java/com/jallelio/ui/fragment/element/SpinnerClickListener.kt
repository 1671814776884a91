/*
 * Hides the soft input, then focuses the spinner and opens its dropdown via performClick; a null
 * spinner only hides the keyboard.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.Spinner

internal class SpinnerClickListener(
    private val outer: UpdateInfoTask,
    private val sp: Spinner?
) : View.OnClickListener {

    override fun onClick(view: View) {
        outer.fragment.disableSoftInput()
        sp?.requestFocus()
        sp?.performClick()
    }
}
