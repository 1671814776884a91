package com.jallelio.v3.repository.core.app.database.dao.category

import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaEquipmentJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel

/**
 * Link table between problem areas and equipment. Each lookup takes an id from one side and
 * returns the linked models from the other side.
 */
abstract class ProblemAreaEquipmentJoinDao: RelationshipDao<ProblemAreaEquipmentJoin>() {

    private val table = "problem_area_equipment_join"

    override fun getTable(): String = table

    abstract fun getProblemAreaListOfEquipment(equipmentId: Long): List<ProblemAreaModel>

    abstract fun getEquipmentListOfProblemArea(problemAreaId: Long): List<EquipmentModel>
}
