/*
 * Gives the failure pause reason table a DAO that relies wholly on ModelDao, supplying only the
 * table name through getTable.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePauseReasonModel

@Dao
abstract class FailurePauseReasonDao: ModelDao<FailurePauseReasonModel>() {

    override fun getTable(): String {
        return table
    }

    companion object {
        const val table = "failure_pause_reason"
    }

}
