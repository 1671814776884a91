/*
 * Binds a multiple-choice condition to a title and a spinner. The spinner's first entry is a
 * placeholder, and the condition's options follow it in order. The option whose id matches the
 * stored answer is preselected. When the user picks an option, the holder passes that option's
 * safe flag to setWarningVisibility. It then sends a copy of the condition with the new answer to
 * the listener.
 */
package com.jallelio.view.feature.gatekeeper.conditions.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.jallelio.view.R
import com.jallelio.view.components.Spinner
import com.jallelio.view.components.TextView
import com.jallelio.view.extensions.inflate
import com.jallelio.view.feature.gatekeeper.model.ConditionItem
import com.jallelio.view.feature.gatekeeper.model.ConditionOption

internal class ConditionMultiChoiceViewHolder(view: View) : ConditionViewHolder(view) {
    /**
     * A condition of any other subtype leaves the row as it was.
     */
    override fun bind(condition: ConditionItem, listener: (ConditionItem) -> Unit) = with(view) {
        (condition as? ConditionItem.MultipleChoice)?.let { multipleChoice ->
            findViewById<TextView>(R.id.questionTitle).setText(multipleChoice.name)
            findViewById<Spinner>(R.id.answerSpinner).apply {
                val dropDownPlaceHolder = context.getString(R.string.select_an_option)
                val initialItem = Spinner.SpinnerItem<ConditionOption>(dropDownPlaceHolder)

                val adapter = Spinner.SpinnerAdapter(context, initialItem)

                // Stays 0, which is the placeholder, unless an option's id equals the stored
                // answer's id. A null answer therefore selects the placeholder.
                var selectedIndex = 0

                // Add the options to the adapter, after the placeholder
                multipleChoice.options.forEachIndexed { index, option ->
                    val name = option.value
                    adapter.add(Spinner.SpinnerItem(name, option))

                    option.id.let { optionId ->
                        val answerId = (condition as ConditionItem.MultipleChoice).answer?.id
                        if (optionId == answerId) {
                            // The offset of one skips the placeholder: with options A, B and C and
                            // an answer matching B (index 1), the spinner selects position 2.
                            selectedIndex = index + 1
                        }
                    }
                }

                // Setup the adapter
                setAdapter(adapter)

                // This listener is set before setSelection below, so when the spinner reports that
                // selection, a restored answer is sent to the listener again.
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {}

                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        (selectedItem as? Spinner.SpinnerItem<*>)?.let { item ->
                            (item.item as? ConditionOption)?.let { option ->
                                setWarningVisibility(option.safe)
                                (condition as ConditionItem.MultipleChoice).copy(
                                    answer = option
                                ).let(listener)
                            }
                        }
                    }
                }

                // Select the dropdown item
                setSelection(selectedIndex)
                // With no stored answer, the placeholder row passes true to setWarningVisibility
                // directly, because it carries no option whose safe flag could be used.
                if (selectedIndex == 0) setWarningVisibility(true)
            }
        } ?: Unit
    }

    companion object {
        internal fun create(parent: ViewGroup) = ConditionMultiChoiceViewHolder(
            parent.inflate(R.layout.gatekeeper_conditions_option_multi_choice)
        )
    }
}
