package com.jallelio.v3.repository.core.app.database.dao.work

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel

@Dao
abstract class WorkScheduledDao : ModelDao<WorkScheduledModel>() {
    private val table = "work_scheduled"

    override fun getTable(): String = table

    /**
     * The result is nullable, so callers must handle a missing remote id.
     */
    abstract fun getRemoteId(id: Long): String?
}
