/*
 * Tells DiffUtil how two file lists relate. Entries are the same item when their paths match and
 * unchanged when the objects are equal, so a file that changes at the same path is rebound rather
 * than removed and reinserted.
 */
package com.jallelio.view.feature.task.adapter.metering.files

import androidx.recyclerview.widget.DiffUtil
import com.jallelio.domain.feature.file.model.FilePrototype

class MeteringFileDiff(val old: List<FilePrototype>, val new: List<FilePrototype>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        return old[oldPos].path == new[newPos].path
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        return old[oldPos] == new[newPos]
    }

    override fun getOldListSize(): Int = old.size
    override fun getNewListSize(): Int = new.size
}
