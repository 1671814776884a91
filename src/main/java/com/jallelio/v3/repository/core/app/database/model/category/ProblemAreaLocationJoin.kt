/*
 * Room join entity linking problem areas to locations. Its composite primary key stores each pair
 * of ids at most once.
 */
package com.jallelio.v3.repository.core.app.database.model.category

import androidx.room.Entity

@Entity(
    tableName = "problem_area_location_join", primaryKeys = ["problemAreaId", "locationId"]
)
data class ProblemAreaLocationJoin(
    var problemAreaId: Long,
    var locationId: Long
)
