/*
 * Binds a range metering row: it shows the name with its unit, fills the value field, and reports
 * each edit upward, with an alert when the typed number falls outside the metering's bounds. bind
 * saves the latest metering and listener in fields. The single text listener, attached on the
 * first bind, reads those fields, so a recycled holder reports edits against the item it currently
 * shows.
 */
package com.jallelio.view.feature.task.adapter.metering.holder

import android.view.View
import android.widget.LinearLayout
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.view.R
import com.jallelio.view.components.TextInput
import com.jallelio.view.components.TextView
import com.jallelio.view.feature.task.adapter.metering.MeteringInteraction

class MeteringRangeViewHolder(val view: View) : MeteringViewHolder(view) {
    private var currentMetering: Metering.Range? = null
    private var currentListener: ((MeteringInteraction) -> Unit)? = null
    private var textListenerAdded = false
    override fun bind(metering: Metering, listener: (MeteringInteraction) -> Unit) {
        super.bind(metering, listener)
        metering as Metering.Range
        // Overwrites the plain name written by the base bind; name "Pressure" with unit "bar"
        // gives "Pressure (bar)".
        val title = "${metering.name} (${metering.unit})"
        view.findViewById<TextView>(R.id.meteringName).text = title
        val min: Double = metering.min?.toDouble() ?: Double.NEGATIVE_INFINITY
        val max: Double = metering.max?.toDouble() ?: Double.POSITIVE_INFINITY
        val value = metering.value
        currentMetering = metering
        currentListener = listener

        // The field is rewritten only when its text differs from the model, so rebinding with the
        // value just typed leaves it alone; the listener is attached only inside this branch.
        if (view.findViewById<TextInput>(R.id.meteringValue).getText() != value) {
            onValueChanged(value.isNullOrBlank().not())
            view.findViewById<TextInput>(R.id.meteringValue).setText(value.orEmpty())
            val addListener = !textListenerAdded
            textListenerAdded = true
            if (addListener) view.findViewById<TextInput>(R.id.meteringValue).addOnTextChangeListener { text ->
                val metering = currentMetering ?: return@addOnTextChangeListener
                val listener = currentListener ?: return@addOnTextChangeListener
                val min: Double = metering.min?.toDouble() ?: Double.NEGATIVE_INFINITY
                val max: Double = metering.max?.toDouble() ?: Double.POSITIVE_INFINITY
                onValueChanged(text.isNotBlank())
                val meteringValue = text.toDoubleOrNull()
                // Missing bounds are infinite, so that side never alerts; with min 10 and max 20,
                // text "25" fails the first test and passes the second, giving the max message,
                // "20.0" and the unit, while "15" yields null and hides the alert.
                val alert = when {
                    (meteringValue ?: Double.NEGATIVE_INFINITY) < min -> "${
                        view.context.getString(R.string.smaller_than_min)
                    } $min ${metering.unit}"
                    (meteringValue ?: Double.POSITIVE_INFINITY) > max -> "${
                        view.context.getString(
                            R.string.bigger_than_max
                        )
                    } $max ${metering.unit}"
                    else -> null
                }
                if (!alert.isNullOrBlank()) {
                    view.findViewById<android.widget.TextView>(R.id.alertLabel).text = alert
                    view.findViewById<LinearLayout>(R.id.alertLayout).visibility = View.VISIBLE
                } else {
                    view.findViewById<android.widget.TextView>(R.id.alertLabel).text = ""
                    view.findViewById<LinearLayout>(R.id.alertLayout).visibility = View.GONE
                }
                // Reported even while an alert shows, so out-of-range values still reach the
                // model.
                listener(MeteringInteraction.UpdateValue(metering.copy(value = text)))
            }
        }
    }
}
