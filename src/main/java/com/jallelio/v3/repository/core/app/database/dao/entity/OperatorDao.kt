/*
 * Points ModelDao at the operator table and adds a Room query that reads only the remoteId column
 * for a local id, without loading the whole row.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity

import androidx.room.Query
import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel

abstract class OperatorDao: ModelDao<OperatorModel>() {

    private val table = "operator"

    override fun getTable(): String = table

    @Query("SELECT operator.remoteId FROM operator WHERE operator.id = :id")
    abstract fun getRemoteId(id: Long): String
}
