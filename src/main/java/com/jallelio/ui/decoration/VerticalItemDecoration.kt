package com.jallelio.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of [spaceDp] between the rows of a vertical list (none above the first row).
 */
class VerticalItemDecoration(context: Context?, spaceDp: Float = 8f) : RecyclerView.ItemDecoration() {

    private val space: Int = context?.let {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, it.resources.displayMetrics).toInt()
    } ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }
}
