package com.jallelio.ui.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * A text watcher that hands the whole text of its view to [validate] after each change.
 */
abstract class TextValidator(private val textView: TextView) : TextWatcher {

    abstract fun validate(textView: TextView, text: String)

    override fun afterTextChanged(s: Editable?) = validate(textView, textView.text.toString())

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
