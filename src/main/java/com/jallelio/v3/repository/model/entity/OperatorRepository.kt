/*
 * Converts operators between OperatorModel and OperatorJson. It maps name to fullName, carries
 * over the contact, account, language, timezone and cost fields, and translates the linked entity
 * between its local id and its remote id.
 */
package com.jallelio.v3.repository.model.entity

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.entity.OperatorJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class OperatorRepository(repository: RepositoryManager) :
    Repository<OperatorModel, OperatorJson>(repository) {
    override val modelClass = OperatorModel::class.java
    override val endpoint = EndpointManager.operator
    override val dao = database.operatorDao()

    override fun toJsonImpl(
        model: OperatorModel, relationshipMap: LinkedHashMap<String, String>
    ) = OperatorJson().apply {
        fullName = model.name
        email = model.email
        phone = model.phone
        cellphone = model.cellphone
        account = model.account
        language = model.language
        timezone = model.timezone
        costPerHour = model.costPerHour
        // The local entityId is looked up and that entity's remoteId is sent; a missing entity or
        // a null remoteId leaves entityId unset in the JSON.
        repository.entity.dao.get(model.entityId)
            ?.run { remoteId?.let { entityId = it } }
    }

    override fun toModelImpl(json: OperatorJson, model: OperatorModel?): OperatorModel {
        val operator = model?.copy() ?: OperatorModel()
        // Name, email and account are required and throw a Throwable with the JSON text when null;
        // the remaining fields may be null and still overwrite the starting values.
        operator.name = json.fullName ?: throw Throwable(json.toString())
        operator.email = json.email ?: throw Throwable(json.toString())
        operator.account = json.account ?: throw Throwable(json.toString())
        operator.phone = json.phone
        operator.cellphone = json.cellphone
        operator.language = json.language
        operator.timezone = json.timezone
        operator.costPerHour = json.costPerHour
        // When no entity matches the remote id, the starting model's entityId is kept.
        repository.entity.dao.getByRemoteId(json.entityId)
            ?.also { entity -> operator.entityId = entity.id }

        return operator
    }
}
