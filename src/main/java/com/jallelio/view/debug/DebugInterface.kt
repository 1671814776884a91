/*
 * Declares a hook that attaches a debug touch handler to a view.
 */
package com.jallelio.view.debug

import android.view.View
import androidx.fragment.app.FragmentManager

interface DebugInterface {
    fun setOnDebugTouchListener(view: View, supportFragmentManager: FragmentManager)
}
