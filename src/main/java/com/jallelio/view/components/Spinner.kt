package com.jallelio.view.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner

class Spinner : AppCompatSpinner {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * One row: [name] is what the spinner shows, [item] what it stands for (null for a
     * placeholder).
     */
    class SpinnerItem<T>(val name: String, val item: T? = null) {
        override fun toString(): String = name
    }

    /**
     * A non-null [initialItem] takes position 0, so the items added later start at position 1.
     */
    class SpinnerAdapter<T>(context: Context, initialItem: SpinnerItem<T>?) :
        ArrayAdapter<SpinnerItem<T>>(context, android.R.layout.simple_spinner_item) {
        init {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            initialItem?.let { add(it) }
        }
    }

}
