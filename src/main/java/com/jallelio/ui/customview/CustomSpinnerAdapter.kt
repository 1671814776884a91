/*
 * Backs a spinner whose first item acts as a hint. That item is gray in the drop-down and cannot
 * be selected, while every other row is black and selectable.
 */
package com.jallelio.ui.customview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.jallelio.database.model.helper.StringWithTag

class CustomSpinnerAdapter(context: Context, textViewResourceId: Int, items: List<StringWithTag>) :
  ArrayAdapter<StringWithTag>(context, textViewResourceId, items) {
  init {
    this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
  }

  /**
   * Reuses the superclass row and sets its colour on every call, because a recycled convertView
   * may still carry the colour of another position.
   */
  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view: View = super.getDropDownView(position, convertView, parent)
    val tv = view as TextView
    if (position == 0) {
      // Set the hint text color gray
      tv.setTextColor(Color.GRAY)
    } else {
      tv.setTextColor(Color.BLACK)
    }
    return view
  }

  /**
   * Disabling position 0 stops the hint from being picked in the drop-down.
   */
  override fun isEnabled(position: Int): Boolean {
    return position != 0
  }
}
