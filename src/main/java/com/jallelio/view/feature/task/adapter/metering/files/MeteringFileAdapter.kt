/*
 * Shows file prototypes in a RecyclerView, each bound by a MeteringFileViewHolder that passes
 * clicks to the listener. setData compares the held list with the new one through MeteringFileDiff
 * and sends only the resulting changes to the adapter.
 */
package com.jallelio.view.feature.task.adapter.metering.files

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.domain.feature.file.model.FilePrototype

internal class MeteringFileAdapter(private val listener: (FilePrototype) -> Unit) :
    RecyclerView.Adapter<MeteringFileViewHolder>() {

    internal val files = ArrayList<FilePrototype>()

    internal fun setData(files: List<FilePrototype>) {
        // The diff is computed before files is cleared because MeteringFileDiff reads this same
        // list as its old list. Dispatching after the swap means getItemCount already reports the
        // new size.
        val result = DiffUtil.calculateDiff(MeteringFileDiff(old = this.files, new = files))
        this.files.clear()
        this.files.addAll(files)
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeteringFileViewHolder {
        return MeteringFileViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MeteringFileViewHolder, pos: Int) {
        holder.bind(files[pos], listener)
    }

    override fun getItemCount(): Int = files.size
}
