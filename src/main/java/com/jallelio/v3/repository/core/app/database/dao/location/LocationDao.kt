/*
 * Room DAO for the location table: it has one lookup built as raw SQL through getRaw and one query
 * generated by Room.
 */
package com.jallelio.v3.repository.core.app.database.dao.location

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.extensions.sanitize
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel

@Dao
abstract class LocationDao : ModelDao<LocationModel>() {
    private val table = "location"

    override fun getTable(): String = table

    fun getByRemoteElementId(remoteElementId: String) = getRaw(
        """
        SELECT * FROM $table
        WHERE $table.remoteElementId = ${remoteElementId.sanitize()}
        """
    )

    /**
     * Room returns null when no row in that building has this code, and returns the first row when
     * several match.
     */
    @Query("SELECT * FROM location WHERE buildingId=:buildingId AND code=:code")
    abstract fun getByBuilding(buildingId: Long, code: String): LocationModel?
}
