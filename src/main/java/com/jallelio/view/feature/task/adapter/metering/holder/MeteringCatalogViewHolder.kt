/*
 * Binds a catalog metering to a spinner that lists its option values. It selects the stored value
 * or, when there is none, reports the first option as the value. Later selections are sent as
 * UpdateValue with the option whose text matches the chosen entry.
 */
package com.jallelio.view.feature.task.adapter.metering.holder

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.view.R
import com.jallelio.view.feature.task.adapter.metering.MeteringInteraction

class MeteringCatalogViewHolder(val view: View) : MeteringViewHolder(view) {

    override fun bind(metering: Metering, listener: (MeteringInteraction) -> Unit) = with(view) {
        with(super.bind(metering, listener)) {
            // The cast throws for any other Metering type; after it, options and copy are the
            // Catalog ones.
            metering as Metering.Catalog
            // The spinner shows only the value strings, and options are matched back by text. With
            // duplicate texts, the first matching option wins.
            val options = metering.options.map { it.value }
            val adapter = ArrayAdapter(
                context,
                android.R.layout.simple_dropdown_item_1line,
                options
            )

            findViewById<AppCompatSpinner>(R.id.spinner).adapter = adapter
            val value = metering.value
            if (value != null) {
                findViewById<AppCompatSpinner>(R.id.spinner).setSelection(adapter.getPosition(value.value))
            } else {
                // The default goes out through the listener rather than into this bind, so
                // onValueChanged below still gets false. An empty options list reports null.
                listener(MeteringInteraction.UpdateValue(metering.copy(value = metering.options.firstOrNull())))
            }

            onValueChanged(metering.value != null)

            // AdapterView delivers selection callbacks after layout, so the selection set above
            // can also arrive here and be reported.
            findViewById<AppCompatSpinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    listener(MeteringInteraction.UpdateValue(metering.copy(value = null)))
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedView: View?,
                    position: Int,
                    id: Long
                ) {
                    findViewById<AppCompatSpinner>(R.id.spinner).requestFocus()
                    // The position indexes the shown strings, and the option is found again by its
                    // text.
                    val option = metering.options.firstOrNull { it.value == options[position] }
                    listener(MeteringInteraction.UpdateValue(metering.copy(value = option)))
                }
            }
        }
    }

}
