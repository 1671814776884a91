/*
 * Room DAO for the work_scheduled table: it gives ModelDao the table name and adds a lookup of a
 * single column by local id.
 */
package com.jallelio.v3.repository.core.app.database.dao.work

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel

@Dao
abstract class WorkScheduledDao : ModelDao<WorkScheduledModel>() {
    private val table = "work_scheduled"

    override fun getTable(): String = table

    /**
     * Reads only the remoteId column. It returns null both when no row has this id and when that
     * row's remoteId is null.
     */
    @Query("SELECT work_scheduled.remoteId FROM work_scheduled WHERE work_scheduled.id = :id")
    abstract fun getRemoteId(id: Long): String?
}
