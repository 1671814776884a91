/*
 * Binds a metering's value to a free-text field and emits an Update with the edited text on every
 * change.
 */
package com.jallelio.element.adapter.viewholder

import android.view.View
import android.widget.EditText

import com.jallelio.element.EmptyMetering
import com.jallelio.element.Metering
import com.jallelio.element.MeteringValue
import com.jallelio.element.adapter.MeteringEvent
import com.jallelio.element.adapter.Update
import com.jallelio.v3.extensions.onSimpleTextChanged

import jallelio.activity.R

class MeteringTextViewHolder(val view: View) : MeteringViewHolder(view) {

    private var bindCount = 0

    override fun bind(metering: Metering, hasFailureContext: Boolean, listener: (MeteringEvent) -> Unit) {
        super.bind(metering, hasFailureContext, listener)
        // The value falls back to the first value and then to EmptyMetering. The emitted copy
        // keeps that value's other fields and replaces only its text.
        val selectedValue: MeteringValue = metering.selectedValue ?: metering.values?.firstOrNull() ?: EmptyMetering.get()
        val bindId = ++bindCount
        view.findViewById<EditText>(R.id.value).setText(selectedValue.value)
        view.findViewById<EditText>(R.id.value).onSimpleTextChanged {
            // Every bind increments bindCount. Watchers captured by earlier binds, including any
            // fired by the setText above, therefore see a stale bindId and do nothing.
            if (bindId != bindCount) return@onSimpleTextChanged
            listener(Update(metering.copy(selectedValue = selectedValue.copy(value = it))))
        }
    }
}
