/*
 * Points ModelDao's inherited queries and writes at the supplier table, adding no methods of its
 * own.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.entity.SupplierModel

abstract class SupplierDao: ModelDao<SupplierModel>() {

    private val table = "supplier"

    override fun getTable(): String = table
}
