/*
 * Converts entity records between EntityModel and EntityJson. The JSON built from a model carries
 * the name alone, while incoming JSON also sets license and logo.
 */
package com.jallelio.v3.repository.model.entity

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.EntityModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.entity.EntityJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class EntityRepository(repository: RepositoryManager) :
    Repository<EntityModel, EntityJson>(repository) {
    override val modelClass = EntityModel::class.java
    override val endpoint = EndpointManager.entity
    override val dao = database.entityDao()

    override fun toJsonImpl(
        model: EntityModel, relationshipMap: LinkedHashMap<String, String>
    ) = EntityJson().apply {
        name = model.name
    }

    override fun toModelImpl(json: EntityJson, model: EntityModel?): EntityModel {
        val entity = model?.copy() ?: EntityModel()
        // A null name throws a Throwable with the JSON text; license and logo are assigned even
        // when null, replacing the starting model's values.
        entity.name = json.name ?: throw Throwable(json.toString())
        entity.license = json.license
        entity.logo = json.logo

        return entity
    }
}
