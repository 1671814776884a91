/*
 * Room DAO for the work table, adding nothing to ModelDao except the table name returned by
 * getTable.
 */
package com.jallelio.v3.repository.core.app.database.dao.work

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.work.WorkModel

@Dao
abstract class WorkDao : ModelDao<WorkModel>() {
    private val table = "work"

    override fun getTable(): String = table
}
