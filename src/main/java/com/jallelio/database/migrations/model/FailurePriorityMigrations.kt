/*
 * Moves failure priorities both ways between the Room FailurePriorityModel and the legacy DBFlow
 * FailurePriority table. getLegacyFailurePriority fills a legacy row from a Room model.
 * upsertLegacyFailurePriority writes a legacy row into Room and records the returned Room id on
 * it. Both paths can add legacy rows to one shared concurrent queue that save() empties into a
 * single batch write.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.FailurePriority
import com.jallelio.database.model.FailurePriority_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePriorityModel
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.concurrent.ConcurrentLinkedQueue

object FailurePriorityMigrations {

    private val legacyModelQueue = ConcurrentLinkedQueue<FailurePriority>()

    fun getLegacyFailurePriority(entityId: String?, repository: RepositoryManager, failurePriority: FailurePriorityModel, addToQueue: Boolean = false): FailurePriority {
        return (Select().from(FailurePriority::class.java)
            .where(FailurePriority_Table.failure_priority_id.eq(failurePriority.remoteId?.toInt()))
            .and(FailurePriority_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(FailurePriority_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle() ?: FailurePriority()).apply {
                // The Room id and name are always overwritten, while ownerEntityId and
                // failurePriorityId change only when their sources are non-null.
                this.roomId = failurePriority.id

                entityId?.let { this.ownerEntityId = it.toInt() }
                this.ownerOperatorId = repository.userId.toInt()

                failurePriority.remoteId?.let { failurePriorityId = it.toInt() }

                this.priority = failurePriority.value
                this.name = failurePriority.name

                if (addToQueue) legacyModelQueue.add(this)
            }
    }


    /**
     * Returns null and touches nothing when the legacy row has no failurePriorityId. Otherwise it
     * picks the first existing match: a Room record with that remote id, then one with the same
     * priority value, then a new model. A null priority becomes 0 and a null name becomes "". For
     * example, legacy id 7 with priority 2, where no record has remote id "7" but one has value 2,
     * updates that record and gives it remoteId "7".
     */
    fun upsertLegacyFailurePriority(repository: RepositoryManager, legacyPriority: FailurePriority): Long? {
        return legacyPriority.failurePriorityId?.let { remoteId ->
            val model = repository.failurePriority.dao.getByRemoteId(remoteId.toString()) ?: repository.failurePriority.dao.getByValue(legacyPriority.priority)
            ?: FailurePriorityModel()
            repository.failurePriority.dao.upsert(model.copy(
                remoteId = remoteId.toString(),
                value = legacyPriority.priority ?: 0,
                name = legacyPriority.name ?: ""
            )).also {
                // Only rows not yet linked take the upsert result as roomId and are queued, so
                // repeating the call on a linked row updates Room but does not queue the legacy
                // row again.
                if (legacyPriority.roomId == null) {
                    legacyPriority.roomId = it
                    legacyModelQueue.add(legacyPriority)
                }
            }
        }
    }

    fun save() {
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
