/*
 * Room DAO for work_scheduled_message. Its two list methods build raw SQL as strings and run it
 * through getListRaw, while a count query is generated by Room.
 */
package com.jallelio.v3.repository.core.app.database.dao.work

import androidx.room.Dao
import androidx.room.Query
import androidx.sqlite.db.SimpleSQLiteQuery

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledMessageModel

@Dao
abstract class WorkScheduledMessageDao : ModelDao<WorkScheduledMessageModel>() {
    private val table = "work_scheduled_message"

    override fun getTable(): String = table

    /**
     * Returns the messages of one operator that are not marked deleted, newest modifiedAt first.
     */
    fun getOperatorMessageList(operatorId: Long): List<WorkScheduledMessageModel> {
        val sql = StringBuilder()
        sql.append("SELECT * FROM $table ")
        // The trailing space in each appended piece keeps the clauses apart once they are joined.
        sql.append("WHERE $table.deleted = 0 ")
        // operatorId is a Long, so only a number is written into the SQL.
        sql.append("AND $table.operatorId = $operatorId ")
        sql.append("ORDER BY $table.modifiedAt DESC")

        return getListRaw(SimpleSQLiteQuery(sql.toString()))
    }

    /**
     * Same as getOperatorMessageList, but it filters on workScheduledId.
     */
    fun getWorkScheduledMessageList(workScheduledId: Long): List<WorkScheduledMessageModel> {
        val sql = StringBuilder()
        sql.append("SELECT * FROM $table ")
        sql.append("WHERE $table.deleted = 0 ")
        sql.append("AND $table.workScheduledId = $workScheduledId ")
        sql.append("ORDER BY $table.modifiedAt DESC")

        return getListRaw(SimpleSQLiteQuery(sql.toString()))
    }

    /**
     * Counts every row, including rows with deleted set. The two list methods leave those rows
     * out, so this count can be higher than their sizes.
     */
    @Query("SELECT COUNT(*) FROM work_scheduled_message WHERE work_scheduled_message.workScheduledId = :workScheduledId")
    abstract fun getWorkScheduledMessageCount(workScheduledId: Long): Int
}
