/*
 * Lists failure messages by operator or by failure, skipping rows flagged deleted and putting the
 * latest modification first. It also counts a failure's messages that are still pending or not yet
 * synced. The lists are built as SimpleSQLiteQuery objects for the inherited getListRaw, while the
 * count is a compiled Room query.
 */
package com.jallelio.v3.repository.core.app.database.dao.failure

import androidx.room.Dao
import androidx.room.Query
import androidx.sqlite.db.SimpleSQLiteQuery

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel

@Dao
abstract class FailureMessageDao: ModelDao<FailureMessageModel>() {

    override fun getTable(): String {
        return table
    }

    /**
     * Filters on the operatorId column only, so the message's failure plays no part.
     */
    fun getOperatorMessageList(operatorId:Long):List<FailureMessageModel> {
        return getListRaw(SimpleSQLiteQuery("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.operatorId = $operatorId " +
                "ORDER BY ${getTable()}.modifiedAt DESC"))
    }

    /**
     * An id with no messages gives a query that matches no rows.
     */
    fun getFailureMessageList(failureId:Long):List<FailureMessageModel> {
        return getListRaw(SimpleSQLiteQuery("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.failureId = $failureId " +
                "ORDER BY ${getTable()}.modifiedAt DESC"))
    }

    /**
     * Counts messages still pending (held by a worker) or not yet synced (no remoteId); a message
     * with both is counted once.
     */
    @Query("SELECT Count(*) FROM $table WHERE deleted = 0 AND failureId = :failureId AND (workerUuid IS NOT NULL OR remoteId IS NULL)")
    abstract fun getFailureMessageCount(failureId: Long) : Int

    companion object {
        const val table = "failure_message"
    }

}
