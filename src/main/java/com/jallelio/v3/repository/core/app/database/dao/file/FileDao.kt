/*
 * Lists files attached to an operator, a failure or a scheduled work. Each query skips rows
 * flagged deleted and sorts by modifiedAt, newest first. The three methods differ only in the
 * foreign key column they filter on, and each wraps its SQL in a SimpleSQLiteQuery for the
 * inherited getListRaw.
 */
package com.jallelio.v3.repository.core.app.database.dao.file

import androidx.room.Dao
import androidx.sqlite.db.SimpleSQLiteQuery

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.file.FileModel

@Dao
abstract class FileDao: ModelDao<FileModel>() {

    override fun getTable(): String {
        return table
    }

    /**
     * A file row with several foreign keys set shows up in each matching list.
     */
    fun getListByOperator(operatorId:Long):List<FileModel> {
        return getListRaw(SimpleSQLiteQuery("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.operatorId = $operatorId " +
                "ORDER BY ${getTable()}.modifiedAt DESC"))
    }

    fun getListByFailure(failureId:Long):List<FileModel> {
        return getListRaw(SimpleSQLiteQuery("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.failureId = $failureId " +
                "ORDER BY ${getTable()}.modifiedAt DESC"))
    }

    fun getListByWorkScheduled(workScheduledId:Long):List<FileModel> {
        return getListRaw(SimpleSQLiteQuery("SELECT * FROM ${getTable()} " +
                "WHERE ${getTable()}.deleted = 0 " +
                "AND ${getTable()}.workScheduledId = $workScheduledId " +
                "ORDER BY ${getTable()}.modifiedAt DESC"))
    }

    companion object {
        const val table = "file"
    }
}
