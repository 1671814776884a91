/*
 * Reads the link table between equipment and failures. It can fetch one link row, or turn one
 * side's local id into the full rows of the other side through an IN subquery.
 */
package com.jallelio.v3.repository.core.app.database.dao.equipment

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentFailureJoin
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel

@Dao
abstract class EquipmentFailureJoinDao: RelationshipDao<EquipmentFailureJoin>() {

    override fun getTable(): String {
        return table
    }

    /**
     * Returns null when no link row joins the two ids.
     */
    @Query("SELECT * FROM $table WHERE $table.equipmentId = :equipmentId AND $table.failureId = :failureId")
    abstract fun get(equipmentId:Long, failureId: Long): EquipmentFailureJoin?

    @Query("SELECT f.* FROM ${EquipmentModel.table} f WHERE f.id IN (SELECT j.equipmentId FROM ${EquipmentFailureJoin.Companion.table} j WHERE j.failureId = :failureId)")
    abstract fun getEquipmentListOfFailure(failureId:Long):List<EquipmentModel>

    /**
     * Because of the IN subquery, a failure linked twice to the same equipment still appears once
     * in the result.
     */
    @Query("SELECT f.* FROM ${FailureModel.table} f WHERE f.id IN (SELECT j.failureId FROM ${EquipmentFailureJoin.Companion.table} j WHERE j.equipmentId = :equipmentId)")
    abstract fun getFailureListOfEquipment(equipmentId:Long):List<FailureModel>

    companion object {
        // Kept as a const val so the @Query strings above can embed it at compile time.
        const val table = "equipment_failure_join"
    }

}
