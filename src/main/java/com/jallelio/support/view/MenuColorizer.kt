/*
 * colorMenu walks the items by index and recurses into each sub-menu with the same colour.
 */
package com.jallelio.support.view

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Menu
import androidx.annotation.ColorInt

/**
 * Tints the icons of a menu, sub-menus included, with one colour.
 */
object MenuColorizer {

    @JvmStatic
    fun colorMenu(activity: Activity, menu: Menu, @ColorInt color: Int) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // mutate gives the icon its own drawable state so other users of the resource stay
            // untinted; SRC_IN keeps the icon's shape and replaces its colours.
            item.icon?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            item.subMenu?.let { colorMenu(activity, it, color) }
        }
    }
}
