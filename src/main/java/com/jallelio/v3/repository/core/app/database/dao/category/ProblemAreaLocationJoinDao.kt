package com.jallelio.v3.repository.core.app.database.dao.category

import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaLocationJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel

/**
 * Link table between problem areas and locations. Each lookup takes an id from one side and
 * returns the linked models from the other side.
 */
abstract class ProblemAreaLocationJoinDao: RelationshipDao<ProblemAreaLocationJoin>() {

    private val table = "problem_area_location_join"

    override fun getTable(): String = table

    abstract fun getProblemAreaListOfLocation(locationId: Long): List<ProblemAreaModel>

    abstract fun getLocationListOfProblemArea(problemAreaId: Long): List<LocationModel>
}
