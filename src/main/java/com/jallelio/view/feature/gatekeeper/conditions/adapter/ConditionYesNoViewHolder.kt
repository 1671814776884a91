/*
 * Binds a yes/no condition row. Each bind rebuilds the radio group's buttons from the condition's
 * options and maps every generated view id back to its option. A selection is reported by passing
 * a copy of the condition, carrying the chosen option as its answer, to the listener. The warning
 * text follows the chosen option's safe flag. A condition of any other subtype is skipped, and
 * bind returns Unit.
 */
package com.jallelio.view.feature.gatekeeper.conditions.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.jallelio.view.R
import com.jallelio.view.components.RadioButton
import com.jallelio.view.components.RadioGroup
import com.jallelio.view.components.TextView
import com.jallelio.view.extensions.inflate
import com.jallelio.view.feature.gatekeeper.model.ConditionItem
import com.jallelio.view.feature.gatekeeper.model.ConditionOption

class ConditionYesNoViewHolder(view: View) : ConditionViewHolder(view) {
    override fun bind(condition: ConditionItem, listener: (ConditionItem) -> Unit): Any {
        return with(view) {
            (condition as? ConditionItem.YesNo)?.let { conditionYesNo ->
                findViewById<TextView>(R.id.questionTitle).text = conditionYesNo.name

                findViewById<RadioGroup>(R.id.answerYesNoGroup).apply {
                    var checkedButton: RadioButton? = null
                    val idToConditionOptionMap = mutableMapOf<Int, ConditionOption>()

                    // Clearing first matters because a recycled holder still holds the previous
                    // condition's buttons, which would otherwise pile up.
                    removeAllViews()
                    // Each button gets weight 1, so two options split the row into equal halves.
                    weightSum = 2f

                    conditionYesNo.options.forEach { option ->
                        RadioButton(context).apply {
                            // Generated ids are unique at runtime, which lets the map turn the
                            // checkedId the group reports into its option.
                            id = View.generateViewId()
                            idToConditionOptionMap[id] = option
                            text = option.value
                            background = ContextCompat.getDrawable(
                                context,
                                R.drawable.gatekeeper_yes_no_background
                            )
                            // Dropping the radio circle leaves the background drawable alone to
                            // mark the checked state.
                            setButtonDrawable(null)
                            gravity = Gravity.CENTER
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                weight = 1f
                            }
                        }.also {
                            addView(it)

                            // A null answer matches no option, so nothing is preselected.
                            if (option.id == conditionYesNo.answer?.id)
                                checkedButton = it
                        }
                    }

                    // Ids that are not in the map are ignored. A match updates the warning first
                    // and then hands the updated copy to the listener.
                    setOnCheckedChangeListener { _, checkedId ->
                        idToConditionOptionMap[checkedId]?.let { conditionOption ->
                            setWarningVisibility(conditionOption.safe)
                            listener(conditionYesNo.copy(answer = conditionOption))
                        }
                    }

                    checkedButton?.isChecked = true
                    // With no saved answer the warning stays hidden, so an unanswered condition is
                    // not flagged.
                    if (checkedButton == null) setWarningVisibility(true)
                }
            } ?: Unit
        }
    }

    companion object {
        internal fun create(parent: ViewGroup) =
            ConditionYesNoViewHolder(parent.inflate(R.layout.gatekeeper_conditions_option_yes_no))
    }
}
