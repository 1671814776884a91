/*
 * Base for link-table DAOs that name their table and insert or delete one link.
 */
package com.jallelio.v3.repository.core.app.database.dao

abstract class RelationshipDao<Model> {

    protected abstract fun getTable(): String
    abstract fun insert(model: Model)
    abstract fun delete(model: Model)

}
