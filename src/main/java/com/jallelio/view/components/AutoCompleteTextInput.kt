/*
 * Compound input that inflates a TextInputLayout holding an AutoCompleteTextView, fills it from
 * XML attributes and offers a list of options to pick from. A picked option is held in
 * selectedOption and checked against the text by its toString. Typing runs a lenient check through
 * the text watcher, while picking or calling validateSelection runs a strict one. The text watcher
 * and editor listener are removed when the view leaves the window and registered again when it
 * returns.
 */
package com.jallelio.view.components

import android.content.Context
import android.content.res.TypedArray
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import com.jallelio.view.R
import com.jallelio.view.extensions.addSimpleTextWatcher
import com.jallelio.view.extensions.hideKeyboard

class AutoCompleteTextInput : FrameLayout {

    private lateinit var autoCompleteTextView: AutoCompleteTextView
    private lateinit var textInputLayout: TextInputLayout
    private var errorMessage: String? = null
    private var selectedOption: Any? = null
    private var textWatcher: TextWatcher? = null
    private var editorActionListener: EditorActionListener? = null
    /**
     * Set only on detach, so the first attach does not register the watcher a second time.
     */
    private var listenersDetached = false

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
        val binding: View = inflate(context, R.layout.text_input_auto_complete, this)
        textInputLayout = binding.findViewById(R.id.textInputLayout)
        // Uses the layout's edit text when it is an AutoCompleteTextView, otherwise looks the view
        // up by id.
        autoCompleteTextView = (textInputLayout.editText as? AutoCompleteTextView) ?: binding.findViewById(R.id.textInputEditText)
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AutoCompleteTextInput, 0, 0)

        try {
            setHint(typedArray.getString(R.styleable.AutoCompleteTextInput_android_hint))
            setText(typedArray.getString(R.styleable.AutoCompleteTextInput_android_text))
            errorMessage = typedArray.getString(R.styleable.AutoCompleteTextInput_validation_error_message)
        } finally {
            // Recycled in finally so the typed array is released even if one of the setters
            // throws.
            typedArray.recycle()
        }

        // Registered after the XML text is set, so that initial text is not validated.
        addOnTextChangeListener { validateInput(it) }
        setOnEditorAction {
            if (it == EditorInfo.IME_ACTION_DONE) hideKeyboard(context, this)
            // Returning false leaves the action unconsumed, so default handling still runs after
            // the keyboard is hidden.
            false
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textInputLayout.isEnabled = enabled
    }

    fun setOptions(options: List<Any>) {
        val adapter = ArrayAdapter(context, R.layout.text_input_auto_complete_list_item, options)
        autoCompleteTextView.setAdapter(adapter)

        autoCompleteTextView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item is read back from the adapter by position, and its toString is what
                // later checks compare with the text.
                selectedOption = autoCompleteTextView.adapter.getItem(position)
                validateSelection()
            }
        }
    }

    fun validateSelection(): Boolean {
        val text = getText()
        // Strict check: any non-empty text must equal the selection's toString, so with "Red"
        // selected the text "Re" is an error, and text with no selection at all is an error too;
        // empty text passes and clears the selection.
        val hasError = text.isNotEmpty() && selectedOption?.toString() != text
        setError(if (hasError) errorMessage else null)

        if (text.isEmpty()) selectedOption = null

        return !hasError
    }

    private fun validateInput(text: String): Boolean {
        // Lenient check: text typed before any option is picked is not an error, and an error
        // shows only once a selection exists and the text differs from it.
        val hasError = selectedOption != null && text.isNotEmpty() && selectedOption?.toString() != text
        setError(if (hasError) errorMessage else null)

        if (text.isEmpty()) selectedOption = null

        return !hasError
    }

    fun setSelectedOption(option: Any?) {
        // The selection is stored before the text is set, so the watcher's validateInput sees
        // matching text and clears any error.
        selectedOption = option
        setText(option?.toString())
    }

    fun getText(): String = autoCompleteTextView.text?.toString() ?: ""

    /**
     * Yields the selection only while the text still matches it, so after the user edits the text
     * this returns null even though selectedOption is still stored.
     */
    fun getSelectedOption(): Any? = if (selectedOption?.toString() == getText()) selectedOption else null

    fun setHint(hint: String? = null) {
        // Hint display is switched off when the hint is null or empty.
        textInputLayout.isHintEnabled = !hint.isNullOrEmpty()
        textInputLayout.hint = hint
    }

    fun setText(text: String? = null) = autoCompleteTextView.setText(text)

    fun setError(error: String? = null) {
        // Error display is switched off for a null or empty message, which is how the validators
        // clear the error.
        textInputLayout.isErrorEnabled = !error.isNullOrEmpty()
        textInputLayout.error = error
    }

    fun addOnTextChangeListener(action: (value: String) -> Unit) {
        // Only the most recently added watcher is kept, and it is the one removed by default and
        // restored on reattach.
        textWatcher = autoCompleteTextView.addSimpleTextWatcher(action)
    }

    fun removeOnTextChangeListener(textWatcher: TextWatcher? = this.textWatcher) {
        autoCompleteTextView.removeTextChangedListener(textWatcher)
    }

    private fun setOnEditorAction(action: (actionId: Int) -> Boolean) {
        editorActionListener = EditorActionListener(action)
        autoCompleteTextView.setOnEditorActionListener(editorActionListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (listenersDetached) {
            textWatcher?.let { autoCompleteTextView.addTextChangedListener(it) }
            autoCompleteTextView.setOnEditorActionListener(editorActionListener)
            listenersDetached = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The stored watcher and editor listener references stay in place, so onAttachedToWindow
        // can register them again.
        textWatcher?.let { removeOnTextChangeListener(it) }
        autoCompleteTextView.setOnEditorActionListener(null)
        listenersDetached = true
    }

}
