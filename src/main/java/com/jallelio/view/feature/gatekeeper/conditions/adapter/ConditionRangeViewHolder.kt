/*
 * Binds a numeric range condition to a title and a text input. Each edit is parsed and sent to the
 * listener as a copy of the condition carrying the new answer.
 */
package com.jallelio.view.feature.gatekeeper.conditions.adapter

import android.view.View
import android.view.ViewGroup
import com.jallelio.view.R
import com.jallelio.view.components.TextInput
import com.jallelio.view.components.TextView
import com.jallelio.view.extensions.inflate
import com.jallelio.view.feature.gatekeeper.model.ConditionItem

internal class ConditionRangeViewHolder(view: View) : ConditionViewHolder(view) {

    /**
     * This counter identifies the most recent bind. Each listener captures its own value and
     * compares it with the counter.
     */
    private var bindCount = 0

    override fun bind(condition: ConditionItem, listener: (ConditionItem) -> Unit) = with(view) {
        // Listeners from earlier binds stay on the recycled input, so they ignore changes once
        // the row is bound again.
        val bindId = ++bindCount
        (condition as? ConditionItem.Range)?.let { range ->
            findViewById<TextView>(R.id.questionTitle).setText(range.name)
            findViewById<TextInput>(R.id.answerRangeInput).apply {
                addOnTextChangeListener { string ->
                    if (bindId != bindCount) return@addOnTextChangeListener
                    // Clearing the field sends an answer of null, so an answer that was entered
                    // and then erased is removed rather than kept.
                    if (string.isBlank()) {
                        setWarningVisibility(true)
                        listener((condition as ConditionItem.Range).copy(answer = null))
                        return@addOnTextChangeListener
                    }

                    // If the input's current text does not parse as a double, the change is
                    // ignored and no answer is sent. Otherwise, with min 0 and max 10, an entry of
                    // 12 passes false to setWarningVisibility and still sends the answer 12.0.
                    val value = text.toDoubleOrNull() ?: return@addOnTextChangeListener
                    setWarningVisibility(value in range.min..range.max)

                    (condition as ConditionItem.Range).copy(
                        answer = value
                    ).let(listener)
                }

                // The stored answer is written after the listener is attached, so if setText
                // reports changes, this listener receives the restored value under the current
                // bind.
                setText((condition as ConditionItem.Range).answer?.toString())
            }
        } ?: Unit
    }

    companion object {
        internal fun create(parent: ViewGroup) = ConditionRangeViewHolder(
            parent.inflate(R.layout.gatekeeper_conditions_option_range)
        )
    }
}
