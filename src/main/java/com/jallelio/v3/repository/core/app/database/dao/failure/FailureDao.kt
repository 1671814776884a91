/*
 * Serves the failure table through ModelDao and adds a lookup that reads only the remoteId column
 * of the failure with a given local id.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel

@Dao
abstract class FailureDao : ModelDao<FailureModel>() {

    override fun getTable(): String {
        return table
    }

    @Query("SELECT remoteId FROM $table WHERE id = :id")
    abstract fun getRemoteId(id:Long):String

    companion object {
        const val table = "failure"
    }

}
