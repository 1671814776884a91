/*
 * Points ModelDao at the problem_type table and adds a listing filtered by problem area.
 */
package com.jallelio.v3.repository.core.app.database.dao.category

import androidx.sqlite.db.SimpleSQLiteQuery

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemTypeModel

abstract class ProblemTypeDao: ModelDao<ProblemTypeModel>() {

    private val table = "problem_type"

    override fun getTable(): String = table

    /**
     * Returns the problem types of one area that are not deleted, most recently modified first,
     * with no limit. The Long id goes into the SQL unquoted.
     */
    fun getListByProblemArea(problemAreaId: Long): List<ProblemTypeModel> = getListRaw(SimpleSQLiteQuery(
        "SELECT * FROM ${getTable()} " +
        "WHERE " +
            "${getTable()}.deleted = 0 AND " +
            "${getTable()}.problemAreaId = $problemAreaId " +
        "ORDER BY " +
            "${getTable()}.modifiedAt DESC"
    ))
}
