/*
 * Fills a legacy DBFlow FailurePauseReason row from a Room FailurePauseReasonModel. It reuses the
 * row that matches the remote id, current user and entity, or starts a new row when none matches.
 * Rows built with addToQueue set go into one shared concurrent queue, and save() drains that queue
 * into a single batch write.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.FailurePauseReason
import com.jallelio.database.model.FailurePauseReason_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePauseReasonModel
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.concurrent.ConcurrentLinkedQueue

object FailurePauseReasonMigrations {

    private val legacyModelQueue = ConcurrentLinkedQueue<FailurePauseReason>()

    fun getLegacyFailurePauseReason(entityId: String?, repository: RepositoryManager, failurePauseReason: FailurePauseReasonModel, addToQueue: Boolean = false): FailurePauseReason {
        return (Select().from(FailurePauseReason::class.java)
            .where(FailurePauseReason_Table.failure_pause_reason_id.eq(failurePauseReason.remoteId?.toInt()))
            .and(FailurePauseReason_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(FailurePauseReason_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle() ?: FailurePauseReason()).apply {
                // roomId ties the legacy row to the Room record. ownerEntityId and
                // failurePauseReasonId are set only from non-null sources, so a found row keeps
                // its stored values when entityId or remoteId is null.
                this.roomId = failurePauseReason.id

                entityId?.let { this.ownerEntityId = it.toInt() }
                this.ownerOperatorId = repository.userId.toInt()

                failurePauseReason.remoteId?.let { failurePauseReasonId = it.toInt() }

                this.description = failurePauseReason.name

                // Without the flag the returned row is not written here and the caller decides
                // whether to save it.
                if (addToQueue) legacyModelQueue.add(this)
            }
    }

    /**
     * Takes the queued rows off the queue and saves them, so each queued row is saved once.
     */
    fun save() {
        // poll returns null once the queue is empty, which ends the sequence, so save() with
        // nothing queued passes an empty list.
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
