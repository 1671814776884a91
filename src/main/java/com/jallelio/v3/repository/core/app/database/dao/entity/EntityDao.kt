/*
 * Points ModelDao's inherited queries and writes at the entity table without adding methods.
 */
package com.jallelio.v3.repository.core.app.database.dao.entity

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.entity.EntityModel

abstract class EntityDao: ModelDao<EntityModel>() {

    private val table = "entity"

    override fun getTable(): String = table
}
