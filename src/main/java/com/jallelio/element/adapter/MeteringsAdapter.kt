/*
 * RecyclerView adapter that gives each metering a row layout and view holder chosen by its type.
 * getItemViewType reports the type's ordinal, and onCreateViewHolder maps it back to pick the
 * layout. setData diffs the incoming list against the held copy and dispatches only the changes.
 * Every holder is bound with its metering, the shared hasFailureContext flag and the event
 * listener.
 */
package com.jallelio.element.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jallelio.element.Metering
import com.jallelio.element.MeteringType
import com.jallelio.element.adapter.viewholder.MeteringAuditViewHolder
import com.jallelio.element.adapter.viewholder.MeteringCatalogViewHolder
import com.jallelio.element.adapter.viewholder.MeteringTextViewHolder
import com.jallelio.element.adapter.viewholder.MeteringValueViewHolder
import com.jallelio.element.adapter.viewholder.MeteringViewHolder

import jallelio.activity.R

class MeteringsAdapter(private val listener: (MeteringEvent) -> Unit) :
    RecyclerView.Adapter<MeteringViewHolder>() {

    private val meterings = ArrayList<Metering>()
    /**
     * This flag is read only in onBindViewHolder, and nothing here calls notify when it changes.
     * Changing it therefore affects only rows bound afterwards.
     */
    internal var hasFailureContext = false

    internal fun setData(meterings: List<Metering>) {
        // The diff is computed before the held list is replaced, because MeteringDiff reads
        // this.meterings as the old side.
        val result = DiffUtil.calculateDiff(MeteringDiff(this.meterings, meterings))

        this.meterings.clear()
        this.meterings.addAll(meterings)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): MeteringViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // type is an ordinal from getItemViewType, so values()[type] recovers the same enum
        // constant. The when is exhaustive over MeteringType, so adding a type requires a branch
        // here.
        return when (MeteringType.values()[type]) {
            MeteringType.AUDIT -> {
                val view = inflater.inflate(
                    R.layout.execute_element_task_item_metering_audit, parent, false
                )
                MeteringAuditViewHolder(view)
            }
            MeteringType.CATALOG -> {
                val view = inflater.inflate(
                    R.layout.execute_element_task_item_metering_catalog, parent, false
                )
                MeteringCatalogViewHolder(view)
            }
            // Range and cumulative meterings share the value layout and holder.
            MeteringType.RANGE, MeteringType.CUMULATIVE -> {
                val view = inflater.inflate(
                    R.layout.execute_element_task_item_metering_value, parent, false
                )
                MeteringValueViewHolder(view)
            }
            MeteringType.TEXT -> {
                val view = inflater.inflate(
                    R.layout.execute_element_task_item_metering_text, parent, false
                )
                MeteringTextViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: MeteringViewHolder, pos: Int) =
        holder.bind(meterings[pos], hasFailureContext, listener)

    override fun getItemCount() = meterings.size

    // The view type is the ordinal of the metering type, mapped back in onCreateViewHolder
    override fun getItemViewType(position: Int) = meterings[position].type.ordinal

}
