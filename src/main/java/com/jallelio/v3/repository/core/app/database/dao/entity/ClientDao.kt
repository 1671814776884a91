/*
 * Points ModelDao's inherited queries and writes at the client table without adding methods.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.entity.ClientModel

abstract class ClientDao: ModelDao<ClientModel>() {

    private val table = "client"

    override fun getTable(): String = table
}
