package com.jallelio.support.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.jallelio.support.R
import com.google.android.material.floatingactionbutton.FloatingActionButton as MaterialFloatingActionButton

/**
 * A Material floating action button that also reads the fab_* attributes of the app's layouts:
 * fab_colorNormal (background), fab_colorPressed (ripple), fab_size (normal or mini) and fab_label
 * (its description, shown as tooltip).
 */
class FloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : MaterialFloatingActionButton(context, attrs, defStyleAttr) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionButton, defStyleAttr, 0)
        try {
            if (a.hasValue(R.styleable.FloatingActionButton_fab_colorNormal))
                backgroundTintList = ColorStateList.valueOf(a.getColor(R.styleable.FloatingActionButton_fab_colorNormal, 0))
            if (a.hasValue(R.styleable.FloatingActionButton_fab_colorPressed))
                rippleColor = a.getColor(R.styleable.FloatingActionButton_fab_colorPressed, 0)
            if (a.getInt(R.styleable.FloatingActionButton_fab_size, 0) == 1) size = SIZE_MINI
            a.getString(R.styleable.FloatingActionButton_fab_label)?.let {
                contentDescription = it
                tooltipText = it
            }
        } finally {
            a.recycle()
        }
    }
}
