/*
 * Copies a legacy Operator into the repository's operator table, reusing the OperatorModel already
 * stored under the same remote id or starting a new one, and linking it to the entity found by the
 * legacy entityId. Legacy operators that had no roomId get the upsert result written back and are
 * held in a shared queue. Call save afterwards to write them all at once.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Operator
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel

import java.util.concurrent.ConcurrentLinkedQueue

object OperatorMigrations {

    private val legacyModelQueue = ConcurrentLinkedQueue<Operator>()

    fun upsertLegacyOperator(repository: RepositoryManager, legacyOperator: Operator): Long? {
        // The legacy operatorId is the remote id key; without one nothing is written and null is
        // returned.
        val legacyRemoteId = legacyOperator.operatorId?.toString() ?: return null
        var model = repository.operator.dao.getByRemoteId(legacyRemoteId)
        if (model == null) model = OperatorModel()

        val entityModel = repository.entity.dao.getByRemoteId(legacyOperator.entityId?.toString())
        val entityId = entityModel?.id

        val resultId = repository.operator.dao.upsert(model.copy(
            remoteId = legacyRemoteId,
            entityId = entityId,
            name = legacyOperator.fullName ?: "",
            email = legacyOperator.email ?: "",
            account = legacyOperator.account ?: "",
            phone = legacyOperator.phone,
            cellphone = legacyOperator.cellphone
        ))

        // Only operators not yet linked are queued, so one that already has a roomId is upserted
        // but not saved again.
        if (legacyOperator.roomId == null) {
            legacyOperator.roomId = resultId
            legacyModelQueue.add(legacyOperator)
        }
        return resultId
    }

    fun save() {
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }

}
