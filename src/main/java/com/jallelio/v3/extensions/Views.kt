/*
 * Lets a TextView take a one-argument lambda that receives its whole text after each edit.
 */
package com.jallelio.v3.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

inline fun TextView.onSimpleTextChanged(crossinline listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is passed on as "".
            listener.invoke((s?.toString() ?: ""))
        }

        // The other two callbacks are required by TextWatcher and do nothing.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
