/*
 * Supplies the buildings as Location values through one plain call.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.location.Location

interface LocationRepositoryInterface {
    fun getBuildings(): List<Location>
}
