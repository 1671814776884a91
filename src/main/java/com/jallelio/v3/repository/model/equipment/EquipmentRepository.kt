/*
 * Converts equipment between its local database model and the remote element JSON, and reads the
 * equipment linked to a failure through a join table. getFailureRelationship combines the list of
 * linked equipment with each pair's join row to build failure-element records. toElement goes the
 * other way, from such a record back to element JSON, through the equipment DAO.
 */
package com.jallelio.v3.repository.model.equipment

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentDao
import com.jallelio.v3.repository.core.app.database.dao.equipment.EquipmentFailureJoinDao
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.equipment.EquipmentEndpoint
import com.jallelio.v3.repository.core.app.remote.model.category.ElementJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureElementJson
import com.jallelio.v3.repository.model.Repository

class EquipmentRepository(repository: RepositoryManager) : Repository<EquipmentModel, ElementJson>(repository) {
    override val modelClass = EquipmentModel::class.java
    override val endpoint: EquipmentEndpoint = EndpointManager.equipment
    override val dao: EquipmentDao = database.equipmentDao()
    /**
     * Join-table DAO for equipment and failures, used both to list a failure's equipment and to
     * read the state stored on one equipment–failure pair.
     */
    private val failureJoinDao: EquipmentFailureJoinDao = database.equipmentFailureJoinDao()

    /**
     * Takes the local failure id, not the remote one.
     */
    fun getLocalListByFailure(failureId: Long): List<EquipmentModel> =
            failureJoinDao.getEquipmentListOfFailure(failureId = failureId)

    override fun toJsonImpl(model: EquipmentModel, relationshipMap: LinkedHashMap<String, String>): ElementJson = ElementJson().apply {
        this.name = model.name
        this.code = model.code
        this.nfcCode = model.nfcCode
        this.barCode = model.barCode
        this.observation = model.observation
    }

    /**
     * Starts from a copy of the given model, so fields not set below keep their old values. A
     * missing name throws with the JSON text, while the other fields may become null.
     */
    override fun toModelImpl(json: ElementJson, model: EquipmentModel?): EquipmentModel =
        (model?.copy() ?: EquipmentModel()).also { modelBuilder ->
            modelBuilder.name = json.name ?: throw Throwable(json.toString())
            modelBuilder.code = json.code
            modelBuilder.nfcCode = json.nfcCode
            modelBuilder.barCode = json.barCode
            modelBuilder.observation = json.observation
        }

    /**
     * Builds one record per equipment linked locally to the failure, so a failure with no links
     * yields an empty list.
     */
    fun getFailureRelationship(model: FailureModel): List<FailureElementJson> {

        val list = mutableListOf<FailureElementJson>()

        getLocalListByFailure(model.id).forEach { equipmentModel ->
            list.add(FailureElementJson().apply {
                // remoteId falls back to an empty string when the failure has no remote id, while
                // failureId keeps the null.
                this.remoteId = model.remoteId ?: ""
                this.failureId = model.remoteId
                this.elementId = equipmentModel.remoteId
                // The state is null when no join row exists for this pair.
                this.state = failureJoinDao.get(equipmentId = equipmentModel.id, failureId = model.id)?.state
            })
        }

        return list

    }

    /**
     * Returns null when elementId is null or when no local equipment has that remote id.
     */
    fun toElement(failureElement: FailureElementJson): ElementJson? = failureElement.elementId?.let {
        dao.getByRemoteId(it)?.let { toJson(it) }
    }
}
