/*
 * Subclasses MaterialTextView and passes each of its three constructor forms straight through,
 * adding no behaviour of its own.
 */
package com.jallelio.view.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class TextView : MaterialTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

}
