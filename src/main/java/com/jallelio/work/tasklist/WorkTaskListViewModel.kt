/*
 * Keeps two paged lists for one work item, pending and complete, each with its own data source
 * factory and both reading the same search text. Searches, filter changes and refreshes invalidate
 * the current sources, so the factories build new ones and both lists reload.
 */
package com.jallelio.work.tasklist

import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.jallelio.database.PreferenceService
import com.jallelio.v3.provider.feedback.Log

private const val TAG = "WorkTaskListViewModel"

class WorkTaskListViewModel(
    workId: Long
) : ViewModel() {

    /**
     * Placeholders are off, so lists hold only loaded items. The first load asks for 8.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(PAGE_SIZE)
        .setInitialLoadSizeHint(8)
        .build()

    /**
     * The lambda returns searchText at the moment it is called, so sources created after
     * performSearch get the new query.
     */
    private val pendingDataSourceFactory =
        WorkTaskDataSourceFactory(
            false,
            workId.toInt()
        ) { searchText }

    internal val pendingWorkTasks = LivePagedListBuilder(
        pendingDataSourceFactory, pagedListConfig
    ).build()

    /**
     * switchMap follows the factory's latest data source, so state comes from the source created
     * after each invalidation.
     */
    internal val pendingWorkListState = pendingDataSourceFactory.dataSource.switchMap {
        it.state
    }

    private val completeDataSourceFactory =
        WorkTaskDataSourceFactory(
            true,
            workId.toInt()
        ) { searchText }

    internal val completeWorkTasks = LivePagedListBuilder(
        completeDataSourceFactory, pagedListConfig
    ).build()

    internal val completeWorkListState = completeDataSourceFactory.dataSource.switchMap {
        it.state
    }

    private var searchText: String? = null

    init {
        Log.v(TAG, "init: $this")

    }

    internal fun applyFilter(filter: OrderFilter) {
        // The order is saved before the refresh. setupDrawer reads it back on later launches.
        PreferenceService.workElementOrderBy = filter.value

        refreshData()
    }

    internal fun performSearch(query: String?) {
        searchText = query

        refreshData()
    }

    internal fun refreshData() {
        // triggers a refresh
        pendingDataSourceFactory.dataSource.value?.invalidate()
        completeDataSourceFactory.dataSource.value?.invalidate()
    }

}
