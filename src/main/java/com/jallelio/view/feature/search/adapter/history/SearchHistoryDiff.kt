/*
 * Compares two history lists for DiffUtil by plain string equality, so an edited entry shows as
 * one removal and one insertion.
 */
package com.jallelio.view.feature.search.adapter.history

import androidx.recyclerview.widget.DiffUtil

class SearchHistoryDiff(
    val old: List<String>,
    val new: List<String>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean = old[oldPos] == new[newPos]
    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean = old[oldPos] == new[newPos]
    override fun getOldListSize(): Int = old.size
    override fun getNewListSize(): Int = new.size
}
