/*
 * Measures the image as usual, then replaces the height with the measured width, whatever height
 * the parent offered.
 */
package com.jallelio.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view as tall as it is wide.
 */
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A measured width of 120 px gives 120 × 120, whatever the height spec allowed.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
