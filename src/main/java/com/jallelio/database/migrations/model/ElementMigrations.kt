/*
 * Migrates a legacy element into the repository's equipment table and ties it to the matching
 * category and location. The category and location are found first in the legacy DBFlow tables,
 * then mapped to repository row ids through their remote ids. An existing equipment row with the
 * same remote id is updated; otherwise a new model is inserted. When the legacy element had no
 * roomId, it receives the upserted id and waits in a shared queue, which is written back only when
 * save runs.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Category
import com.jallelio.database.model.Category_Table
import com.jallelio.database.model.Element
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.head
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentModel
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.concurrent.ConcurrentLinkedQueue

object ElementMigrations {
    /**
     * Shared across calls and threads; filled by upsertLegacyEquipmentElement and drained by save.
     */
    private val legacyModelQueue: ConcurrentLinkedQueue<Element> = ConcurrentLinkedQueue()

    fun upsertLegacyEquipmentElement(
        repository: RepositoryManager,
        legacyElement: Element
    ): Long? {
        // A null elementId gives null with no writes; 42 becomes remote id "42".
        return legacyElement.elementId?.toString()?.let { elementId ->
            if (legacyElement.type == "LOCAL") {
                // This non-local return leaves the whole function with -1, so LOCAL elements are
                // never upserted or queued.
                return -1
            }

            val equipmentModel = repository.equipment.dao.getByRemoteId(elementId)
                ?: EquipmentModel()

            // Strict match on name, full code and owners; if it misses, the fallback below uses
            // the id of the first listed category under the same owners.
            var category = Select().from(Category::class.java)
                .where(Category_Table.name.eq(legacyElement.categoryName))
                .and(Category_Table.full_code.eq(legacyElement.categoryFullCode))
                .and(Category_Table.owner_operator_id.eq(legacyElement.ownerOperatorId))
                .and(Category_Table.owner_entity_id.eq(legacyElement.entityId))
                .querySingle()

            if (category == null) {
                category = Select().from(Category::class.java)
                    .where(Category_Table.category_id.eq(legacyElement.categories.head()?.categoryId))
                    .and(Category_Table.owner_operator_id.eq(legacyElement.ownerOperatorId))
                    .and(Category_Table.owner_entity_id.eq(legacyElement.entityId))
                    .querySingle()
            }

            // Legacy category id to repository row id; a miss at either step leaves categoryId
            // null.
            val categoryId = category?.categoryId?.toString()?.let { categoryId ->
                repository.category.dao.getByRemoteId(categoryId)?.id
            }

            val local = Select().from(Local::class.java)
                .where(Local_Table.local_id.eq(legacyElement.localId))
                .and(Local_Table.owner_operator_id.eq(legacyElement.ownerOperatorId))
                .and(Local_Table.owner_entity_id.eq(legacyElement.entityId))
                .querySingle()

            // Same two-step mapping for location; any miss leaves locationId null.
            val roomId = local?.localId?.toString()?.let { localId ->
                repository.location.dao.getByRemoteId(localId)?.id
            }

            return repository.equipment.dao.upsert(
                equipmentModel.copy(
                    remoteId = elementId,
                    categoryId = categoryId,
                    locationId = roomId,
                    name = legacyElement.name ?: "",
                    code = legacyElement.code,
                    nfcCode = legacyElement.nfcCode,
                    barCode = legacyElement.barCode,
                    observation = legacyElement.observation
                )
            )
                .also {
                    // it is the id returned by upsert; elements that already have a roomId are not
                    // queued again.
                    if (legacyElement.roomId == null) {
                        legacyElement.roomId = it

                        legacyModelQueue += legacyElement
                    }
                }
        }
    }

    fun save() {
        // Polling until null drains the queue, so each queued element is saved once per drain.
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
