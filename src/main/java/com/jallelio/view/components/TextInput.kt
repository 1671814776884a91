package com.jallelio.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jallelio.view.databinding.TextInputBinding
import com.jallelio.view.extensions.addSimpleTextWatcher

/**
 * A text field; android:hint and android:inputType given in the layout go to the inner field.
 */
class TextInput : FrameLayout {

    private lateinit var binding: TextInputBinding

    constructor(context: Context) : super(context) {
        setupTextInput(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupTextInput(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupTextInput(context, attrs)
    }

    private fun setupTextInput(context: Context, attrs: AttributeSet?) {
        binding = TextInputBinding.inflate(LayoutInflater.from(context), this, true)
        // obtainStyledAttributes wants the ids in ascending order: hint before inputType.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
        try {
            binding.root.hint = typedArray.getText(0)
            if (typedArray.hasValue(1)) binding.textInputEditText.inputType = typedArray.getInt(1, 0)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The same value as getText(), for callers that read it as a property.
     */
    val text: String
        @JvmName("text") get() = getText()

    fun getText(): String = binding.textInputEditText.text?.toString() ?: ""

    fun setText(text: String?) = binding.textInputEditText.setText(text)

    /**
     * The listener gets the whole text after each change, setText included.
     */
    fun addOnTextChangeListener(action: (value: String) -> Unit) {
        binding.textInputEditText.addSimpleTextWatcher(action)
    }

}
