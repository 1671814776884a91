/*
 * Points ModelDao's inherited queries, upsert and soft deletes at the category table, with no
 * extra methods.
 */
package com.jallelio.v3.repository.core.app.database.dao.category

import com.jallelio.v3.repository.core.app.database.dao.ModelDao
import com.jallelio.v3.repository.core.app.database.model.category.CategoryModel

abstract class CategoryDao: ModelDao<CategoryModel>() {

    private val table = "category"

    override fun getTable(): String = table
}
