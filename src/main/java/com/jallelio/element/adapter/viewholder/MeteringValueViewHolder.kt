/*
 * Shows a numeric metering with its unit and lets the user edit the value. On each edit it checks
 * the text against the metering's optional bounds before emitting an Update. The bounds only drive
 * the alert row; the edited text is reported whether or not it is in range. Watchers left from
 * earlier binds are silenced by comparing their captured bindId with bindCount.
 */
package com.jallelio.element.adapter.viewholder

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jallelio.element.EmptyMetering
import com.jallelio.element.Metering
import com.jallelio.element.MeteringValue
import com.jallelio.element.adapter.MeteringEvent
import com.jallelio.element.adapter.Update
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.extensions.onSimpleTextChanged

import jallelio.activity.R

class MeteringValueViewHolder(val view: View) : MeteringViewHolder(view) {

    private var bindCount = 0

    override fun bind(metering: Metering, hasFailureContext: Boolean, listener: (MeteringEvent) -> Unit) {
        super.bind(metering, hasFailureContext, listener)
        val name = "${metering.name} (${metering.unit})"
        view.findViewById<TextView>(R.id.name).text = name
        // A missing bound becomes an infinity, so that side can never raise an alert.
        val minValue = metering.minValue ?: Double.NEGATIVE_INFINITY
        val maxValue = metering.maxValue ?: Double.POSITIVE_INFINITY
        val selectedValue: MeteringValue = metering.selectedValue ?: metering.values?.firstOrNull() ?: EmptyMetering.get()
        val bindId = ++bindCount
        view.findViewById<EditText>(R.id.value).setText(selectedValue.value)
        view.findViewById<EditText>(R.id.value).onSimpleTextChanged {
            if (bindId != bindCount) return@onSimpleTextChanged
            val alertText: String? =
                if ((it.toDoubleOrNull() ?: Double.NEGATIVE_INFINITY) < minValue)
                    view.context.getString(R.string.smaller_than_min) + " $minValue " + metering.unit
                else if ((it.toDoubleOrNull() ?: Double.POSITIVE_INFINITY) > maxValue)
                    view.context.getString(R.string.bigger_than_max) + " $maxValue " + metering.unit
                else null

            if (alertText.isNotNullOrEmpty()) {
                view.findViewById<LinearLayout>(R.id.alertLayout).setBackgroundColor(ContextCompat.getColor(view.context, R.color.LightGrey))
                view.findViewById<LinearLayout>(R.id.alertLayout).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.alertLabel).text = alertText
            } else {
                view.findViewById<LinearLayout>(R.id.alertLayout).setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
                view.findViewById<LinearLayout>(R.id.alertLayout).visibility = View.GONE
                view.findViewById<TextView>(R.id.alertLabel).text = ""
            }
            val newValue = selectedValue.copy(value = it)
            listener(Update(metering.copy(selectedValue = newValue)))
        }
    }
}
