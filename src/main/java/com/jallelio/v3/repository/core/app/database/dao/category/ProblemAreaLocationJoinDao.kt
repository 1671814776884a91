/*
 * Reads the many-to-many link between problem areas and locations in both directions through the
 * problem_area_location_join table. Insert and delete of link rows come from RelationshipDao, and
 * Room builds each query method from its @Query annotation.
 */
package com.jallelio.v3.repository.core.app.database.dao.category

import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.RelationshipDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaLocationJoin
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel

abstract class ProblemAreaLocationJoinDao: RelationshipDao<ProblemAreaLocationJoin>() {

    private val table = "problem_area_location_join"

    override fun getTable(): String = table

    @Query("SELECT * FROM problem_area INNER JOIN problem_area_location_join ON problem_area.id=problem_area_location_join.problemAreaId WHERE problem_area_location_join.locationId=:locationId AND deleted = 0")
    abstract fun getProblemAreaListOfLocation(locationId: Long): List<ProblemAreaModel>

    /**
     * The inner join returns only locations linked to the given problemAreaId, dropping rows with
     * deleted set. Room maps the joined columns onto LocationModel.
     */
    @Query("SELECT * FROM location INNER JOIN problem_area_location_join ON location.id=problem_area_location_join.locationId WHERE problem_area_location_join.problemAreaId=:problemAreaId AND deleted = 0")
    abstract fun getLocationListOfProblemArea(problemAreaId: Long): List<LocationModel>
}
