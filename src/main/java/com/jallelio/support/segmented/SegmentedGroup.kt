/*
 * The attributes are read once in init. updateBackground then gives each RadioButton child its own
 * state-list background and text colours. It runs after inflation and again whenever setTintColor
 * changes the tint, so a button added later is styled only on the next tint change. Children that
 * are not RadioButtons are skipped and get no segment styling.
 */
package com.jallelio.support.segmented

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jallelio.support.R

/**
 * A row of radio buttons drawn as one segmented control: the checked segment is filled with the
 * tint colour (sc_tint_color) and its text drawn in sc_checked_text_color; the others are outlined in
 * the tint, filled with sc_unchecked_tint_color. The outer corners are rounded by sc_corner_radius.
 */
class SegmentedGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    private var tintColor: Int
    private var checkedTextColor: Int
    private var uncheckedTintColor: Int
    private val cornerRadius: Float
    private val borderWidth: Int

    init {
        val metrics = resources.displayMetrics
        val a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedGroup)
        try {
            tintColor = a.getColor(R.styleable.SegmentedGroup_sc_tint_color, Color.parseColor("#0099CC"))
            checkedTextColor = a.getColor(R.styleable.SegmentedGroup_sc_checked_text_color, Color.WHITE)
            uncheckedTintColor = a.getColor(R.styleable.SegmentedGroup_sc_unchecked_tint_color, Color.TRANSPARENT)
            // The defaults are converted from dp to pixels; for example, at a density of 2 the
            // corner radius is 10 px and the border is 2 px.
            cornerRadius = a.getDimension(R.styleable.SegmentedGroup_sc_corner_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, metrics))
            // The default border is truncated to an int, so at a density of 0.75 it becomes 0.75
            // and then 0 px.
            borderWidth = a.getDimensionPixelSize(R.styleable.SegmentedGroup_sc_border_width,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics).toInt())
        } finally {
            a.recycle()
        }
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateBackground()
    }

    fun setTintColor(tintColor: Int) {
        this.tintColor = tintColor
        updateBackground()
    }

    private fun updateBackground() {
        val buttons = (0 until childCount).map { getChildAt(it) }.filterIsInstance<RadioButton>()
        // Corner radii come in (x, y) pairs clockwise from the top-left. The first button rounds
        // its left corners and the last its right ones. A single button rounds all four, while
        // three buttons give left-rounded, square and right-rounded segments.
        buttons.forEachIndexed { i, button ->
            val r = cornerRadius
            val left = if (i == 0) r else 0f
            val right = if (i == buttons.size - 1) r else 0f
            val radii = floatArrayOf(left, left, right, right, right, right, left, left)
            // Both states stroke the border in the tint; only the fill differs, tint when checked
            // and uncheckedTintColor otherwise.
            val checked = GradientDrawable().apply {
                cornerRadii = radii
                setColor(tintColor)
                setStroke(borderWidth, tintColor)
            }
            val unchecked = GradientDrawable().apply {
                cornerRadii = radii
                setColor(uncheckedTintColor)
                setStroke(borderWidth, tintColor)
            }
            button.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), checked)
                // The empty state set matches every state, so it must follow the checked entry or
                // the checked look would never show.
                addState(intArrayOf(), unchecked)
            }
            // With the radio circle removed, the segment fill is the only check indicator.
            button.buttonDrawable = null
            // Checked text uses checkedTextColor over the tint fill; unchecked text is drawn in
            // the tint itself.
            button.setTextColor(ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(checkedTextColor, tintColor)
            ))
        }
    }
}
