/*
 * Work-scheduled event repository that converts between WorkScheduledEventModel and EventJson and
 * stores events tied to scheduled work. Times are millis locally and date strings remotely,
 * converted with DateTime. Writing links the event to its scheduled work through the workScheduled
 * repository before the upsert.
 */
package com.jallelio.v3.repository.model.event

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.event.EventDao
import com.jallelio.v3.repository.core.app.database.dao.event.WorkScheduledEventDao
import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson

class WorkScheduledEventRepository(repository: RepositoryManager) : EventRepository<WorkScheduledEventModel>(repository) {

    override val modelClass = WorkScheduledEventModel::class.java

    override val dao: WorkScheduledEventDao = database.workScheduledEventDao()
    override fun getEventDao(): EventDao<WorkScheduledEventModel> = dao

    override fun mergeLocalEvents(mergedEvent: WorkScheduledEventModel, event: WorkScheduledEventModel): WorkScheduledEventModel =
        mergedEvent.merge(event)

    override fun toJsonImpl(model: WorkScheduledEventModel, relationshipMap: LinkedHashMap<String, String>): EventJson = EventJson().apply {
        this.operatorId = repository.userId.toString()
        this.observation = model.observation
        this.state = model.state
        model.startedAt?.let { this.startedAt = DateTime.millisToDateString(value = it) }
        model.completedAt?.let { this.completedAt = DateTime.millisToDateString(value = it) }
    }

    /**
     * Unlike failure events, a timestamp missing from the JSON sets the copied value to null. A
     * missing state throws with the JSON text.
     */
    override fun toModelImpl(json: EventJson, model: WorkScheduledEventModel?): WorkScheduledEventModel =
        (model?.copy() ?: WorkScheduledEventModel()).also { modelBuilder ->
            modelBuilder.observation = json.observation
            modelBuilder.state = json.state ?: throw Throwable(json.toString())
            modelBuilder.startedAt = json.startedAt?.let { DateTime.dateStringToCalendar(value = it).timeInMillis }
            modelBuilder.completedAt = json.completedAt?.let { DateTime.dateStringToCalendar(value = it).timeInMillis }
        }

    /**
     * The link is resolved only when the map has a "scheduled-work" key. The model is mutated in
     * place and the upsert result is returned.
     */
    override fun writeModel(json: EventJson, model: WorkScheduledEventModel, relationshipMap: LinkedHashMap<String, String>): Long = dao.upsert(
        model.apply {
            relationshipMap["scheduled-work"]?.let { workScheduledId = repository.workScheduled.writeOneToManyRelationshipModel(json.workScheduled, it) }
        }
    )

}
