/*
 * Keeps problem areas in step between the local database and the remote problem-area endpoint, and
 * handles their many-to-many links to equipment and locations through two join daos. Conversion to
 * and from ProblemAreaJson carries only name and description. pullProblemAreas fetches the remote
 * list page by page and hands each page to writeModelListResponse to be stored.
 */
package com.jallelio.v3.repository.model.category

import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.category.ProblemAreaDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaEquipmentJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaLocationJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.category.ProblemAreaEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemAreaJson
import com.jallelio.v3.repository.model.Repository
import com.jallelio.v3.ui.viewmodel.RepositoryViewModel

import java.util.LinkedHashMap

class ProblemAreaRepository(repository: RepositoryManager) : Repository<ProblemAreaModel, ProblemAreaJson>(repository) {
    override val modelClass = ProblemAreaModel::class.java
    override val endpoint: ProblemAreaEndpoint = EndpointManager.problemArea
    override val dao: ProblemAreaDao = database.problemAreaDao()
    private val locationJoinDao = database.problemAreaLocationJoinDao()
    private val equipmentJoinDao = database.problemAreaEquipmentJoinDao()

    fun getLocalListOfEquipment(equipmentId: Long): List<ProblemAreaModel> {
        return equipmentJoinDao.getProblemAreaListOfEquipment(equipmentId)
    }

    fun getLocalListOfLocation(locationId: Long): List<ProblemAreaModel> {
        return locationJoinDao.getProblemAreaListOfLocation(locationId)
    }

    fun joinEquipment(problemAreaId: Long, equipmentId: Long) {
        localJoin(equipmentJoinDao, ProblemAreaEquipmentJoin(problemAreaId, equipmentId))
    }

    fun joinLocation(problemAreaId: Long, locationId: Long) {
        localJoin(locationJoinDao, ProblemAreaLocationJoin(problemAreaId, locationId))
    }

    override fun toJsonImpl(model: ProblemAreaModel, relationshipMap: LinkedHashMap<String, String>): ProblemAreaJson {
        return ProblemAreaJson().apply {
            name = model.name
            description = model.description
        }
    }

    override fun toModelImpl(json: ProblemAreaJson, model: ProblemAreaModel?): ProblemAreaModel {
        return (model?.copy() ?: ProblemAreaModel()).apply {
            name = json.name ?: throw Throwable(json.toString())
            description = json.description
        }
    }

    /**
     * Upserts the area first. The json is then set as its own problemArea and passed to the
     * repository manager's many-to-many handling under the "problem_area" key, together with the
     * shared relationshipMap. The id returned is the upsert's result.
     */
    override fun writeModel(json: ProblemAreaJson, model: ProblemAreaModel, relationshipMap: LinkedHashMap<String, String>): Long {
        val resultId = dao.upsert(model)
        json.problemArea = json
        repository.getManyToManyRelationshipMap(json, "problem_area", relationshipMap)
        return resultId
    }

    fun pullProblemAreas(size: Int = 200) {
        // One requestId covers the whole pull and is passed as both ids when each page is written.
        val requestId = Security.uuid
        val query = RepositoryViewModel.getQueryMap(sort = "problem_id+", expanded = "subproblems")
        var page = 1

        // The loop runs while pages come back full. With size 200, pages of 200, 200 and 57 items
        // make three requests. A null list counts as 0 and ends the loop.
        do {
            // page++ sends the current page number and then advances it, so the requests ask for
            // pages 1, 2, 3 and so on.
            val map = RepositoryViewModel.getQueryMap(page = page++, size = size, map = query)
            // A missing body makes list null, and nothing is written for that page.
            val response = Http.executeCall { uuid -> endpoint.getListCall(uuid, map) }.body
            val list = response?.get()

            if (list != null) {
                // write the data locally
                Executor.postToRepository { writeModelListResponse(requestId, requestId, "Get ProblemArea List", list, map) }
            }
        } while (list?.size ?: 0 >= size)
    }
}
