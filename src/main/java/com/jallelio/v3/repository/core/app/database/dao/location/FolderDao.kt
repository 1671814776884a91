/*
 * Room DAO for the folder table, adding nothing to ModelDao except the table name returned by
 * getTable.
 */
package com.jallelio.v3.repository.core.app.database.dao.location

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.location.FolderModel

@Dao
abstract class FolderDao : ModelDao<FolderModel>() {
    private val table = "folder"

    override fun getTable(): String = table
}
