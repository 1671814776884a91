/*
 * Lists search history strings and calls the given listener with the tapped entry. setData diffs
 * the held list against the new one before replacing it.
 */
package com.jallelio.view.feature.search.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class SearchHistoryAdapter(
    private val listener: (item: String) -> Unit
) : RecyclerView.Adapter<SearchHistoryViewHolder>() {

    private val items = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder =
        SearchHistoryViewHolder.create(parent)

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, pos: Int) =
        holder.bind(items[pos], listener)

    override fun getItemCount(): Int = items.size

    fun setData(data: List<String>) {
        // The diff must run before items is cleared, because SearchHistoryDiff reads this same
        // list as its old side.
        val results = DiffUtil.calculateDiff(SearchHistoryDiff(items, data))
        items.clear()
        items.addAll(data)
        results.dispatchUpdatesTo(this)
    }
}
