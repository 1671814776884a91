/*
 * Reads the many-to-many link between problem areas and equipment in both directions through the
 * problem_area_equipment_join table. Table naming and insert and delete of link rows come from
 * RelationshipDao, and Room builds each query method from its @Query annotation.
 */
package com.jallelio.v3.repository.core.app.database.dao.category

import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaEquipmentJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel

abstract class ProblemAreaEquipmentJoinDao: RelationshipDao<ProblemAreaEquipmentJoin>() {

    private val table = "problem_area_equipment_join"

    override fun getTable(): String = table

    /**
     * The inner join keeps only problem areas that have a link row for the given equipmentId,
     * minus rows with deleted set. Room maps the joined columns onto ProblemAreaModel.
     */
    @Query("SELECT * FROM problem_area INNER JOIN problem_area_equipment_join ON problem_area.id=problem_area_equipment_join.problemAreaId WHERE problem_area_equipment_join.equipmentId=:equipmentId AND deleted = 0")
    abstract fun getProblemAreaListOfEquipment(equipmentId: Long): List<ProblemAreaModel>

    @Query("SELECT * FROM equipment INNER JOIN problem_area_equipment_join ON equipment.id=problem_area_equipment_join.equipmentId WHERE problem_area_equipment_join.problemAreaId=:problemAreaId AND deleted = 0")
    abstract fun getEquipmentListOfProblemArea(problemAreaId: Long): List<EquipmentModel>
}
