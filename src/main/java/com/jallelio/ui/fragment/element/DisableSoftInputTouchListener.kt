/*
 * Hides the soft input on each touch and returns false, so the touched view still handles the
 * event.
 */
package com.jallelio.ui.fragment.element

import android.view.MotionEvent
import android.view.View

internal class DisableSoftInputTouchListener(
    private val outer: UpdateInfoTask
) : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        outer.fragment.disableSoftInput()
        return false
    }
}
