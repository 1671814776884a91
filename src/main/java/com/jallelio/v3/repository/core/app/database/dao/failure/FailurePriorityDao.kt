/*
 * Serves failure priorities through ModelDao and looks a priority up by its value column.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePriorityModel

@Dao
abstract class FailurePriorityDao: ModelDao<FailurePriorityModel>() {

    override fun getTable(): String {
        return table
    }

    /**
     * A null value renders as value = null, which SQL never treats as true, so no row matches.
     */
    fun getByValue(value: Int?): FailurePriorityModel? {
        return getRaw("SELECT * FROM ${getTable()} WHERE ${getTable()}.value = $value")
    }

    companion object {
        const val table = "failure_priority"
    }

}
