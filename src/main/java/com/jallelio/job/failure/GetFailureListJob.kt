/*
 * Fetches one page of open or closed failures from the network API, filtered by element, search
 * text and (for open failures only) by the enabled states, with sort column and direction read
 * from preferences. onRun builds the query, executes the call synchronously on the job thread, and
 * saves a non-empty page through Failure.saveAll, whose callback runs the failure migration
 * off-thread. It then posts a GetFailureListEvent. A non-200 response or a missing body goes to
 * somethingWentWrong instead.
 */
package com.jallelio.job.failure

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.FailureInterface
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.FailuresMigrations
import com.jallelio.database.model.Failure
import com.jallelio.event.failure.GetFailureListEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.job.base.SaveJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

/**
 * offset and limit default to 0 and 100. The first tag reads like
 * "GetFailureListJob_false_elementid_7_offset_0", and the second is a random number string, so it
 * differs for every instance.
 */
class GetFailureListJob<T : BaseFragment<*>> @JvmOverloads constructor(fragment: T,
                                             var elementId: String?,
                                             var searchText: String?,
                                             var closed: Boolean,
                                             var offset: Int? = 0,
                                             var limit: Int? = 100)
    : BaseJob<BaseFragment<*>>(compileParamsWithTagsNotPersistent("GetFailureListJob_" + closed + "_elementid_" + elementId + "_offset_" + offset,
        *arrayOf(fragment.getFragmentUuid(), "" + Math.random()))) {

    /**
     * Starts as "failure_id" and is replaced by the preference whenever one is stored.
     */
    var order: String? = "failure_id"
    /**
     * Only ever set to true in onRun; nothing in this class resets it to false.
     */
    private var desc: Boolean = false

    init {
        this.fragment = fragment.className
    }

    override fun onRun() {
        super.onRun()

        startLoading()

        var elementId: Int? = null
        // Empty, null or the literal text "null" leave the id null. Any other text must be
        // numeric, or toInt throws NumberFormatException.
        if (this.elementId != null && this.elementId != "" && this.elementId != "null") elementId = this.elementId!!.toInt()

        if(PreferenceService.failureOrderBy != null) order = PreferenceService.failureOrderBy

        // Closed failures sorted by start date are sorted by completion date instead.
        if(order != null && order == "start_date" && closed){
            order = "complete_date"
        }

        if(PreferenceService.failureOrderByDesc != null && PreferenceService.failureOrderByDesc == "true"){
            desc = true
        }

        // Each state filter counts as enabled when its preference is unset.
        val to_be_approved_enabled = if (PreferenceService.failureToBeApproved != null) PreferenceService.failureToBeApproved!! else true
        val active_enabled = if (PreferenceService.failureActive != null) PreferenceService.failureActive!! else true
        val paused_enabled = if (PreferenceService.failurePaused != null) PreferenceService.failurePaused!! else true

        var state = obtainStateIn(to_be_approved_enabled, active_enabled, paused_enabled)
        val api = NetworkService.createServiceNewApi(FailureInterface::class.java)


        var call: Call<List<Failure>>

        // The sort column goes into one of two argument slots depending on desc, and the other
        // slot gets null. The search text fills seven query parameters. Closed calls pass null for
        // the state, so the state filter only narrows open failures.
        if (!closed) {
            if (!desc) {
                call = api.getOpenFailures(Security.uuid, posttime, elementId, searchText, searchText, searchText, searchText, searchText, searchText, searchText, order, null, state, limit, offset)
            } else {
                call = api.getOpenFailures(Security.uuid, posttime, elementId, searchText, searchText, searchText, searchText, searchText, searchText, searchText, null, order, state, limit, offset)
            }
        } else {
            if (!desc) {
                call = api.getClosedFailures(Security.uuid, posttime, elementId, searchText, searchText, searchText, searchText, searchText, searchText, searchText, order, null, null, limit, offset)
            } else {
                call = api.getClosedFailures(Security.uuid, posttime, elementId, searchText, searchText, searchText, searchText, searchText, searchText, searchText, null, order, null, limit, offset)
            }
        }

        var response = call.execute()

        // Only an exact 200 counts as success, so another 2xx code such as 204 is reported as an
        // error.
        if (response.isSuccessful && response.code() == 200) {
            var failureList = response.body()
            if (failureList != null) {
                // An empty page is not saved, but is still posted so the screen clears its rows and ends loading.
                if (!failureList.isEmpty()) {
                    var offsetIsFirst = false
                    // offsetIsFirst is true only when offset is 0 and no search text is set.
                    offset?.let { offsetIsFirst = (offset == 0) }
                    if(this.searchText!= null) offsetIsFirst = false
                    Failure.saveAll(failureList, elementId, jobOperatorId, jobEntityId, offsetIsFirst, !closed, object : SaveJob.Save<Failure> {
                        override fun onSaved(list: List<Failure>) {
                            // The migration is skipped when there is no repository manager.
                            getRepositoryManager()?.let {
                                Executor.doAsync { FailuresMigrations.onFailureList(it, list) }
                            }
                        }
                    })
                }
                EventBus.getDefault().post(GetFailureListEvent(false, failureList, true, closed, offset, limit))
            } else {
                somethingWentWrong(response)
            }
        } else {
            somethingWentWrong(response)
        }
    }

    /**
     * Example: all three enabled builds
     * ",WAITING_APPROVAL,WAITING_RESOLUTION,IN_RESOLUTION,PAUSED,", and the substring strips the
     * outer commas. Only paused gives "PAUSED". None enabled returns "". The result is never null
     * despite the nullable type.
     */
    private fun obtainStateIn(waiting_approval: Boolean, active: Boolean, paused: Boolean): String? {
        var state = ","
        if (waiting_approval) state += "WAITING_APPROVAL" + ','
        if (active) state += "WAITING_RESOLUTION,IN_RESOLUTION,"
        if (paused) state += "PAUSED,"
        if (state == ",") return ""
        return state.substring(1, state.length - 1)
    }
}
