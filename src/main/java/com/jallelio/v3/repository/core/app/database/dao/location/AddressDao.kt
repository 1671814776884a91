/*
 * Room DAO for the address table: it gives ModelDao the table name and adds one lookup that
 * matches an address on four fields at once.
 */
package com.jallelio.v3.repository.core.app.database.dao.location

import androidx.room.Dao
import com.jallelio.v3.extensions.sanitize
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.location.AddressModel

@Dao
abstract class AddressDao : ModelDao<AddressModel>() {
    private val table = "address"

    override fun getTable(): String = table

    /**
     * Builds one raw SELECT that runs each value through sanitize() and joins the four equality
     * tests with AND, so a row must match every field.
     */
    fun getByValues(
        address: String? = null, postalCode: String? = null, city: String? = null, country: String? = null
    ) =
        getRaw(
            """
        SELECT * FROM $table
        WHERE $table.address = ${address.sanitize()}
        AND $table.postalCode = ${postalCode.sanitize()}
        AND $table.city = ${city.sanitize()}
        AND $table.country = ${country.sanitize()} """
        )
}
