/*
 * The menu button is built in code. After inflation, the layout's children move into an inner
 * vertical container, and the menu button is added beside it. Each tap on the menu button calls
 * open or close. These show or hide the container and rotate the button. isOpened is the only open
 * state, so open and close return at once when the menu is already in the asked state.
 */
package com.jallelio.support.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.jallelio.support.R
import com.google.android.material.floatingactionbutton.FloatingActionButton as MaterialFloatingActionButton

/**
 * A floating action button (menu_icon, menu_colorNormal) that opens and closes the buttons laid out
 * inside it in the layout: closed, only the menu button shows; open, the buttons stack above it
 * (or below it with menu_openDirection "down").
 */
class FloatingActionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val menuButton = MaterialFloatingActionButton(context)
    private val buttons = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.END or Gravity.CENTER_HORIZONTAL
    }
    private val openUp: Boolean

    var isOpened = false
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.END or Gravity.CENTER_HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionMenu)
        try {
            menuButton.setImageDrawable(a.getDrawable(R.styleable.FloatingActionMenu_menu_icon)
                ?: context.getDrawable(R.drawable.fab_add))
            if (a.hasValue(R.styleable.FloatingActionMenu_menu_colorNormal))
                menuButton.backgroundTintList = ColorStateList.valueOf(a.getColor(R.styleable.FloatingActionMenu_menu_colorNormal, 0))
            if (a.getInt(R.styleable.FloatingActionMenu_menu_fab_size, 0) == 1) menuButton.size = MaterialFloatingActionButton.SIZE_MINI
            // A menu_openDirection of 0, which is also the default, opens up; any other value
            // opens down.
            openUp = a.getInt(R.styleable.FloatingActionMenu_menu_openDirection, 0) == 0
        } finally {
            a.recycle()
        }
        menuButton.setOnClickListener { if (isOpened) close(true) else open(true) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children are copied out before removeAllViews, since removing them changes
        // childCount and shifts the indices.
        val inflated = (0 until childCount).map { getChildAt(it) }
        removeAllViews()
        inflated.forEach { buttons.addView(it) }
        buttons.visibility = View.GONE
        addView(buttons)
        // Opening up puts the menu button after the container, at the bottom; opening down inserts
        // it at index 0, above the container.
        if (openUp) addView(menuButton) else addView(menuButton, 0)
    }

    fun open(animate: Boolean) {
        if (isOpened) return
        isOpened = true
        showButtons(true, animate)
        // A 45° rotation marks the open state, and close turns the button back to 0°.
        if (animate) menuButton.animate().rotation(45f) else menuButton.rotation = 45f
    }

    fun close(animate: Boolean) {
        if (!isOpened) return
        isOpened = false
        showButtons(false, animate)
        if (animate) menuButton.animate().rotation(0f) else menuButton.rotation = 0f
    }

    private fun showButtons(show: Boolean, animate: Boolean) {
        buttons.visibility = if (show) View.VISIBLE else View.GONE
        // Only showing fades in from alpha 0; hiding goes to GONE at once with no animation.
        if (show && animate) {
            buttons.alpha = 0f
            buttons.animate().alpha(1f)
        }
    }
}
