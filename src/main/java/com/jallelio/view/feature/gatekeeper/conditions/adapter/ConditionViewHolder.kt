/*
 * Base view holder for condition rows. A factory picks the concrete holder for each condition
 * type, and subclasses bind a condition with a listener and share a helper that shows or hides the
 * row's warning text.
 */
package com.jallelio.view.feature.gatekeeper.conditions.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.R
import com.jallelio.view.components.WarningText
import com.jallelio.view.extensions.invisible
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.gatekeeper.model.ConditionItem
import com.jallelio.view.feature.gatekeeper.model.ConditionType

abstract class ConditionViewHolder(protected val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(condition: ConditionItem, listener: (ConditionItem) -> Unit): Any

    /**
     * The warning view is looked up on every call and may be missing from a layout, in which case
     * nothing happens. A safe answer makes it invisible, so it keeps its space, and an unsafe one
     * shows it.
     */
    protected fun setWarningVisibility(safe: Boolean) {
        view.findViewById<WarningText>(R.id.warningText)?.run {
            if (safe) invisible() else show()
        }
    }

    companion object {
        /**
         * The when is an exhaustive expression over ConditionType, so each type must map to a
         * holder here.
         */
        internal fun create(parent: ViewGroup, type: ConditionType): ConditionViewHolder =
            when (type) {
                ConditionType.RANGE -> ConditionRangeViewHolder.create(parent)
                ConditionType.YES_NO -> ConditionYesNoViewHolder.create(parent)
                ConditionType.MULTI_CHOICE -> ConditionMultiChoiceViewHolder.create(parent)
            }
    }
}
