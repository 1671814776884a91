/*
 * Returns the id of an address row that matches the given values, inserting one when none matches.
 */
package com.jallelio.database.migrations.model

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.location.AddressModel

object AddressMigrations {

    fun getUpsertByValues(
        repository: RepositoryManager,
        address: String? = null,
        postalCode: String? = null,
        city: String? = null,
        country: String? = null
    ): Long {
        val addressModel = repository.address.dao.getByValues(
            address = address,
            postalCode = postalCode,
            city = city,
            country = country
        )

        // A match returns its id without a write; otherwise a new row is upserted, a null address
        // is stored as an empty string, and the upsert's id is returned.
        return addressModel?.id ?: repository.address.dao.upsert(
            AddressModel(
                address = address ?: "",
                postalCode = postalCode,
                city = city,
                country = country
            )
        )
    }
}
