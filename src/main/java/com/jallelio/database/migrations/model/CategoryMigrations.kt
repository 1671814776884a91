/*
 * Writes a legacy Category into the repository's category table and queues the legacy rows that
 * gained a room id, so that save() can store them later in one batch.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Category
import com.jallelio.database.model.Category_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.category.CategoryModel
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.concurrent.ConcurrentLinkedQueue

object CategoryMigrations {
    /**
     * Concurrent queue of legacy categories that received a room id and still need saving; save()
     * empties it.
     */
    private val legacyModelQueue: ConcurrentLinkedQueue<Category> = ConcurrentLinkedQueue()

    fun upsertLegacyCategory(
        repository: RepositoryManager,
        legacyCategory: Category
    ): Long? {
        // When categoryId is null, nothing is read or written and null is returned.
        return legacyCategory.categoryId?.let { categoryId ->
            // Upsert
            val categoryRoomId = repository.category.dao.getByRemoteId(categoryId.toString()) ?: CategoryModel()

            val parentLegacyCategory: Category? = Select().from(Category::class.java)
                .where(Category_Table.parent_id.eq(legacyCategory.parentId))
                .and(Category_Table.owner_operator_id.eq(legacyCategory.ownerOperatorId))
                .and(Category_Table.owner_entity_id.eq(legacyCategory.ownerEntityId))
                .querySingle()

            val upsertId = repository.category.dao.upsert(
                categoryRoomId.copy(
                    parentCategoryId = parentLegacyCategory?.parentId?.let { parentId -> repository.category.dao.getByRemoteId(parentId.toString()) }?.id,
                    name = legacyCategory.name ?: "",
                    code = legacyCategory.code,
                    fullCode = legacyCategory.fullCode,
                    remoteId = categoryId.toString()
                )
            )

            // Only legacy rows without a room id are queued, so a category that is already linked
            // is not queued again; the room id comes from the upsert result.
            if (legacyCategory.roomId == null) {
                legacyCategory.roomId = upsertId
                legacyModelQueue.add(legacyCategory)
            }

            upsertId
        }
    }
    fun save() {
        // poll() is called until it returns null, so every queued row is removed and passed to
        // BaseModel.saveAll in one list; an empty queue gives an empty list.
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
