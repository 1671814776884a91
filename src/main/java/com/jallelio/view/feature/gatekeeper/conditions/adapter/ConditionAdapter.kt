/*
 * Keeps its own copy of the condition items and gives each one a row whose holder is picked by the
 * item's type. All rows report answers through the one listener passed in at construction.
 */
package com.jallelio.view.feature.gatekeeper.conditions.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.feature.gatekeeper.model.ConditionItem
import com.jallelio.view.feature.gatekeeper.model.ConditionType

internal class ConditionAdapter(
    private val listener: (ConditionItem) -> Unit
) : RecyclerView.Adapter<ConditionViewHolder>() {

    private val conditionsList: ArrayList<ConditionItem> = arrayListOf()

    /**
     * Replaces the whole list and redraws every row, so adding or removing items in the caller's
     * list afterwards has no effect here.
     */
    internal fun setData(data: List<ConditionItem>) {
        conditionsList.clear()
        conditionsList.addAll(data)

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder =
        ConditionViewHolder.create(parent, ConditionType.values()[viewType])

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        val condition = conditionsList[position]
        holder.bind(condition, listener)
    }

    /**
     * The type's ordinal is the view type, and onCreateViewHolder maps it back with
     * values()[viewType]: an item whose type has ordinal 2 gets values()[2].
     */
    override fun getItemViewType(position: Int): Int = conditionsList[position].type.ordinal

    override fun getItemCount(): Int = conditionsList.size
}
