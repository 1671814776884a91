/*
 * Shows a metering's values as a row of segmented radio buttons and reports the user's choice as
 * an Update event. Each bind sorts the values and rebuilds the buttons from scratch. It then
 * restores the stored selection by matching button tags to value ids. The change listener is
 * attached only after that, so the rebuild does not report itself as a user choice.
 */
package com.jallelio.element.adapter.viewholder

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jallelio.element.Metering
import com.jallelio.element.MeteringValuesComparator
import com.jallelio.element.adapter.MeteringEvent
import com.jallelio.element.adapter.Update
import com.jallelio.v3.provider.os.OS

import jallelio.activity.R

class MeteringAuditViewHolder(val view: View) : MeteringViewHolder(view) {

    override fun bind(metering: Metering, hasFailureContext: Boolean, listener: (MeteringEvent) -> Unit) {
        super.bind(metering, hasFailureContext, listener)
        metering.values?.sortedWith(MeteringValuesComparator)?.let {
            // The first and last weighted values in sorted order set the red and green ends. For
            // weights 1, 2, 3 in that order, 1 is red, 3 is green and 2 is yellow.
            val minValue = it.find { meteringValue -> meteringValue.weight != null }
            val maxValue = it.findLast { meteringValue -> meteringValue.weight != null }
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT, 1.0f)
            // Dropping the old listener before clearing and re-checking stops the rebuild from
            // emitting Updates through a listener bound to an earlier metering.
            view.findViewById<RadioGroup>(R.id.segmented).setOnCheckedChangeListener(null)
            view.findViewById<RadioGroup>(R.id.segmented).removeAllViews()
            for (item in it) {
                val radioButton = RadioButton(view.context)
                // The tag holds the value id, which is used both to restore the selection and to
                // map a checked button back to a value.
                radioButton.tag = item.id
                radioButton.text = item.value
                radioButton.setButtonDrawable(android.R.color.transparent)
                radioButton.setTextColor(ContextCompat.getColorStateList(view.context, R.color.segmented_text_color))
                val weight = item.weight
                when {
                    weight == null -> radioButton.setBackgroundResource(R.drawable.segmented_select_gray)
                    // Because this check comes first, a weight equal to both ends is red, so if
                    // every weighted value shares one weight, all of them are red.
                    weight == minValue?.weight ->
                        radioButton.setBackgroundResource(R.drawable.segmented_select_red)
                    weight == maxValue?.weight ->
                        radioButton.setBackgroundResource(R.drawable.segmented_select_green)
                    else -> radioButton.setBackgroundResource(R.drawable.segmented_select_yellow)
                }
                radioButton.gravity = Gravity.CENTER
                radioButton.layoutParams = params

                view.findViewById<RadioGroup>(R.id.segmented).addView(radioButton)
            }

            // The buttons get no explicit ids, so the check uses the ids RadioGroup generates for
            // its children. If the stored value has no matching button, nothing is checked.
            metering.selectedValue?.let { selectedValue ->
                view.findViewWithTag<View>(selectedValue.id)?.let { selected ->
                    view.findViewById<RadioGroup>(R.id.segmented).check(selected.id)
                }
            }

            view.findViewById<RadioGroup>(R.id.segmented).setOnCheckedChangeListener { group, checkedId ->
                OS.hideKeyboard(view.context, v)
                if (hasFailureContext) {
                    itemView.setBackgroundColor(ContextCompat.getColor(v.context, R.color.jallelio_alert_background))
                    view.findViewById<LinearLayout>(R.id.alertLayout).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.alertLabel).setText(com.jallelio.view.R.string.reading_generate_failure)
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(v.context, R.color.jallelio_default_background))
                    view.findViewById<LinearLayout>(R.id.alertLayout).visibility = View.GONE
                }
                val radio = group.findViewById<View>(checkedId)
                val res = radio.tag
                // A tag that is not a Long matches no value, and the emitted copy then has a null
                // selection.
                val selectedValue = metering.values?.find { res is Long && it.id == res }
                listener(Update(metering.copy(selectedValue = selectedValue)))
            }
        }
    }
}
