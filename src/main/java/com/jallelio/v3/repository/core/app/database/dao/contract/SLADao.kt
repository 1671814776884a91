/*
 * Points ModelDao's inherited queries and writes at the sla table without adding methods.
 */
package com.jallelio.v3.repository.core.app.database.dao.contract

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.contract.SLAModel

abstract class SLADao: ModelDao<SLAModel>() {

    private val table = "sla"

    override fun getTable(): String = table
}
