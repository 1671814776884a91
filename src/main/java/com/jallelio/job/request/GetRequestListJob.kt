/*
 * Runs one list fetch as a non-persistent job whose tag combines the closed flag and the offset,
 * so each page gets its own tag. onRun picks the open or closed endpoint and posts the raw page in
 * a GetRequestListEvent before touching the database. It then saves each returned request,
 * collects their server ids, and only after that decides whether pruning applies.
 */
package com.jallelio.job.request

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.RequestInterface
import com.jallelio.database.model.Request
import com.jallelio.database.model.Request_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.request.GetRequestListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

/**
 * Fetches one page of open or closed requests, caches it, and on an unfiltered first page that
 * holds the whole list prunes cached requests the server no longer returns.
 */
class GetRequestListJob<T : BaseFragment<*>> : BaseJob<BaseFragment<*>>
{
    private var mId: String?
    private var searchText: String?
    var source: String?
    var offset: Int?
    var limit: Int?
    var order: String
    /**
     * Chooses both the endpoint and the states used for pruning: PENDING and RUNNING when false,
     * COMPLETED and CANCELED when true.
     */
    var closed: Boolean

    /**
     * Java callers get overloads that drop limit, and then closed as well, using 10 and false.
     */
    @JvmOverloads
    constructor(fragment: T,
                searchText: String?,
                source: String?,
                mId: String?,
                closed: Boolean = false,
                offset: Int?,
                limit: Int? = 10
    ) : super(compileParamsWithTagsNotPersistent("GetRequestListJob_${closed}_offset_$offset", fragment.getFragmentUuid(), Math.random().toString())) {
        this.fragment = fragment.getClassName()
        // uuid is tied to the fragment, while the list calls send a separate fresh uuid.
        this.uuid = fragment.getFragmentUuid()

        this.searchText = searchText
        this.closed = closed
        this.offset = offset
        this.limit = limit
        this.order = "request_id"
        this.source = source
        this.mId = mId
    }

        public override fun onRun() {
        super.onRun()
        startLoading()

        source?.let {
            // A source of "main" means no source filter: it is sent as null, which also lets
            // pruning run.
            if (source == "main") {
                this.source = null
            }
        }
        val ri = NetworkService.createServiceNewApi(RequestInterface::class.java)
        val call  = if (!closed) {
            // searchText fills two query parameters of the endpoint.
            ri.getOpenRequests(Security.getUuid(), posttime, searchText, searchText, source, mId, order, limit, offset)
        } else {
            ri.getClosedRequests(Security.getUuid(), posttime, searchText, searchText, source, mId, order, limit, offset)
        }
        val response = call.execute()
        if (response.isSuccessful() && response.code() == 200) {
            // A null body goes to somethingWentWrong through the elvis below. The lambda ends in
            // an if statement and so yields Unit, which keeps the elvis from firing after a
            // non-null body.
            response.body()?.let {
                // Send data to UI
                EventBus.getDefault().post(GetRequestListEvent(false, it, true, closed, offset, limit))

                // Detect which requests should be deleted when refreshing
                // (detected through updated request's ids list)
                // (detection will depend on offset, if is 0)
                var requestIdsToKeep: ArrayList<Int> = ArrayList()

                // Walks the page from last to first, saving each request. Ids are collected only
                // for requests that have a requestId.
                var i = it.size
                while (--i >= 0) {
                    val request = it[i]
                    request.saveIfNotSaved()

                    if (request.requestId != null) requestIdsToKeep.add(request.requestId!!)
                }

                // Get the states to delete
                val states = ArrayList<String>()
                if (closed) {
                    states.add("COMPLETED")
                    states.add("CANCELED")
                } else {
                    states.add("PENDING")
                    states.add("RUNNING")
                }

                // Detect unused requests by diffing requestIdsToKeep with database
                if (offset == 0 && searchText.isNullOrEmpty() && source == null
                        && limit?.let { l -> it.size < l } == true) {
                    // Pruning runs only for offset 0, no search text, no source and a page shorter
                    // than limit, so the page is the whole list; a null limit disables it.
                    // Example: with limit 10 and seven open requests with ids 1 to 7 returned, a
                    // cached RUNNING request 9 is deleted. An empty first page deletes every
                    // cached request in those states that has a requestId, and rows without one
                    // always survive.
                    val staleRequests = Select().from(Request::class.java)
                            .where(Request_Table.owner_operator_id.`is`(jobOperatorId))
                            .and(Request_Table.owner_entity_id.`is`(jobEntityId))
                            .and(Request_Table.state.`in`(states))
                            .and(Request_Table.request_id.isNotNull())
                            .and(Request_Table.request_id.notIn(requestIdsToKeep))
                            .queryList()
                    if (!staleRequests.isEmpty()) {
                        BaseModel.deleteAll(staleRequests)
                    }
                }
            } ?: somethingWentWrong(response)
        } else {
            somethingWentWrong(response)
        }
    }
}
