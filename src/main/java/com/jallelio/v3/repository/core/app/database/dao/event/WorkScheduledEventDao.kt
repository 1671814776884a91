/*
 * Mirrors the failure event DAO for events of a scheduled work, keying every lookup on
 * workScheduledId and skipping rows flagged deleted. Each query is built as SQL text and handed to
 * the inherited getListRaw or getRaw.
 */
package com.jallelio.v3.repository.core.app.database.dao.event

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel

@Dao
abstract class WorkScheduledEventDao: EventDao<WorkScheduledEventModel>() {

    override fun getTable(): String {
        return table
    }

    fun getListByWorkScheduled(workScheduledId:Long):List<WorkScheduledEventModel> {
        return getListRaw("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.workScheduledId = $workScheduledId " +
                "ORDER BY ${getTable()}.modifiedAt DESC")
    }

    /**
     * Returns RUNNING and PAUSED events with the newest modification first, and an unknown id
     * matches no rows.
     */
    override fun getActiveEventList(foreignId:Long):List<WorkScheduledEventModel> {
        return getListRaw("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.workScheduledId = $foreignId " +
                "AND (${getTable()}.state = 'RUNNING' OR ${getTable()}.state = 'PAUSED') " +
                "ORDER BY ${getTable()}.modifiedAt DESC")
    }


    /**
     * Unlike the list queries, this one has no ordering, so when several rows are RUNNING the
     * query leaves the choice open.
     */
    override fun getRunningEvent(foreignId:Long): WorkScheduledEventModel? {
        return getRaw("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.workScheduledId = $foreignId " +
                "AND ${getTable()}.state = 'RUNNING'")
    }

    companion object {
        const val table = "work_scheduled_event"
    }
}
