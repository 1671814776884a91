/*
 * Converts suppliers between SupplierModel and SupplierJson. Name and code are written into
 * outgoing JSON, while incoming JSON sets the name on model?.copy(), or on a new SupplierModel
 * when model is null.
 */
package com.jallelio.v3.repository.model.entity

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.entity.SupplierJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class SupplierRepository(repository: RepositoryManager) :
    Repository<SupplierModel, SupplierJson>(repository) {
    override val modelClass = SupplierModel::class.java
    override val endpoint = EndpointManager.supplier
    override val dao = database.supplierDao()

    override fun toJsonImpl(
        model: SupplierModel, relationshipMap: LinkedHashMap<String, String>
    ) = SupplierJson().apply {
        name = model.name
        code = model.code
    }

    override fun toModelImpl(json: SupplierJson, model: SupplierModel?): SupplierModel {
        val supplier = model?.copy() ?: SupplierModel()
        // A null name throws a Throwable whose message is the JSON text; every other field keeps
        // the value from the starting model.
        supplier.name = json.name ?: throw Throwable(json.toString())

        return supplier
    }
}
