/*
 * Describes a Room table that pairs an equipment id with a failure id and an optional state
 * string.
 */
package com.jallelio.v3.repository.core.app.database.model.equipment

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Only equipmentId is the primary key, so the table holds at most one failure row for each piece
 * of equipment.
 */
@Entity(tableName = "equipment_failure_join", primaryKeys = ["equipmentId"])
data class EquipmentFailureJoin(
    //region VARS
    @ColumnInfo(name = "equipmentId")
    var equipmentId: Long,

    @ColumnInfo(name = "failureId")
    var failureId: Long,

    @ColumnInfo(name = "state")
    var state: String? = null

) {
    companion object {
        const val table = "equipment_failure_join"
    }
} //endregion
