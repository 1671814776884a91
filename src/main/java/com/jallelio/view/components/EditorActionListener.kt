/*
 * Wraps a lambda as an editor action listener, passing on only the action id and returning the
 * lambda's result as whether the action was consumed.
 */
package com.jallelio.view.components

import android.view.KeyEvent
import android.widget.TextView

internal class EditorActionListener(
    private val action: (actionId: Int) -> Boolean
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean = action(actionId)

}
