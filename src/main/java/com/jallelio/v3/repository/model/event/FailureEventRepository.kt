/*
 * Failure-event repository that converts between FailureEventModel and EventJson and stores events
 * tied to a failure. Times are millis locally and date strings remotely, converted with DateTime
 * in both directions. Writing resolves the failure link through the failure repository before the
 * upsert.
 */
package com.jallelio.v3.repository.model.event

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.event.EventDao
import com.jallelio.v3.repository.core.app.database.dao.event.FailureEventDao
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson

class FailureEventRepository(repository: RepositoryManager) : EventRepository<FailureEventModel>(repository) {

    override val modelClass = FailureEventModel::class.java

    override val dao: FailureEventDao = database.failureEventDao()
    /**
     * Hands the same typed DAO to the base class for the shared running and active event queries.
     */
    override fun getEventDao(): EventDao<FailureEventModel> = dao

    // Local
    fun getLocalListByFailure(failureId: Long): List<FailureEventModel> =
        dao.getListByFailure(failureId)

    fun getPlannedEventList(failureId: Long): List<FailureEventModel> =
        dao.getPlannedEventList(failureId)

    fun getByRemoteId(eventId: String): FailureEventModel? =
        dao.getByRemoteId(eventId)

    override fun mergeLocalEvents(mergedEvent: FailureEventModel, event: FailureEventModel): FailureEventModel =
        mergedEvent.merge(event)

    /**
     * The operator id comes from the current user, not from the model.
     */
    override fun toJsonImpl(model: FailureEventModel, relationshipMap: LinkedHashMap<String, String>): EventJson = EventJson().apply {
        this.operatorId = repository.userId.toString()
        this.observation = model.observation
        this.state = model.state
        model.startedAt?.let { this.startedAt = DateTime.millisToDateString(value = it) }
        model.completedAt?.let { this.completedAt = DateTime.millisToDateString(value = it) }
    }

    /**
     * Copies the given model first. planned defaults to false and state is required. A timestamp
     * missing from the JSON leaves the copied value unchanged instead of clearing it.
     */
    override fun toModelImpl(json: EventJson, model: FailureEventModel?): FailureEventModel =
        (model?.copy() ?: FailureEventModel()).also { modelBuilder ->
            modelBuilder.remoteScheduleWorkId = json.scheduleWorkId
            modelBuilder.planned = json.planned ?: false
            modelBuilder.observation = json.observation
            modelBuilder.state = json.state ?: throw Throwable(json.toString())
            json.startedAt?.let { modelBuilder.startedAt = DateTime.dateStringToCalendar(value = it).timeInMillis }
            json.completedAt?.let { modelBuilder.completedAt = DateTime.dateStringToCalendar(value = it).timeInMillis }
        }

    /**
     * When the map has a "failure" entry, failureId is set on the model in place, and the upsert
     * result is returned.
     */
    override fun writeModel(json: EventJson, model: FailureEventModel, relationshipMap: LinkedHashMap<String, String>): Long = dao.upsert(
        model.apply {
            relationshipMap["failure"]?.let { failureId = repository.failure.writeOneToManyRelationshipModel(json.failure, it) }
        }
    )

}
