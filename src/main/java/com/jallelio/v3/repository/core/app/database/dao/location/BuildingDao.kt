/*
 * Room DAO for the building table: it gives ModelDao the table name and declares two queries whose
 * SQL Room generates.
 */
package com.jallelio.v3.repository.core.app.database.dao.location

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel

@Dao
abstract class BuildingDao : ModelDao<BuildingModel>() {
    private val table = "building"

    override fun getTable(): String = table

    @Query("SELECT * FROM building ORDER BY code")
    abstract fun getAll(): List<BuildingModel>

    /**
     * Room expands the list into the IN clause. The order of the results is not set here, unlike
     * getAll, which sorts by code.
     */
    @Query("SELECT * FROM building WHERE code IN (:codes)")
    abstract fun getByCodeList(codes: List<String>): List<BuildingModel>
}
