/*
 * Queries failure events by failure id, leaving out rows whose deleted flag is set and listing the
 * newest modification first. Planned events go through a bound Room query. The other lookups build
 * SQL text and pass it to the inherited getListRaw and getRaw.
 */
package com.jallelio.v3.repository.core.app.database.dao.event

import androidx.room.Dao
import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel

@Dao
abstract class FailureEventDao: EventDao<FailureEventModel>() {

    override fun getTable(): String {
        return table
    }

    @Query("SELECT * FROM $table WHERE $table.deleted = 0 AND $table.failureId = :failureId AND $table.state = 'PLANNED' ORDER BY $table.modifiedAt DESC")
    abstract fun getPlannedEventList(failureId:Long): List<FailureEventModel>

    /**
     * The Long id is spliced in as plain digits, so failureId 42 gives failureId = 42.
     */
    fun getListByFailure(failureId:Long):List<FailureEventModel> {
        return getListRaw("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.failureId = $failureId " +
                "ORDER BY ${getTable()}.modifiedAt DESC")
    }

    /**
     * Active means RUNNING or PAUSED, so PLANNED and any other state are left out.
     */
    override fun getActiveEventList(foreignId:Long):List<FailureEventModel> {
        return getListRaw("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.failureId = $foreignId " +
                "AND (${getTable()}.state = 'RUNNING' OR ${getTable()}.state = 'PAUSED') " +
                "ORDER BY ${getTable()}.modifiedAt DESC")
    }


    /**
     * No ORDER BY is applied, so if several RUNNING rows share a failure, this query does not fix
     * which one comes back.
     */
    override fun getRunningEvent(foreignId:Long): FailureEventModel? {
        return getRaw("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.failureId = $foreignId " +
                "AND ${getTable()}.state = 'RUNNING'")
    }

    companion object {
        const val table = "failure_event"
    }
}
