/*
 * Moves typologies between legacy Typology rows and the repository's TypologyModel, in both
 * directions. getLegacyTypology finds or creates the legacy row for the current user and entity
 * and refreshes it from the model, without queuing it. upsertLegacyTypology upserts the model
 * keyed by the legacy localTypeId and queues legacy rows that gain a roomId; save writes them
 * later.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Typology
import com.jallelio.database.model.Typology_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.location.TypologyModel
import com.raizlabs.android.dbflow.sql.language.Select

import java.util.concurrent.ConcurrentLinkedQueue

object TypologyMigrations {

    private val legacyModelQueue = ConcurrentLinkedQueue<Typology>()

    fun getLegacyTypology(
        entityId: String?,
        repository: RepositoryManager,
        typology: TypologyModel
    ): Typology {
        // The legacy local_type_id is matched against the model's remote id, the same key
        // upsertLegacyTypology uses in the other direction.
        var legacyTypology = Select().from(Typology::class.java)
            .where(Typology_Table.local_type_id.eq(typology.remoteId?.toInt()))
            .and(Typology_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(Typology_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle() ?: Typology()

        legacyTypology.roomId = typology.id
        entityId?.let { legacyTypology.ownerEntityId = it.toInt() }
        legacyTypology.ownerOperatorId = repository.userId.toInt()
        typology.remoteId?.apply { legacyTypology.localTypeId= toInt() }
        legacyTypology.name = typology.name
        // entityId fills both ownerEntityId and entityId; when it is null, both keep their earlier
        // values.
        entityId?.let { legacyTypology.entityId = it.toInt() }
        
        return legacyTypology
    }

    fun upsertLegacyTypology(repository: RepositoryManager, legacyTypology: Typology): Long? {
        // With no localTypeId there is no remote id to key on, so nothing is written and null is
        // returned.
        val legacyRemoteId = legacyTypology.localTypeId?.toString() ?: return null

        var model = repository.typology.dao.getByRemoteId(legacyRemoteId)
        if (model == null) model = TypologyModel()

        val resultId = repository.typology.dao.upsert(model.copy(
            remoteId = legacyRemoteId,
            name = legacyTypology.name ?: ""
        ))

        // Only typologies not yet linked get the result id and are queued for save.
        if (legacyTypology.roomId == null) {
            legacyTypology.roomId = resultId
            legacyModelQueue.add(legacyTypology)
        }
        return resultId
    }

    /**
     * Drains the queue until poll returns null and saves the collected list in one call.
     */
    fun save() {
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }

}
