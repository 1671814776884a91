/*
 * Serves the domain's building list by passing each request straight to the local source, with no
 * caching or remote fetch.
 */
package com.jallelio.data.feature.location

import com.jallelio.data.feature.location.local.LocationLocalInterface
import com.jallelio.domain.feature.location.Location
import com.jallelio.domain.repository.LocationRepositoryInterface

internal class LocationRepository(
    private val local: LocationLocalInterface
) : LocationRepositoryInterface {

    override fun getBuildings(): List<Location> = local.getBuildings()
}
