/*
 * Converts a JSON:API location resource into the domain Location, passing its fields in the
 * constructor's order.
 */
package com.jallelio.v3.feature.location.mapper

import com.jallelio.domain.feature.location.Location
import com.jallelio.v3.feature.location.remote.LocationJson

class LocationMapper {
    /**
     * The string id is parsed with toLong, which throws on non-numeric text.
     */
    fun toDomainModel(location: LocationJson) = Location(
        location.id.toLong(),
        location.name,
        location.fullName,
        location.code,
        location.fullCode
    )
}
