/*
 * Converts a parsed SupplierJson into the domain Supplier, copying name and code and parsing the
 * string id with toLong, which throws on non-numeric text.
 */
package com.jallelio.v3.feature.supplier.mapper

import com.jallelio.domain.feature.supplier.Supplier
import com.jallelio.v3.feature.supplier.remote.SupplierJson

class SupplierMapper {

    fun toDomainModel(supplier: SupplierJson): Supplier {
        return Supplier(
            id = supplier.id.toLong(),
            name = supplier.name,
            code = supplier.code
        )
    }
}
