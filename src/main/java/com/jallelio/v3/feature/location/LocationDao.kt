/*
 * Serves locally stored buildings as domain Location objects by reading every row from the
 * building DAO and converting each one through the legacy building mapper.
 */
package com.jallelio.v3.feature.location

import com.jallelio.data.feature.location.local.LocationLocalInterface
import com.jallelio.domain.feature.location.Location
import com.jallelio.v3.feature.location.mapper.legacy.BuildingMapper
import com.jallelio.v3.repository.core.app.database.dao.location.BuildingDao

class LocationDao(
    private val buildingMapper: BuildingMapper,
    private val buildingDao: BuildingDao
) : LocationLocalInterface {

    override fun getBuildings(): List<Location> {
        // mapNotNull drops rows the mapper rejects, so the list can be shorter than the table.
        return buildingDao.getAll().mapNotNull { buildingMapper.toDomainModel(it) }
    }
}
