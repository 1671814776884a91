/*
 * Renders Metering items with one view type per subclass, so MeteringViewHolder can build a layout
 * per kind, and passes every user action up as a MeteringInteraction. setData diffs the held list
 * against the new one before replacing it.
 */
package com.jallelio.view.feature.task.adapter.metering

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.view.feature.task.adapter.metering.holder.MeteringViewHolder

class MeteringAdapter(
        private val listener: (MeteringInteraction) -> Unit
) : RecyclerView.Adapter<MeteringViewHolder>() {

    private val meterings = ArrayList<Metering>()

    internal fun setData(meterings: List<Metering>) {
        // MeteringDiff holds this.meterings by reference, so clearing comes only after the diff is
        // computed.
        val result = DiffUtil.calculateDiff(MeteringDiff(this.meterings, meterings))
        this.meterings.clear()
        this.meterings.addAll(meterings)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MeteringViewHolder.create(parent, MeteringType.values()[viewType])

    override fun onBindViewHolder(holder: MeteringViewHolder, pos: Int) = holder.bind(meterings[pos], listener)

    override fun getItemCount() = meterings.size

    /**
     * A new Metering subclass needs a branch here to compile.
     */
    override fun getItemViewType(position: Int) =
            meterings[position].let { metering ->
                when (metering) {
                    is Metering.Text -> MeteringType.TEXT
                    is Metering.Range -> MeteringType.RANGE
                    is Metering.Audit -> MeteringType.AUDIT
                    is Metering.Catalog -> MeteringType.CATALOG
                    is Metering.Cumulative -> MeteringType.CUMULATIVE
                }.ordinal
            }
}
