/*
 * Base for event repositories, generic over the event model type, where each subclass supplies the
 * DAO and how two events merge. Local helpers read the running or active events for a foreign id.
 * mergeLocalActiveEvents folds running and paused events into one and replaces the whole list with
 * it. Worker operations named REMOTE_UPDATE_STATE go to a remote state update that takes its
 * action from the worker data, and every other operation name falls through to the base
 * repository.
 */
package com.jallelio.v3.repository.model.event

import androidx.work.Data

import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.api.RequestModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.event.EventDao
import com.jallelio.v3.repository.core.app.database.model.event.EventModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.event.EventEndpoint
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson
import com.jallelio.v3.repository.model.RemoteRepository
import com.jallelio.v3.repository.model.Repository

abstract class EventRepository <Model : EventModel> (repository: RepositoryManager) : Repository<Model, EventJson>(repository) {

    override val endpoint: EventEndpoint get() = eventEndpoint

    /**
     * REMOTE_UPDATE_STATE is matched against operationName in executeCUDWorkerCall. The
     * state-action strings are not read in this class, since the action sent is whatever the
     * worker data holds under "state_action".
     */
    companion object {

        // Remote
        const val REMOTE_UPDATE_STATE = "UpdateState"

        // Data
        const val STATE_ACTION_START = "start"
        const val STATE_ACTION_PAUSE = "pause"
        const val STATE_ACTION_RESUME = "resume"
        const val STATE_ACTION_COMPLETE = "complete"
        const val STATE_ACTION_REOPEN = "reopen"
        const val STATE_ACTION_CANCEL = "cancel"

    }

    private val eventEndpoint: EventEndpoint = EndpointManager.event

    // Local
    protected abstract fun mergeLocalEvents(mergedEvent: Model, event: Model): Model
    abstract fun getEventDao(): EventDao<Model>

    fun getLocalRunningEvent(foreignId: Long): Model? = getEventDao().getRunningEvent(foreignId)
    fun getLocalActiveEventList(foreignId: Long): List<Model> = getEventDao().getActiveEventList(foreignId)

    /**
     * Only RUNNING and PAUSED events are merged, in list order. For example, [RUNNING A, COMPLETED
     * B, PAUSED C] gives mergeLocalEvents(A, C). All three are still soft-deleted. An empty list,
     * or one with no active events, returns null and upserts nothing.
     */
    fun mergeLocalActiveEvents(eventList: List<Model>): Model? {

        var latestEvent: Model? = null

        // Merge running and paused events into one
        eventList.forEach {
            if (it.state == "RUNNING" || it.state == "PAUSED") {
                latestEvent = if (latestEvent == null) {
                    it
                } else {
                    // The elvis is needed because latestEvent is a var captured by the lambda and
                    // cannot be smart-cast; it is never null in this branch.
                    mergeLocalEvents(latestEvent ?: it, it)
                }
            }
        }

        // Delete all events local
        getEventDao().softDeleteList(eventList)

        // Save merge event
        latestEvent?.let { getEventDao().upsert(model = it) }

        return latestEvent

    }

    /**
     * Sends the model's JSON together with the state action through executeCall. The returned
     * response is built here with a null body and an OK code, not taken from the call.
     */
    private fun updateStateRemote(
        model: Model,
        stateAction: String,
        map: LinkedHashMap<String, String> = linkedMapOf(),
        operationUuid: String,
        operationName: String,
        request: RequestModel
    ): Http.Response<Long> {

        executeCall(object : RemoteRepository.ModelCallback<EventJson, Model>(this, model) {

            // The same map feeds the relationship lookup and is also passed to the endpoint.
            override fun onHttpRequest(requestUuid: String, map: LinkedHashMap<String, String>) =
                endpoint.updateState(requestUuid, toJson(model, getLocalRelationshipMap(map)), stateAction, map)

        }, map = map, operationName = operationName, operationUuid = operationUuid, request = request)

        return Http.Response(body = null, code = Http.StatusCode.OK.code)

    }

    // Worker
    override fun executeCUDWorkerCall(model: Model, map: LinkedHashMap<String, String>, data: Data, workerUuid: String, operationName: String, request: RequestModel): Http.Response<Long> = when (operationName) {

        REMOTE_UPDATE_STATE -> {

            // A worker without a "state_action" entry fails here before any request is made.
            val stateAction = data.getString("state_action") ?: throw Throwable("Invalid state action.")
            updateStateRemote(model = model, stateAction = stateAction, map = map, operationUuid = workerUuid, operationName = operationName, request = request)

        }
        else -> super.executeCUDWorkerCall(model, map, data, workerUuid, operationName, request)

    }

}
