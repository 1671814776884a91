/*
 * Supplies WorkTask pages to the paging library for one work id, either done or pending elements,
 * optionally filtered by a search text. Both load methods post Loading to state, call fetchData,
 * then pass rows to the paging callback and post Success, or post Failure. When connected,
 * fetchData makes a blocking HTTP call, hands the converted page back first, then saves the raw
 * elements locally and runs element migrations on a background executor. Offline, it pages through
 * the local element query with the same filters. Elements without an id or name are dropped before
 * they reach the list.
 */
package com.jallelio.work.tasklist

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.ElementsMigrations
import com.jallelio.database.model.Element
import com.jallelio.database.query.ElementQuery
import com.jallelio.job.base.SaveExceptDirtyJob
import com.jallelio.v3.feature.api.Http.StatusCode
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.network.NetworkObserver
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager

import java.io.IOException

import org.koin.java.KoinJavaComponent

import retrofit2.Response

const val PAGE_SIZE = 8

private const val TAG = "WorkTasksDataSource"

/** Fetch data from server or local database */
@Suppress("DEPRECATION")
class WorkTasksDataSource(private val complete: Boolean, private val workId: Int, private val query: String?) : PositionalDataSource<WorkTask>() {

    /**
     * Resolved lazily through Koin; it is only used by the migration step after a remote page is
     * saved.
     */
    private val repositoryManager: RepositoryManager by KoinJavaComponent.inject(RepositoryManager::class.java)

    /**
     * Observers see Loading before every load, then Success or Failure; postValue lets the paging
     * loader's thread update it.
     */
    internal val state = MutableLiveData<WorkListState>()

    init {
        Log.i(TAG, "init $this")
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<WorkTask>) {
        state.postValue(WorkListState.Loading)
        val offset = params.requestedStartPosition
        val limit = params.pageSize
        this.fetchData(complete, offset, limit, query) { result ->
            when (result) {
                is Result.Success -> {
                    Log.v(TAG, "loadInitial | from remote=${result is Result.Remote} size=${result.data.size}")
                    // The position is the requested start unless the page came back empty, then 0;
                    // for example a start of 16 with 8 rows reports position 16. No total count is
                    // passed.
                    callback.onResult(result.data, if (result.data.isEmpty()) 0 else offset)
                    // For the first page, Success carries just the number of rows loaded.
                    state.postValue(WorkListState.Success(result.data.size))
                }
                is Result.Failure -> state.postValue(WorkListState.Failure(result.error))
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<WorkTask>) {
        state.postValue(WorkListState.Loading)
        val offset = params.startPosition
        val limit = params.loadSize
        this.fetchData(complete, offset, limit, query) { result ->
            when (result) {
                is Result.Success -> {
                    Log.v(TAG, "loadRange | from remote=${result is Result.Remote}  offset=${params.startPosition} size=${result.data.size}")
                    callback.onResult(result.data)
                    // Success carries the count through the end of this range, so a start of 8
                    // with 8 rows posts 16.
                    state.postValue(WorkListState.Success(params.startPosition + result.data.size))
                }
                is Result.Failure -> state.postValue(WorkListState.Failure(result.error))
            }
        }
    }

    /**
     * Connectivity decides the source. A thrown IOException becomes NO_INTERNET and any other
     * exception ERROR, while an unsuccessful response or null body maps its HTTP code through
     * StatusCode.fromInt.
     */
    private fun fetchData(complete: Boolean, offset: Int, pageSize: Int, query: String?, onResult: ((Result) -> Unit)) {
        if (NetworkObserver.isConnected) {
            val response: Response<List<Element>> = try {
                fetchRemoteData(complete, offset, pageSize, query)
            } catch (e: Exception) {
                Log.e(TAG, "fetchData | unable to retrieve data", e)
                onResult(Result.Failure(if (e is IOException) StatusCode.NO_INTERNET else StatusCode.ERROR))
                return
            }
            if (!response.isSuccessful || null == response.body()) {
                val error = StatusCode.fromInt(code = response.code())
                onResult(Result.Failure(error))
                Log.e(TAG, "fetchData | unable to retrieve data | code: $error")
                return
            }
            val elements = response.body() ?: listOf()
            // The page is delivered before saving so the list does not wait on the database. All
            // received elements are saved, including those the conversion drops.
            onResult(Result.Remote(toWorkTaskList(elements = elements)))
            // Save response locally
            Element.saveAll(elements, object : SaveExceptDirtyJob.Save<Element> {
                override fun onSaved(list: MutableList<Element>) {
                    Executor.doAsync { ElementsMigrations.onElementList(repositoryManager, list) }
                }
            })
        } else {
            // Offline paging uses the same search, work id, done flag, offset and limit as the
            // remote call, so page positions line up.
            val elements = ElementQuery.getList(query, scheduleWorkId = workId, done = complete, offset = offset, limit = pageSize)
            onResult(Result.Local(toWorkTaskList(elements = elements)))
        }
    }

    @Throws(Exception::class)
    private fun fetchRemoteData(complete: Boolean, offset: Int, pageSize: Int, searchText: String?): Response<List<Element>> {
        val service: ElementInterface = NetworkService.createServiceNewApi(ElementInterface::class.java)
        // A missing preference falls back to the category order, and element_id is appended as a
        // second key. With an orderBy of "name", this sends "name,element_id".
        val orderBy = PreferenceService.workElementOrderBy ?: OrderFilter.CATEGORY.value
        val order = "$orderBy,element_id"
        Log.v(TAG, "refreshData | order=$order")

        val call = when (complete) {
            // The one search text fills five query arguments; page size comes before offset here.
            true -> service.searchCompletedElements(Security.getUuid(), DateTime.getNow(), this.workId, searchText, searchText, searchText, searchText, searchText, order, pageSize, offset)
            false -> service.searchPendingElements(Security.getUuid(), DateTime.getNow(), this.workId, searchText, searchText, searchText, searchText, searchText, order, pageSize, offset)
        }
        // execute() blocks the calling thread, and its exceptions are caught in fetchData.
        return call.execute()
    }

    private fun toWorkTaskList(elements: List<Element>): List<WorkTask> {
        return elements
                .asSequence()
                .filter { it.elementId != null && it.name != null }
                .map(::toWorkTask)
                .toList()
    }

    /**
     * Null counts become 0 so the row hides its badges. localFullName falls back to an empty
     * string, while localName keeps the raw nullable value.
     */
    private fun toWorkTask(element: Element) = WorkTask(
            elementId = element.elementId!!.toLong(),
            name = element.name!!,
            localFullName = element.localFullName ?: "",
            isLocal = element.isLocal,
            iconPath = element.profilePicturePathIcon,
            observation = element.observation,
            localName = element.localFullName,
            localFullCode = element.localFullCode,
            localObservation = element.localObservation,
            itemCode = element.code,
            isExternal = element.isExternal,
            failureCount = element.failuresCount ?: 0,
            taskCount = element.taskCount ?: 0,
            nfcCode = element.nfcCode)
}
