/*
 * Points ModelDao's inherited queries and writes at the contact table, adding no methods of its
 * own.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.entity.ContactModel

abstract class ContactDao: ModelDao<ContactModel>() {

    private val table = "contact"

    override fun getTable(): String = table
}
