/*
 * Maps the v3 failure calls onto domain results: each method runs its FailureApi call through
 * Http.executeCall, which hands the lambda a request uuid to pass on, and FailureMapper turns the
 * JSON into domain models. Single calls return a Success or an Error built from the status code.
 * The two sync flows walk offset pages sized by the remote config and emit each page as it
 * arrives. insert and update share result(), so both read their answer the same way.
 */
package com.jallelio.v3.feature.failure.remote

import com.jallelio.data.feature.failure.remote.FailureRemoteInterface
import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.params.FailureContext
import com.jallelio.domain.feature.failure.model.params.FailureListParams
import com.jallelio.domain.feature.failure.model.params.FailureListSorting
import com.jallelio.domain.feature.failure.model.result.FailureCountResult
import com.jallelio.domain.feature.failure.model.result.FailureListResult
import com.jallelio.domain.feature.failure.model.result.FailurePrioritySyncResult
import com.jallelio.domain.feature.failure.model.result.FailureProblemSyncResult
import com.jallelio.domain.feature.failure.model.result.FailureResult
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.failure.mapper.FailureMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The failures of the v3 API: one failure, the counters per state, the list (filtered by states,
 * element and search, sorted, paged by page number), and the priorities and problem areas, synced
 * in pages of the remote config's sizes (each page emitted as it arrives, then the whole list when
 * no page failed).
 */
internal class FailureEndpoint(
    private val api: FailureApi,
    private val mapper: FailureMapper,
    private val remoteConfig: RemoteConfigInterface,
) : FailureRemoteInterface {

    /**
     * Success needs both a successful status and a document with data; a successful status with no
     * data still becomes an Error from that status code.
     */
    override fun get(uuid: String): FailureResult {
        val response = Http.executeCall { requestUuid -> api.get(requestUuid, uuid) }
        val json = response.body?.get()
        return if (response.isSuccessful && json != null) FailureResult.Success(mapper.toDomainModel(json))
        else FailureResult.Error(ErrorReason.fromStatusCode(response.code.code))
    }

    override fun getFailureCount(): FailureCountResult {
        val response = Http.executeCall { requestUuid -> api.getFailureCounters(requestUuid) }
        val json = response.body?.get()
        return if (response.isSuccessful && json != null) FailureCountResult.Success(mapper.toFailureCount(json.counters))
        else FailureCountResult.Error(ErrorReason.fromStatusCode(response.code.code))
    }

    /**
     * Collecting this flow issues the requests one after another; nothing is fetched until it is
     * collected.
     */
    override fun getFailurePriorityList(): Flow<FailurePrioritySyncResult> = flow {
        val priorities = ArrayList<com.jallelio.domain.feature.failure.model.FailurePriority>()
        // The page size comes from the remote config, so the number of requests depends on that
        // value.
        val pageSize = remoteConfig["page_size_sync_failure_priorities"].asInt()
        var offset = 0
        var hasErrors = false
        do {
            val response = Http.executeCall { requestUuid -> api.getFailurePriorityList(requestUuid, offset, pageSize) }
            // A response without a body counts as an empty page, so a failed page adds nothing and
            // ends the loop below.
            val page = response.body?.get() ?: emptyList()
            if (response.isSuccessful) {
                val partial = page.map { mapper.toDomainModel(it) }
                priorities += partial
                emit(FailurePrioritySyncResult.PartialSuccess(partial))
            } else {
                // Pages that fail don't stop the flow from emitting; they only suppress the final
                // Success.
                hasErrors = true
                emit(FailurePrioritySyncResult.Error(ErrorReason.fromStatusCode(response.code.code)))
            }
            // The offset grows by the rows actually received. With a page size of 50 and 112 rows,
            // requests go at offsets 0, 50 and 100, and the 12-row page ends the loop. With
            // exactly 100 rows, a third request returns an empty page, which is still emitted as
            // an empty PartialSuccess.
            offset += page.size
        } while (page.size >= pageSize)
        // The whole list is emitted only when no page failed, after all the partial results.
        if (!hasErrors) emit(FailurePrioritySyncResult.Success(priorities))
    }

    /**
     * Same paging as getFailurePriorityList, with its own page size key and problem areas.
     */
    override fun getFailureProblemList(): Flow<FailureProblemSyncResult> = flow {
        val problems = ArrayList<com.jallelio.domain.feature.failure.model.FailureProblemArea>()
        val pageSize = remoteConfig["page_size_sync_failure_problems"].asInt()
        var offset = 0
        var hasErrors = false
        do {
            val response = Http.executeCall { requestUuid -> api.getFailureProblemList(requestUuid, offset, pageSize) }
            val page = response.body?.get() ?: emptyList()
            if (response.isSuccessful) {
                val partial = page.map { mapper.toDomainModel(it) }
                problems += partial
                emit(FailureProblemSyncResult.PartialSuccess(partial))
            } else {
                hasErrors = true
                emit(FailureProblemSyncResult.Error(ErrorReason.fromStatusCode(response.code.code)))
            }
            offset += page.size
        } while (page.size >= pageSize)
        if (!hasErrors) emit(FailureProblemSyncResult.Success(problems))
    }

    override fun getList(params: FailureListParams): FailureListResult {
        val search = LinkedHashMap<String, String>()
        // A blank or null search sends no filter at all, rather than an empty one.
        params.search?.takeIf { it.isNotBlank() }?.let { search["s_$DESCRIPTION" + "_like"] = it }
        val response = Http.executeCall { requestUuid ->
            api.getList(
                requestUuid,
                params.states.joinToString(",") { it.name },
                when (params.sorting) {
                    // Under the JSON:API sort convention, a leading "-" sorts descending, so
                    // PRIORITY and RECENT_FIRST put the highest values first.
                    FailureListSorting.PRIORITY -> "-$PRIORITY"
                    FailureListSorting.RECENT_FIRST -> "-report_date"
                    FailureListSorting.OLDER_FIRST -> "report_date"
                },
                params.failureContext.takeIf { it.type == FailureContext.Type.ELEMENT }?.id,
                search,
                params.page,
                params.limit
            )
        }
        // This list is paged by page number and limit, unlike the offset-based sync flows.
        val page = response.body?.get()
        return if (response.isSuccessful && page != null) FailureListResult.Success(page.map { mapper.toDomainModel(it) })
        else FailureListResult.Error(ErrorReason.fromStatusCode(response.code.code))
    }

    /**
     * This overload takes the RemoteParams, unlike the reads above, which pass only the call.
     */
    override fun insert(params: RemoteParams, failure: Failure): FailureResult =
        result(Http.executeCall(params) { requestUuid -> api.insert(requestUuid, mapper.toMap(failure)) })

    /**
     * The failure's state goes lowercased as its own argument, next to the mapped body.
     */
    override fun update(params: RemoteParams, failure: Failure): FailureResult =
        result(Http.executeCall(params) { requestUuid ->
            api.updateState(requestUuid, failure.uuid, failure.state.name.lowercase(), mapper.toMap(failure))
        })

    /**
     * Shared by insert and update; a missing document counts as an error, as in get.
     */
    private fun result(response: Http.Response<com.github.jasminb.jsonapi.JSONAPIDocument<FailureJson>>): FailureResult {
        val json = response.body?.get()
        return if (response.isSuccessful && json != null) FailureResult.Success(mapper.toDomainModel(json))
        else FailureResult.Error(ErrorReason.fromStatusCode(response.code.code))
    }
}
