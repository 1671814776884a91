/*
 * Lists a metering's value strings in a spinner and turns each selection into an Update carrying a
 * copy of the metering with the matching value.
 */
package com.jallelio.element.adapter.viewholder

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner

import com.jallelio.element.Metering
import com.jallelio.element.adapter.MeteringEvent
import com.jallelio.element.adapter.Update

import jallelio.activity.R

class MeteringCatalogViewHolder(val view: View) : MeteringViewHolder(view) {

    override fun bind(metering: Metering, hasFailureContext: Boolean, listener: (MeteringEvent) -> Unit) {
        super.bind(metering, hasFailureContext, listener)
        val data = metering.values?.map { it.value } ?: emptyList()
        val adapter = ArrayAdapter(v.context, android.R.layout.simple_dropdown_item_1line, data)
        view.findViewById<AppCompatSpinner>(R.id.spinner).adapter = adapter
        // If there is no stored selection, bind itself emits an Update choosing the first value,
        // or null when the list is empty.
        metering.selectedValue?.let { view.findViewById<AppCompatSpinner>(R.id.spinner).setSelection(adapter.getPosition(it.value)) }
            ?: listener(Update(metering.copy(selectedValue = metering.values?.firstOrNull())))
        view.findViewById<AppCompatSpinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is mapped back to a value by its text, so if several values share
                // the same text, the first of them is chosen.
                val selectedValue = metering.values?.find { data[position] == it.value }
                listener(Update(metering.copy(selectedValue = selectedValue)))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) =
                listener(Update(metering.copy(selectedValue = null)))

        }
    }
}
