/*
 * Lets the parent and the check drawable settle the width in the normal measure pass, then uses
 * that width as the height too.
 */
package com.jallelio.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A check box as tall as it is wide.
 */
class SquareCustomCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored: a box measured 48 px wide becomes 48 × 48 even in a shorter
        // slot.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
