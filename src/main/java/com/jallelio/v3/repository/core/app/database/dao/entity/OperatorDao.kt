package com.jallelio.v3.repository.core.app.database.dao.entity

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.entity.OperatorModel

abstract class OperatorDao: ModelDao<OperatorModel>() {

    private val table = "operator"

    override fun getTable(): String = table

    /**
     * Maps a local operator id to that operator's remoteId string.
     */
    abstract fun getRemoteId(id: Long): String
}
