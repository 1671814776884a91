package com.jallelio.v3.repository.model.failure

import androidx.work.Data

import com.jallelio.v3.feature.api.RequestModel
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureDao
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentFailureJoin
import com.jallelio.v3.repository.core.app.database.model.failure.FailureContactJoin
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureOperatorJoin
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailureEndpoint
import com.jallelio.v3.repository.core.app.remote.model.entity.ContactJson
import com.jallelio.v3.repository.core.app.remote.model.entity.OperatorJson
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

/**
 * FailureRepository class
 *
 * Directs actions between [FailureEndpoint] and [FailureDao]
 *
 * @param repository [RepositoryManager] receiver
 */
class FailureRepository(repository: RepositoryManager) : Repository<FailureModel, FailureJson>(repository) {

    //Endpoint & Dao
    override val modelClass = FailureModel::class.java
    override val endpoint = EndpointManager.failure
    override val dao = database.failureDao()

    //Joins
    private val operatorJoinDao = database.failureOperatorJoinDao()
    private val contactJoinDao = database.failureContactJoinDao()
    private val equipmentJoinDao = database.equipmentFailureJoinDao()

    /**
     * A Failure can have multiple [Equipment].
     * It is necessary to join them after the Failure creation,
     * since the Failure needs to exist, to assign it.
     *
     * @param equipmentId: System equipment id
     * @param state: Failure state
     * @param failureId: failure id
     */
    fun joinEquipment(equipmentId: Long, failureId: Long, state: String? = null) {
        // The failure row must already exist, because the join references its id.
        localJoin(equipmentJoinDao, EquipmentFailureJoin(equipmentId, failureId, state))
    }

    /**
     * Parses a [FailureModel] class into [FailureJson].
     *
     * It is necessary to populate [Repository.getLocalRelationshipMap]
     * if there are [RepositoryRelationship] that needs to be parsed
     *
     * @param model: to be parsed into json
     * @param relationshipMap: created with local relation setter values
     * using [Repository.getLocalRelationshipMap]
     *
     * @return a [FailureJson] instance that can create a remote representation
     */
    override fun toJsonImpl(model: FailureModel, relationshipMap: LinkedHashMap<String, String>) =
            FailureJson().apply {
                //Primitives
                description = model.description
                state = model.state
                stateDescription = model.stateDescription
                reportedAt = DateTime.millisToDateString(model.reportedAt)
                // Optional timestamps are serialised only when set, so null dates are left at the
                // json defaults.
                model.approvedAt?.let { approvedAt = DateTime.millisToDateString(it) }
                model.startedAt?.let { startedAt = DateTime.millisToDateString(it) }
                model.pausedAt?.let { pausedAt = DateTime.millisToDateString(it) }
                model.completedAt?.let { completedAt = DateTime.millisToDateString(it) }
                nextSlaPercentage = model.slaPercentage
                observations = model.observations

                //Remote Relationships
                if (relationshipMap["failure_priority"] != null) {
                    // Priority is sent flattened as name and value, not as a nested object. If no
                    // local priority matches priorityId, both fields stay unset.
                    repository.failurePriority.dao.get(model.priorityId)?.let {
                        this.priorityName = it.name
                        this.priorityValue = it.value
                    }
                }
                relationshipMap["problem"]?.let {
                    problem = repository.problemType.getManyToOneRelationshipJson(
                            model.problemTypeId,
                            it
                    )
                }

                relationshipMap["location"]?.let {
                    location = repository.location.getManyToOneRelationshipJson(
                        model.locationId,
                        it
                    )
                }
                // Only the presence of the key matters here. The element list is built from the
                // equipment repository, not from the map value.
                if (relationshipMap["element"] != null)
                    failureElementList = repository.equipment.getFailureRelationship(model)
                relationshipMap["events"]?.let {
                    val eventRepo = repository.failureEvent
                    eventList = eventRepo
                            .getManyToManyRelationshipJson(
                                    eventRepo.getLocalListByFailure(model.id), it
                            )
                }
            }

    /**
     * Copying keeps relativeTo untouched while the fields below are overwritten.
     */
    override fun toModelImpl(json: FailureJson, relativeTo: FailureModel?) = (relativeTo?.copy()
            ?: FailureModel()).apply {

        //Primitives
        description = json.description
        // Shared is never read from the json. It keeps the local value, or false for a failure not
        // yet stored.
        shared = relativeTo?.shared ?: false
        // A failure without a state is rejected outright, and the thrown message carries the whole
        // json. Moving this throw lets half-filled models be written.
        state = json.state ?: throw Throwable(json.toString())
        stateDescription = json.stateDescription
        reportedAt = DateTime.dateStringToCalendar(json.reportedAt.toString()).timeInMillis
        json.approvedAt?.let { approvedAt = DateTime.dateStringToCalendar(it).timeInMillis }
        json.startedAt?.let { startedAt = DateTime.dateStringToCalendar(it).timeInMillis }
        json.pausedAt?.let { pausedAt = DateTime.dateStringToCalendar(it).timeInMillis }
        json.completedAt?.let { completedAt = DateTime.dateStringToCalendar(it).timeInMillis }
        slaPercentage = json.nextSlaPercentage
        messageCount = json.messageCount ?: 0
        observations = json.observations
    }

    /**
     * ###Generic Insert & Update Method.###
     * Uses the parsed json to populate the model values which
     * can be consulted in the [FailureModel] data class variables.
     *
     * Also manages local relationships. These are returned by the server after insert.
     * To parse a remote relationship into local,
     * you must add a setter value in [relationshipMap] map argument.
     *
     * @param json: Parsed json from server input.
     * @param relatedTo: The model being used as a base for the transformation into local.
     * @param relationshipMap: created with local relation setter values
     * using [Repository.getLocalRelationshipMap]
     * @return [Long] Row Id, new or existing,
     * being inserted or updated in the [FailureDao] database.
     *
     */
    override fun writeModel(
            json: FailureJson,
            relatedTo: FailureModel,
            relationshipMap: LinkedHashMap<String, String>
    ): Long = with(relatedTo) {

        //Primitives
        repository.failurePriority.getByValue(json.priorityValue)?.let { priorityId = it.id }

        //Local Relationships
        relationshipMap["problem"]?.let {
            // Relationship ids are written straight into relatedTo, which is the same object
            // upserted below.
            problemTypeId = repository.problemType.writeOneToManyRelationshipModel(
                    json.problem,
                    it
            )
        }

        relationshipMap["supplier"]?.let {
            supplierId = repository.supplier
                    .writeOneToManyRelationshipModel(json.supplier, it)
        }

        // Reporter is either an operator or a contact. Any other type leaves both reporter ids
        // unchanged.
        relationshipMap["reporter"]?.let {
            when (json.reporter) {
                is OperatorJson -> reporterOperatorId = repository.operator
                    .writeOneToManyRelationshipModel(json.reporter as OperatorJson, it)
                is ContactJson -> reporterContactId = repository.contact
                    .writeOneToManyRelationshipModel(json.reporter as ContactJson, it)
            }
        }

        relationshipMap["completedBy"]?.let {
            closerOperatorId =
                repository.operator.writeOneToManyRelationshipModel(json.completedBy, it)
        }

        relationshipMap["failure_pause_reason"]?.let {

        }

        relationshipMap["location"]?.let {
            locationId = repository.location.writeOneToManyRelationshipModel(
                json.location,
                it
            )
        }

        /**
         * ###Upsert Failure###
         */
        id = dao.upsert(this)
        json.failure = json

        /**
         * ###EventJson Shared Parse###
         * Keeps only the events created by the currently logged user,
         * and marks the failure as shared when it has events
         * from other operators, upserting it again.
         */
        if (relationshipMap["events"] != null) {
            // Shared is recomputed from scratch on every parse with events, so an event list that
            // no longer holds other operators' events clears the flag.
            shared = false
            val ourEvents = arrayListOf<EventJson>()
            json.eventList?.forEach { event ->
                (event.operatorId ?: event.operator?.remoteId)?.let {
                    // Ids are compared as strings. For example, user 42 keeps an event whose
                    // operator id is "42"; any other id sets shared to true.
                    if (repository.userId.toString() == it) ourEvents.add(event)
                    else this.shared = true
                }
            }
            // Second upsert is needed because the first one ran before shared was known. Reusing
            // the same model keeps the row id from the first upsert.
            dao.upsert(this)
            // From here on the json carries only the current user's events, so anything reading
            // eventList later never sees other operators' events.
            json.eventList = ourEvents
        }

        /**
         * ###Local joins shared parse###
         * Insert data into their respective join daos.
         * Saving the many to many relationship json array
         * received from the server into a map,
         * which then are saved into the databases.
         */
        with(repository.getManyToManyRelationshipMap(json, "failure", relationshipMap)) {

            //Failure Contact Joins
            this["contacts"]?.forEach { contact ->
                localJoin(contactJoinDao, FailureContactJoin(id, contact.id))
            }

            //Failure Operator Joins
            this["responsibles"]?.forEach { operator ->
                localJoin(operatorJoinDao, FailureOperatorJoin(id, operator.id))
            }

            //Equipment & Failure Joins
            this["failureElements"]?.let { elements ->
                val elementStates =
                        json.failureElementList?.filter { it.elementId != null }?.associate {
                            // The null filter makes this assertion hold. If an element id repeats,
                            // associate keeps the state of the last entry.
                            it.elementId!! to it.state
                        }
                elements.forEach { equipment ->
                    val state = elementStates?.get(equipment.remoteId)
                    // Joins use local row ids, so this must stay after the upsert that assigns id.
                    localJoin(equipmentJoinDao, EquipmentFailureJoin(equipment.id, id, state))
                }
            }
        }

        // Returns the local row id of the upserted failure.
        id
    }

    /**
     * The state action values below are what updateStateRemote sends as stateAction.
     * REMOTE_UPDATE_STATE must equal the operation title for executeCUDWorkerCall to pick the
     * state route.
     */
    companion object {
        //Remote Actions
        const val REMOTE_UPDATE_STATE = "UpdateState"

        //Local Actions
        const val STATE_ACTION_APPROVE = "approve"
        const val STATE_ACTION_DISAPPROVE = "disapprove"
        const val STATE_ACTION_CONFIRM = "confirm"
        const val STATE_ACTION_UNDO_CONFIRM = "undo_confirm"
        const val STATE_ACTION_START = "start"
        const val STATE_ACTION_PAUSE = "pause"
        const val STATE_ACTION_RESUME = "resume"
        const val STATE_ACTION_COMPLETE = "complete"
        const val STATE_ACTION_REOPEN = "reopen"
        const val STATE_ACTION_CANCEL = "cancel"
    }

    private fun updateStateRemote(
            failure: FailureModel,
            stateAction: String,
            pauseReasonId: String?,
            state: String?, description: String?,
            relationshipMap: LinkedHashMap<String, String> = linkedMapOf(),
            operationUuid: String,
            operationTitle: String,
            requestResponseModel: RequestModel
    ) = executeCall<FailureJson, Long>(
            object : ModelCallback<FailureJson, FailureModel>(this, failure) {
                // The json is built inside the callback, so it reflects the failure when the
                // request runs, not when the work was queued.
                override fun onHttpRequest(
                        uuid: String,
                        relationshipMap: LinkedHashMap<String, String>
                ) = endpoint.updateState(
                    requestUuid = uuid,
                    json = toJson(failure, getLocalRelationshipMap(relationshipMap)),
                    stateAction = stateAction,
                    pauseReasonId = pauseReasonId,
                    state = state,
                    description = description,
                    map = relationshipMap
                )
            },
            map = relationshipMap,
            operationUuid = operationUuid,
            operationName = operationTitle,
            request = requestResponseModel
    )

    override fun executeCUDWorkerCall(
            failure: FailureModel,
            relationshipMap: LinkedHashMap<String, String>,
            extra: Data,
            operationUuid: String,
            operationTitle: String,
            requestResponseModel: RequestModel
    ) = when (operationTitle) {
        // Only this title takes the state route; every other title falls back to the generic
        // create, update and delete handling.
        REMOTE_UPDATE_STATE -> with(extra) {
            // state_action is required and its absence aborts the call. Pause reason, state and
            // description are optional and pass through as null.
            updateStateRemote(
                failure = failure,
                stateAction = getString("state_action") ?: throw Throwable("Invalid state action."),
                pauseReasonId = getString("pause_reason_id"),
                state = getString("state"),
                description = getString("description"),
                relationshipMap = relationshipMap,
                operationUuid = operationUuid,
                operationTitle = operationTitle,
                requestResponseModel = requestResponseModel
            )
        }
        else -> super.executeCUDWorkerCall(
            failure,
            relationshipMap,
            extra,
            operationUuid,
            operationTitle,
            requestResponseModel
        )
    }
}
