package com.jallelio.support.expandable

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jallelio.support.R

/**
 * A text view that shows its first lines (android:maxLines of the layout) and opens to the whole
 * text, and back, on [toggle], animated over animation_duration ms.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val collapsedLines: Int = maxLines
    private val animationDuration: Long
    var isExpanded = false
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyleAttr, 0)
        try {
            animationDuration = a.getInt(R.styleable.ExpandableTextView_animation_duration, 300).toLong()
        } finally {
            a.recycle()
        }
    }

    fun toggle() {
        isExpanded = !isExpanded
        val target = if (isExpanded) maxOf(lineCount, collapsedLines) else collapsedLines
        ObjectAnimator.ofInt(this, "maxLines", target).setDuration(animationDuration).start()
    }
}
