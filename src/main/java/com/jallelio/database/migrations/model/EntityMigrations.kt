/*
 * Upserts an entity by remote id, updating the matching row or creating one from an empty model; a
 * null entityId returns null without writing, and a null name is stored as an empty string.
 */
package com.jallelio.database.migrations.model

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.EntityModel

object EntityMigrations {
    fun upsertLegacyEntity(
        repository: RepositoryManager,
        entityId: String?,
        name: String? = null,
        license: String? = null
    ): Long? =
        entityId?.let { id ->
            val entityModel = repository.entity.dao.getByRemoteId(id)
                ?: EntityModel()

            return@let repository.entity.dao.upsert(
                entityModel.copy(
                    remoteId = id,
                    name = name ?: "",
                    license = license
                )
            )
        }
}
