/*
 * Inflates the warning layout into this frame and copies the layout's text attribute into the
 * inner text view. All three constructors run the same setup; the code-only one passes no
 * attribute set.
 */
package com.jallelio.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jallelio.view.databinding.WarningTextBinding

/**
 * A warning line; its message is the android:text given in the layout.
 */
class WarningText : FrameLayout {

    constructor(context: Context) : super(context) {
        setupWarningText(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupWarningText(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupWarningText(context, attrs)
    }

    private fun setupWarningText(context: Context, attrs: AttributeSet?) {
        val binding = WarningTextBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        try {
            // Only a text given in the layout replaces the inflated view's text; with none, the
            // inflated text stays.
            typedArray.getText(0)?.let { binding.warningText.text = it }
        } finally {
            // Recycling in finally returns the TypedArray even when reading it throws.
            typedArray.recycle()
        }
    }

}
