/*
 * Converts failure priorities between the locally stored FailurePriorityModel and
 * FailurePriorityJson, carrying a numeric value and a name each way. It also looks up a stored
 * priority by its value through the DAO, while the Repository base receives the endpoint from
 * EndpointManager and the DAO from the shared database.
 */
package com.jallelio.v3.repository.model.failure

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePriorityDao
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePriorityModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailurePriorityEndpoint
import com.jallelio.v3.repository.core.app.remote.model.failure.FailurePriorityJson
import com.jallelio.v3.repository.model.Repository

class FailurePriorityRepository(repository: RepositoryManager) :
    Repository<FailurePriorityModel, FailurePriorityJson>(repository) {
    override val modelClass = FailurePriorityModel::class.java
    override val endpoint: FailurePriorityEndpoint = EndpointManager.failurePriority
    override val dao: FailurePriorityDao = database.failurePriorityDao()

    /**
     * Passes the value, which may be null, straight to the DAO lookup.
     */
    fun getByValue(value: Int?) = dao.getByValue(value)

    override fun toJsonImpl(
        model: FailurePriorityModel,
        relationshipMap: java.util.LinkedHashMap<String, String>
    ): FailurePriorityJson = FailurePriorityJson().also {
        it.value = model.value
        it.name = model.name
    }

    override fun toModelImpl(
        json: FailurePriorityJson,
        model: FailurePriorityModel?
    ): FailurePriorityModel =
        (model?.copy() ?: FailurePriorityModel()).also {
            // Both value and name are required: if either is null, a Throwable carrying the JSON
            // text is thrown and no model is returned.
            it.value = json.value ?: throw Throwable(json.toString())
            it.name = json.name ?: throw Throwable(json.toString())
        }
}
