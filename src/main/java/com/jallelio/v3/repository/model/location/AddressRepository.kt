/*
 * Converts addresses between the local AddressModel and the remote AddressJson by copying the same
 * five fields in each direction, with no links to other records. toModelImpl writes onto a copy of
 * the given model when there is one, otherwise onto a new AddressModel.
 */
package com.jallelio.v3.repository.model.location

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.location.AddressDao
import com.jallelio.v3.repository.core.app.database.model.location.AddressModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.location.AddressEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.AddressJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class AddressRepository(
        repository: RepositoryManager
) : Repository<AddressModel, AddressJson>(repository) {

    override val modelClass: Class<AddressModel> get() = AddressModel::class.java
    override val endpoint: AddressEndpoint get() = EndpointManager.address
    override val dao: AddressDao = database.addressDao()

    override fun toJsonImpl(model: AddressModel, relationshipMap: LinkedHashMap<String, String>): AddressJson {
        val json = AddressJson()
        json.address = model.address
        json.postalCode = model.postalCode
        json.city = model.city
        json.country = model.country
        // Schedules are passed through as they are, with no conversion in either direction.
        json.schedules = model.schedules
        return json
    }

    override fun toModelImpl(json: AddressJson, model: AddressModel?): AddressModel {
        val newModel = model?.copy() ?: AddressModel()
        // Unlike the name checks in the other repositories, a missing address does not throw; it
        // is stored as an empty string.
        newModel.address = json.address ?: ""
        newModel.postalCode = json.postalCode
        newModel.city = json.city
        newModel.country = json.country
        newModel.schedules = json.schedules

        return newModel
    }

}
