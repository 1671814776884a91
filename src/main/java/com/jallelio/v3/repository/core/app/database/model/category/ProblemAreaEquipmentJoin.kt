package com.jallelio.v3.repository.core.app.database.model.category

import androidx.room.Entity

/**
 * The composite key stores each problem area and equipment pair only once.
 */
@Entity(
    tableName = "equipment_problem_area", primaryKeys = ["problemAreaId", "equipmentId"]
)
data class ProblemAreaEquipmentJoin(
    var problemAreaId: Long,
    var equipmentId: Long
)
