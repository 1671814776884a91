/*
 * Room DAO for the typology table, adding nothing to ModelDao except the table name returned by
 * getTable.
 */
package com.jallelio.v3.repository.core.app.database.dao.location

import androidx.room.Dao
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.location.TypologyModel

@Dao
abstract class TypologyDao : ModelDao<TypologyModel>() {
    private val table = "typology"

    override fun getTable(): String = table
}
