/*
 * A LinearLayoutManager that turns off predictive item animations and otherwise passes each
 * constructor's arguments straight to the superclass.
 */
package com.jallelio.support.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MyLinearLayoutManager : LinearLayoutManager {

  /**
   * Returning false tells RecyclerView not to run predictive item animations with this manager.
   */
  override fun supportsPredictiveItemAnimations(): Boolean {
    return false
  }

  constructor(context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) : super(
    context,
    orientation,
    reverseLayout
  )

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
  )

}
