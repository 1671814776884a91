package com.jallelio.ui.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Intercepts a scroll and calls onLoadMore() if last visible child is within visibleThreshold of totalItemCount
 */
abstract class LinearLoadMoreScrollListener(
        private val layoutManager: LinearLayoutManager,
        /** the minimum amount of items to have below your current scroll position before loading more  */
        private val visibleThreshold: Int) : RecyclerView.OnScrollListener() {

    /** True if we are still waiting for the last set of data to load.  */
    private var loading = true
    /** Previously loaded count  */
    private var previousCount = 0

    /**
     * Only downward scrolls are handled, so the paging state never changes while the user scrolls
     * up.
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Ignore scrollUp and horizontal scrolling
        if (dy <= 0) return

        val totalCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // If the item count dropped, reset the scroll listener
        if (totalCount < previousCount) {
            // A shrunk list lowers the baseline so that its next growth counts as a finished load.
            // An empty list also re-arms loading, so the first items to arrive count as that load.
            previousCount = totalCount
            if (totalCount == 0) loading = true
        }

        // If it’s still loading, we check to see if the
        // dataset count has changed, if so we conclude it has
        // finished loading and update the total item count
        if (loading && totalCount > previousCount) {
            loading = false
            previousCount = totalCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && lastVisible + visibleThreshold >= totalCount) {
            onLoadMore(totalCount)
            loading = true
        }
    }

    /**
     * Call this when the data set is replaced, so the next count is treated as a fresh first load.
     */
    fun reset() {
        previousCount = 0
        loading = true
    }

    /**
     * Receives the item count at the moment the threshold was crossed.
     */
    abstract fun onLoadMore(count: Int)
}
