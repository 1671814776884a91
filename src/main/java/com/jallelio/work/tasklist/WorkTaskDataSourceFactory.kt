/*
 * Creates paged WorkTask sources and publishes each one through LiveData, so observers can reach
 * the current source.
 */
package com.jallelio.work.tasklist

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

class WorkTaskDataSourceFactory(
        private val complete: Boolean,
        private val workId: Int,
        private val getQuery: () -> String?
) : DataSource.Factory<Int, WorkTask>() {
    // emits every data source this factory creates
    internal val dataSource = MutableLiveData<WorkTasksDataSource>()

    override fun create(): DataSource<Int, WorkTask> {
        // The query is read on each create, so invalidation picks up a changed query.
        val source = WorkTasksDataSource(this.complete, this.workId, this.getQuery())
        dataSource.postValue(source)
        return source
    }
}
