/*
 * Converts problem types between local ProblemTypeModel rows and ProblemTypeJson payloads, where
 * the parent of a type is a problem area. The parent is resolved through the problem area
 * repository's dao: the local problemAreaId becomes the area's remoteId when sending, and the
 * remote parentId becomes a local id when receiving.
 */
package com.jallelio.v3.repository.model.category

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemTypeDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.category.ProblemTypeEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemTypeJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class ProblemTypeRepository(repository: RepositoryManager) : Repository<ProblemTypeModel, ProblemTypeJson>(repository) {
    override val modelClass = ProblemTypeModel::class.java
    override val endpoint: ProblemTypeEndpoint = EndpointManager.problemType
    override val dao: ProblemTypeDao = database.problemTypeDao()

    fun getLocalListByProblemArea(problemAreaId: Long): List<ProblemTypeModel> {
        return dao.getListByProblemArea(problemAreaId)
    }

    override fun toJsonImpl(model: ProblemTypeModel, relationshipMap: LinkedHashMap<String, String>): ProblemTypeJson {
        return ProblemTypeJson().apply {
            name = model.name
            description = model.description
            // If the area is not stored locally, parentId keeps a new ProblemTypeJson's starting
            // value.
            parentId = repository.problemArea.dao.get(model.problemAreaId)?.remoteId ?: parentId
        }
    }

    override fun toModelImpl(json: ProblemTypeJson, model: ProblemTypeModel?): ProblemTypeModel {
        return (model?.copy() ?: ProblemTypeModel()).apply {
            name = json.name ?: throw Throwable(json.toString())
            description = json.description
            // If no local area matches, the model keeps the problemAreaId it already had.
            problemAreaId = repository.problemArea.dao.getByRemoteId(json.parentId)?.id ?: problemAreaId
        }
    }

    /**
     * With a "problem_area" hash present, the related area's returned id becomes problemAreaId
     * before the upsert, so the stored row carries the link. Without that key, the current
     * problemAreaId is kept.
     */
    override fun writeModel(json: ProblemTypeJson, model: ProblemTypeModel, relationshipMap: LinkedHashMap<String, String>): Long {
        // write relationship first
        relationshipMap.get("problem_area")?.also { hashId ->
            model.problemAreaId = repository.problemArea.writeOneToManyRelationshipModel(json.problemArea, hashId)
        }

        // save the current model locally
        return dao.upsert(model)
    }
}
