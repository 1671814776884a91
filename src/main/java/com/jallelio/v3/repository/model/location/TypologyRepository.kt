/*
 * Converts typologies between the stored TypologyModel and TypologyJson, carrying only the name in
 * either direction.
 */
package com.jallelio.v3.repository.model.location

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.location.TypologyModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.location.TypologyJson
import com.jallelio.v3.repository.model.Repository

class TypologyRepository(repository: RepositoryManager) :
    Repository<TypologyModel, TypologyJson>(repository) {
    override val modelClass = TypologyModel::class.java
    override val endpoint = EndpointManager.typology

    override val dao = database.typologyDao()

    override fun toJsonImpl(model: TypologyModel, relationshipMap: LinkedHashMap<String, String>): TypologyJson {
        return TypologyJson().apply {
            name = model.name
        }
    }

    override fun toModelImpl(json: TypologyJson, model: TypologyModel?): TypologyModel {
        return (model?.copy() ?: TypologyModel()).apply {
            // A missing name throws a Throwable whose message is the model's text, so no typology
            // model is produced.
            name = json.name ?: throw Throwable("$this")
        }
    }
}
