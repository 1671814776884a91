/*
 * DiffUtil callback for metering lists. Rows count as the same item when ids match, and as
 * unchanged only when equals also holds.
 */
package com.jallelio.element.adapter

import androidx.recyclerview.widget.DiffUtil

import com.jallelio.element.Metering

class MeteringDiff(val old: List<Metering>, val new: List<Metering>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldPos: Int, newPos: Int) = old[oldPos].id == new[newPos].id
    override fun areContentsTheSame(oldPos: Int, newPos: Int) = old[oldPos] == new[newPos]
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
}
