/*
 * MaterialButton subclass whose constructors only forward to the superclass, with setIcon setting
 * the icon from a drawable resource id.
 */
package com.jallelio.view.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton

class Button : MaterialButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setIcon(iconResourceId: Int) {
        setIconResource(iconResourceId)
        // The drawable is then loaded through AppCompatResources and assigned as the icon
        // directly.
        icon = AppCompatResources.getDrawable(context, iconResourceId)
    }

}
