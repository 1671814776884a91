/*
 * Binds an audit metering as a row of radio buttons, one per option, coloured by weight, and
 * reports the user's pick as an UpdateValue carrying that option. The base bind runs first. The
 * radio group is then rebuilt, and the stored value is checked in code. The change listener
 * ignores checks made in code by requiring a pressed child, so binding never reports a value back.
 */
package com.jallelio.view.feature.task.adapter.metering.holder

import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.view.R
import com.jallelio.view.extensions.hideKeyboard
import com.jallelio.view.feature.task.adapter.metering.MeteringInteraction

internal class MeteringAuditViewHolder(val view: View) : MeteringViewHolder(view) {

    override fun bind(metering: Metering, listener: (MeteringInteraction) -> Unit) = with(view) {
        with(super.bind(metering, listener)) {
            // Only Audit meterings may be bound here: the cast throws otherwise, and after it
            // options and copy are the Audit ones.
            metering as Metering.Audit

            val options = metering.options
            // These are the first and last weighted options in list order, not the lowest and
            // highest weights. For weights null, 1, 2, 3 they are 1 and 3.
            val leastWeightedOption = options.firstOrNull { it.weight != null }
            val mostWeightedOption = options.lastOrNull { it.weight != null }
            // One params object is shared by all buttons. Weight 1 gives every button an equal
            // share of the group.
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT,
                1f
            )
            // Holders are reused, so buttons from an earlier bind are removed before this
            // metering's options are added.
            findViewById<RadioGroup>(R.id.segmented).removeAllViews()
            options.forEach { option ->
                val radioButton = RadioButton(view.context).apply {
                    // The option id in the tag is used to find the button for the stored value and
                    // to map a checked button back to its option.
                    this.tag = option.id
                    this.text = option.value
                    // A transparent button drawable hides the radio circle, so only the text and
                    // the coloured background show.
                    this.setButtonDrawable(android.R.color.transparent)
                    this.setTextColor(ContextCompat.getColorStateList(
                        view.context,
                        R.color.metering_audit_option_text_color
                    ))

                    // First weighted option is red, last one green, the ones between yellow
                    when (option.weight) {
                        // Branches are tried in order and compare weight values, not positions.
                        // Weights 1, 2, 2, 3 give red, yellow, yellow, green. A single weighted
                        // option matches red first, and a later option with the same weight as the
                        // first is also red.
                        null -> {
                            this.setBackgroundResource(R.drawable.metering_audit_option_gray)
                        }

                        leastWeightedOption?.weight -> {
                            this.setBackgroundResource(R.drawable.metering_audit_option_red)
                        }

                        mostWeightedOption?.weight -> {
                            this.setBackgroundResource(R.drawable.metering_audit_option_green)
                        }

                        else -> {
                            this.setBackgroundResource(R.drawable.metering_audit_option_yellow)
                        }
                    }

                    this.gravity = Gravity.CENTER
                    this.layoutParams = layoutParams
                }

                findViewById<RadioGroup>(R.id.segmented).addView(radioButton)
            }

            onValueChanged(metering.value != null)

            // RadioGroup gives each added child without an id a generated one, which check and
            // checkedId use. If the stored id matches no option, nothing is checked. The listener
            // from an earlier bind is still attached at this point, but its pressed test keeps it
            // silent.
            metering.value?.id?.let { findViewWithTag<View>(it) }?.let {
                findViewById<RadioGroup>(R.id.segmented).check(it.id)
            }

            findViewById<RadioGroup>(R.id.segmented).setOnCheckedChangeListener { group, checkedId ->
                // Only react to changes made by the user
                if (!(0 until group.childCount).fold(false) { acc, n -> acc || group.getChildAt(n).isPressed }) {
                    return@setOnCheckedChangeListener
                }

                hideKeyboard(group.context, v)

                val tag = group.findViewById<View>(checkedId).tag
                // A tag that is not a Long, or an id with no option, yields null, which reports
                // the value as cleared.
                val option = metering.options.firstOrNull { tag is Long && it.id == tag }
                // The copy is taken from the metering captured in this bind.
                listener(MeteringInteraction.UpdateValue(metering.copy(value = option)))
                group.requestFocus()
            }
        }
    }

}
