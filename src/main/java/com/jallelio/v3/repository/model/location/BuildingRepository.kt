/*
 * Converts buildings between BuildingModel and BuildingJson and controls how a building row is
 * written. writeModel first writes the building's nested client and address through their own
 * repositories, which gives it their local ids. It only does this for those relationship-map keys
 * that are present, and then upserts the building. writeCompleteListResponse hands a building list
 * to the base list writer under a fixed label.
 */
package com.jallelio.v3.repository.model.location

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.location.BuildingDao
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.location.BuildingEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.BuildingJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap
import java.util.LinkedList

class BuildingRepository(
        repository: RepositoryManager
) : Repository<BuildingModel, BuildingJson>(repository) {

    override val modelClass: Class<BuildingModel> get() = BuildingModel::class.java
    override val endpoint: BuildingEndpoint get() = EndpointManager.building
    override val dao: BuildingDao = database.buildingDao()

    override fun toJsonImpl(model: BuildingModel, relationshipMap: LinkedHashMap<String, String>): BuildingJson {
        val json = BuildingJson()
        json.name = model.name
        json.code = model.code
        json.observation = model.observation
        return json
    }

    override fun toModelImpl(json: BuildingJson, model: BuildingModel?): BuildingModel {
        val newModel = model?.copy() ?: BuildingModel()
        // A building without a name is rejected with a Throwable carrying the JSON text.
        newModel.name = (json.name ?: throw Throwable(json.toString()))
        newModel.code = json.code
        newModel.observation = json.observation

        return newModel
    }

    /**
     * The related records are written before the upsert so that clientId and addressId are already
     * set on the row. A missing key leaves that id unchanged. The key "localBuildingInfo" goes
     * with json.buildingInfo, not with a field of the same name.
     */
    override fun writeModel(json: BuildingJson, model: BuildingModel, relationshipMap: LinkedHashMap<String, String>): Long {
        relationshipMap.get("client")?.run {
            model.clientId = repository.client.writeOneToManyRelationshipModel(json.client, this)
        }
        relationshipMap.get("localBuildingInfo")?.run {
            model.addressId = repository.address.writeOneToManyRelationshipModel(json.buildingInfo, this)
        }
        // The value returned is the result of the DAO upsert.
        return dao.upsert(model)
    }

    /**
     * The map defaults to empty and is passed unchanged to writeModelListResponse together with
     * the request and operation UUIDs.
     */
    fun writeCompleteListResponse(requestUuid: String, operationUuid: String, response: List<BuildingJson>?, map: LinkedHashMap<String, String> = LinkedHashMap()): LinkedList<Long> {
        return super.writeModelListResponse(requestUuid, operationUuid, "Get Building List", response, map)
    }
}
