/*
 * Room join entity linking problem areas to equipment. Its composite primary key stores each pair
 * of ids at most once.
 */
package com.jallelio.v3.repository.core.app.database.model.category

import androidx.room.Entity

@Entity(
    tableName = "problem_area_equipment_join", primaryKeys = ["problemAreaId", "equipmentId"]
)
data class ProblemAreaEquipmentJoin(
    var problemAreaId: Long,
    var equipmentId: Long
)
