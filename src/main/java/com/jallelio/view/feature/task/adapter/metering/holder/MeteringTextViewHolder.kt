/*
 * Binds a free-text metering row, mirroring the field into the model and reporting edits through
 * the listener saved by the latest bind. The text listener is attached once and reads the bound
 * fields when an edit happens.
 */
package com.jallelio.view.feature.task.adapter.metering.holder

import android.view.View
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.view.R
import com.jallelio.view.components.TextInput
import com.jallelio.view.feature.task.adapter.metering.MeteringInteraction

class MeteringTextViewHolder(val view: View) : MeteringViewHolder(view) {
    private var boundMetering: Metering.Text? = null
    private var boundListener: ((MeteringInteraction) -> Unit)? = null
    private var textListenerAdded = false
    /**
     * Raised around the programmatic setText so that the listener ignores text written by bind and
     * reports only user edits.
     */
    private var settingText = false
    override fun bind(metering: Metering, listener: (MeteringInteraction) -> Unit) {
        super.bind(metering, listener)
        metering as Metering.Text
        boundMetering = metering
        boundListener = listener
        if (view.findViewById<TextInput>(R.id.meteringValue).getText() != metering.value) {
            val value = metering.value
            onValueChanged(value.isNullOrBlank().not())
            settingText = true
            view.findViewById<TextInput>(R.id.meteringValue).setText(metering.value.orEmpty())
            settingText = false
            if (!textListenerAdded) {
                textListenerAdded = true
                view.findViewById<TextInput>(R.id.meteringValue)
                    .addOnTextChangeListener { text ->
                        if (settingText) return@addOnTextChangeListener
                        onValueChanged(text.isNotBlank())
                        // With no bound metering yet, the edit still updates the row's visibility
                        // but is not reported.
                        val current = boundMetering ?: return@addOnTextChangeListener
                        boundListener?.invoke(MeteringInteraction.UpdateValue(current.copy(value = text)))
                    }
            }
        }
    }
}
