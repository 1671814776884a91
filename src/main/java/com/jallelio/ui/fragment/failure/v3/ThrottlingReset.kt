/*
 * Re-enables a view and restores its full opacity, ignoring any exception thrown while doing so.
 */
package com.jallelio.ui.fragment.failure.v3

import android.view.View

class ThrottlingReset(private val view: View) : () -> Unit {

    override fun invoke() {
        try {
            view.isEnabled = true
            view.alpha = 1.0F
        } catch (e: Throwable) {
        }
    }

}
