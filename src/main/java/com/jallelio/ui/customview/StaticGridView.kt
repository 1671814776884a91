package com.jallelio.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * A grid that takes the height of all its rows instead of scrolling, for grids inside scrolling
 * lists.
 */
class StaticGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.gridViewStyle
) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }
}
