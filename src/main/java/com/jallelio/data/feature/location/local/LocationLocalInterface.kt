/*
 * Local source contract for the building list that the repository returns unchanged.
 */
package com.jallelio.data.feature.location.local

import com.jallelio.domain.feature.location.Location

internal interface LocationLocalInterface {
    fun getBuildings(): List<Location>
}
