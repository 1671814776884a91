/*
 * Maps clients between ClientModel and ClientJson. It translates the linked entity between its
 * local id and its remote id, and flattens the linked address into four plain fields. Lookups that
 * find nothing leave the related field unchanged rather than failing.
 */
package com.jallelio.v3.repository.model.entity

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.entity.ClientJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class ClientRepository(repository: RepositoryManager) :
    Repository<ClientModel, ClientJson>(repository) {
    override val modelClass = ClientModel::class.java
    override val endpoint = EndpointManager.client
    override val dao = database.clientDao()

    override fun toJsonImpl(model: ClientModel, relationshipMap: LinkedHashMap<String, String>) =
        ClientJson().apply {
            name = model.name
            code = model.code
            nif = model.nif
            // The local entity id is swapped for that entity's remoteId; if the entity is missing
            // or has no remoteId, entityId stays unset in the JSON.
            repository.entity.dao.get(model.entityId)?.also {
                it.remoteId?.let { remoteId -> entityId = remoteId }
            }

            repository.address.dao.get(model.addressId)?.also {
                address = it.address
                postalCode = it.postalCode
                city = it.city
                country = it.country
            }
        }

    override fun toModelImpl(json: ClientJson, model: ClientModel?): ClientModel {
        val client = model?.copy() ?: ClientModel()
        // Only the name is required; a null name throws a Throwable with the JSON text as its
        // message.
        client.name = json.name ?: throw Throwable(json.toString())
        client.code = json.code
        client.nif = json.nif
        // The remote entity id is resolved to a local row; with no match, the starting model's
        // entityId is kept.
        repository.entity.dao.getByRemoteId(json.entityId)?.also {
            client.entityId = it.id
        }
        // The address is matched by its values; without a match the current address is kept
        repository.address.dao.getByValues(
            json.address, json.postalCode, json.city, json.country
        )?.also { client.addressId = it.id }

        return client
    }
}
