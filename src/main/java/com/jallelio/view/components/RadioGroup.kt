/*
 * Subclasses android.widget.RadioGroup, passing both constructor forms straight through and adding
 * nothing else.
 */
package com.jallelio.view.components

import android.content.Context
import android.util.AttributeSet

/**
 * android.widget.RadioGroup has only these two constructors.
 */
class RadioGroup : android.widget.RadioGroup {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}
