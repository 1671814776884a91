/*
 * Upserts a supplier from bare legacy values, reusing the stored SupplierModel with the same
 * remote id or a new one. A null supplierId writes nothing and returns null, a null name becomes
 * an empty string, and nothing is queued.
 */
package com.jallelio.database.migrations.model

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel

object SupplierMigrations {

    fun upsertLegacySupplier(
        repository: RepositoryManager,
        supplierId: Int?,
        name: String?,
        code: String?
    ): Long? {
        val legacyRemoteId = supplierId?.toString() ?: return null

        var model = repository.supplier.dao.getByRemoteId(legacyRemoteId)
        if (model == null) model = SupplierModel()

        return repository.supplier.dao.upsert(model.copy(
            remoteId = legacyRemoteId,
            name = name ?: "",
            code = code
        ))
    }

}
