/*
 * Binds a cumulative metering to a text input labelled "name (unit)" and reports typed text as
 * UpdateValue. A single text listener is added for the holder's lifetime. It reads the metering
 * and listener stored in fields, so rebinding a recycled holder only swaps those fields. The text
 * is reset only when it differs from the value.
 */
package com.jallelio.view.feature.task.adapter.metering.holder

import android.view.View
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.view.R
import com.jallelio.view.components.TextInput
import com.jallelio.view.components.TextView
import com.jallelio.view.feature.task.adapter.metering.MeteringInteraction

internal class MeteringCumulativeViewHolder(val view: View) : MeteringViewHolder(view) {
    private var boundMetering: Metering.Cumulative? = null
    private var boundListener: ((MeteringInteraction) -> Unit)? = null
    private var textListenerAdded = false
    override fun bind(metering: Metering, listener: (MeteringInteraction) -> Unit) =
        with(view) {
            with(super.bind(metering, listener)) {
                metering as Metering.Cumulative

                // For example, name "Flow" with unit "L" gives "Flow (L)".
                val name = "${metering.name} (${metering.unit})"
                findViewById<TextView>(R.id.meteringName).text = name

                val value = metering.value
                // When the input already holds the value, nothing is reset. This keeps an edit
                // that the listener has just reported from being rewritten on the rebind.
                if (findViewById<TextInput>(R.id.meteringValue).text != value) {
                    val hasValue = !value.isNullOrBlank()
                    onValueChanged(hasValue)

                    // The field is cleared before setText, so the listener returns early on the
                    // change setText causes instead of reporting it as input against the previous
                    // metering.
                    boundMetering = null
                    findViewById<TextInput>(R.id.meteringValue).setText(value ?: "")

                    // bind runs on every recycle. This flag stops a second listener from being
                    // added, which would report each edit twice.
                    if (!textListenerAdded) {
                        textListenerAdded = true
                        findViewById<TextInput>(R.id.meteringValue).addOnTextChangeListener {
                            val current = boundMetering ?: return@addOnTextChangeListener
                            onValueChanged(!it.isBlank())
                            // Each edit replaces the whole value with the current text, based on
                            // the metering from the latest bind.
                            boundListener?.invoke(MeteringInteraction.UpdateValue(current.copy(value = it)))
                        }
                    }
                }
                // These are set after setText, so only later edits are reported, and they are
                // reported against this metering and listener.
                boundMetering = metering
                boundListener = listener
            }
        }
}
