/*
 * Converts folders, which sit under a building (rootParentId) and possibly a parent folder
 * (parentId), between FolderModel and FolderJson. Local ids go out as remote ids, and remote ids
 * come back as local ids, through the building DAO and this class's own DAO. If an incoming folder
 * names a building that is not stored locally, that building's locations are requested through the
 * location repository. writeCompleteListResponse passes folder lists to the base list writer.
 */
package com.jallelio.v3.repository.model.location

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.location.FolderDao
import com.jallelio.v3.repository.core.app.database.model.location.FolderModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.location.FolderEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.FolderJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap
import java.util.LinkedList

class FolderRepository(
        repository: RepositoryManager
) : Repository<FolderModel, FolderJson>(repository) {
    override val modelClass: Class<FolderModel> get() = FolderModel::class.java
    override val endpoint: FolderEndpoint get() = EndpointManager.folder
    override val dao: FolderDao = database.folderDao()

    override fun toJsonImpl(model: FolderModel, relationshipMap: LinkedHashMap<String, String>): FolderJson {
        val json = FolderJson()
        json.name = model.name
        json.code = model.code
        json.observation = model.observation
        // rootParentId is set only when the local building exists and has a remoteId; otherwise it
        // keeps the FolderJson default.
        repository.building.dao.get(model.buildingId)?.run { remoteId?.let { json.rootParentId = it } }
        // Parent folders are looked up in this repository's own DAO, with the same rule about a
        // missing remoteId.
        dao.get(model.parentFolderId)?.run { remoteId?.let { json.parentId = it } }
        return json
    }

    override fun toModelImpl(json: FolderJson, model: FolderModel?): FolderModel {
        val newModel = model?.copy() ?: FolderModel()
        newModel.name = (json.name ?: throw Throwable(json.toString()))
        newModel.code = json.code
        newModel.observation = json.observation
        // Because run ends in an assignment, building is Unit when the building is found and null
        // when it is not, so it only serves as a found flag.
        val building = repository.building.dao.getByRemoteId(json.rootParentId)?.run {
            newModel.buildingId = id
        }
        // If the parent folder is not stored yet, parentFolderId keeps its previous value.
        dao.getByRemoteId(json.parentId)?.run { newModel.parentFolderId = this.id }
        // Unknown building: fetch its locations from the server
        if (building == null) {
            // On this pass buildingId is left as it was; the pull only receives the remote
            // building id.
            repository.location.pullBuildingLocations(json.rootParentId)
        }

        return newModel
    }

    /**
     * A thin wrapper: the map defaults to empty, and the label "Get Folder List" is what sets it
     * apart from the building variant.
     */
    fun writeCompleteListResponse(requestUuid: String, operationUuid: String, response: List<FolderJson>?, map: LinkedHashMap<String, String> = LinkedHashMap()): LinkedList<Long> {
        return super.writeModelListResponse(requestUuid, operationUuid, "Get Folder List", response, map)
    }

}
