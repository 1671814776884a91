/*
 * Maps a stored building row to a domain Location, or to null when the row has no numeric remote
 * id.
 */
package com.jallelio.v3.feature.location.mapper.legacy

import com.jallelio.domain.feature.location.Location
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel

class BuildingMapper {
    fun toDomainModel(building: BuildingModel): Location? {
        // Buildings without a numeric remote id cannot be mapped
        val remoteId = building.remoteId?.toLongOrNull() ?: return null

        val name = building.name
        // A building has a single name and code, so each is reused for the full variant and a null
        // code becomes empty; code "B1" gives code and fullCode "B1".
        return Location(
            id = remoteId,
            name = name,
            fullName = name,
            code = building.code.orEmpty(),
            fullCode = building.code.orEmpty(),
        )
    }
}
