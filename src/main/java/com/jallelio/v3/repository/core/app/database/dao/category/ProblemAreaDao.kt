/*
 * Points ModelDao's inherited queries, upsert and soft deletes at the problem_area table, adding
 * nothing of its own.
 */
package com.jallelio.v3.repository.core.app.database.dao.category

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.category.ProblemAreaModel

abstract class ProblemAreaDao: ModelDao<ProblemAreaModel>() {

    private val table = "problem_area"

    override fun getTable(): String = table
}
