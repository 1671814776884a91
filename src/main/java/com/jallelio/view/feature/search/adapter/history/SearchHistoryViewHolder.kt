/*
 * Holds one history row's binding, inflated without attaching to the parent, as RecyclerView
 * requires; bind sets the row's text and click handling.
 */
package com.jallelio.view.feature.search.adapter.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.view.databinding.SearchHistoryItemBinding

class SearchHistoryViewHolder(
    private val binding: SearchHistoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        internal fun create(parent: ViewGroup) = SearchHistoryViewHolder(
            SearchHistoryItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    fun bind(value: String, listener: (String) -> Unit) {
        binding.historyEntry.apply {
            text = value
            // The listener is replaced on each bind, so a recycled row reports the string it now
            // shows.
            setOnClickListener { listener(value) }
        }
    }
}
