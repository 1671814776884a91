/*
 * Copies legacy DBFlow File rows into Room, as FileModel or as SignatureModel records. For a file,
 * the relatedTo and relatedToId pair becomes a Room foreign key in two steps: first the code finds
 * the legacy operator, failure or scheduled work row with the same owner operator and entity, then
 * it looks up the Room record by that row's remote id. On first upsert each legacy row gets its
 * Room id and is queued, and save() writes all queued rows, files and signatures alike, in one
 * batch.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Failure
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.Operator
import com.jallelio.database.model.Operator_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.file.FileModel
import com.jallelio.v3.repository.core.app.database.model.file.SignatureModel
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.concurrent.ConcurrentLinkedQueue

object FileMigrations {

    private val legacyModelQueue = ConcurrentLinkedQueue<com.jallelio.database.model.File>()

    /**
     * Returns null and writes nothing when fileId is null. An existing Room file with the same
     * remote id is updated, otherwise a new one is inserted.
     */
    fun upsertLegacyFile(repository: RepositoryManager, legacyFile: com.jallelio.database.model.File): Long? {
        return legacyFile.fileId?.let { remoteId ->
            val model = repository.file.dao.getByRemoteId(remoteId.toString()) ?: FileModel()
            // At most one of operatorId, failureId and workScheduledId is filled, picked by
            // relatedTo. Any other relatedTo value, or a related row missing from either database,
            // leaves all three null. For example, relatedTo "FAILURE" with relatedToId "12" finds
            // legacy failure 12 for the same owners, then stores the id of the Room failure whose
            // remoteId is "12". createdAt takes the current time on every upsert, updates
            // included, and a null name or url becomes "".
            repository.file.dao.upsert(model.copy(
                remoteId = remoteId.toString(),
                operatorId = (if (legacyFile.relatedTo == "OPERATOR") Select()
                    .from(Operator::class.java)
                    .where(Operator_Table.operator_id.eq(legacyFile.relatedToId?.toInt()))
                    .and(Operator_Table.owner_operator_id.eq(legacyFile.ownerOperatorId))
                    .and(Operator_Table.owner_entity_id.eq(legacyFile.entityId))
                    .querySingle()?.operatorId?.let { repository.`operator`.dao.getByRemoteId(it.toString())?.id } else null),
                failureId = if (legacyFile.relatedTo == "FAILURE") Select()
                    .from(Failure::class.java)
                    .where(Failure_Table.failure_id.eq(legacyFile.relatedToId?.toInt()))
                    .and(Failure_Table.owner_operator_id.eq(legacyFile.ownerOperatorId))
                    .and(Failure_Table.owner_entity_id.eq(legacyFile.entityId))
                    .querySingle()?.failureId?.let { repository.failure.dao.getByRemoteId(it.toString())?.id } else null,
                workScheduledId = if (legacyFile.relatedTo == "WORK") Select()
                    .from(ScheduleWork::class.java)
                    .where(ScheduleWork_Table.schedule_work_id.eq(legacyFile.relatedToId?.toInt()))
                    .and(ScheduleWork_Table.owner_operator_id.eq(legacyFile.ownerOperatorId))
                    .and(ScheduleWork_Table.owner_entity_id.eq(legacyFile.entityId))
                    .querySingle()?.scheduleWorkId?.let { repository.workScheduled.dao.getByRemoteId(it.toString())?.id } else null,
                name = legacyFile.name ?: "",
                description = legacyFile.description,
                type = legacyFile.type,
                size = legacyFile.size?.toLong(),
                extension = legacyFile.extension,
                createdAt = DateTime.currentTime,
                url = legacyFile.fileUrl ?: "",
                thumbnail = legacyFile.thumb
            )).also {
                // Only a row without a roomId gets one and is queued, so repeated upserts queue
                // each legacy row at most once.
                if (legacyFile.roomId == null) {
                    legacyFile.roomId = it
                    legacyModelQueue.add(legacyFile)
                }
            }
        }
    }

    /**
     * Returns null when fileId is null. Only name and url are copied, through the database's
     * signatureDao, and a record with the same remote id is updated in place.
     */
    fun upsertLegacySignature(repository: RepositoryManager, legacyFile: com.jallelio.database.model.File): Long? {
        return legacyFile.fileId?.let { remoteId ->
            val model = repository.database.signatureDao().getByRemoteId(remoteId.toString()) ?: SignatureModel()
            repository.database.signatureDao().upsert(model.copy(
                remoteId = remoteId.toString(),
                name = legacyFile.name ?: "",
                url = legacyFile.fileUrl ?: ""
            )).also {
                // Signature rows share the file queue, so one save() call stores both kinds.
                if (legacyFile.roomId == null) {
                    legacyFile.roomId = it
                    legacyModelQueue.add(legacyFile)
                }
            }
        }
    }

    fun save() {
        // The queue is drained by poll until it returns null, so rows queued after the list is
        // built wait for the next call.
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
