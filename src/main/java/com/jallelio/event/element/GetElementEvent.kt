/*
 * When built from an Element, this event rebuilds the element's registry list so that entries with
 * pending local changes come from the local database instead. Dirty rows scoped to the element's
 * owner entity and operator mark those entries. They are matched by unique identifier through
 * isOnDirtyList. The message constructor sets both change flags to false.
 */
package com.jallelio.event.element

import com.jallelio.database.model.Dirty
import com.jallelio.database.model.Dirty_Table
import com.jallelio.database.model.Element
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.ElementRegistry_Table
import com.jallelio.event.base.BaseEvent
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select

class GetElementEvent : BaseEvent<Element> {

    val changedNfcTag: Boolean
    val changedMatrixCode: Boolean

    constructor(
            withError: Boolean, message: String?
    ) : super(withError, message) {
        changedNfcTag = false
        changedMatrixCode = false
    }

    constructor(withError: Boolean, element: Element, changedNfcTag: Boolean = false,
                changedMatrixCode: Boolean = false) : super(withError, element) {

        this.changedNfcTag = changedNfcTag
        this.changedMatrixCode = changedMatrixCode

        val registry = element.registry

        val newRegistry = ArrayList<ElementRegistry>()
        // Dirty rows are loaded once, before the loop, and are limited to ElementRegistry rows for
        // this owner entity and operator.
        val dirtyDBList = SQLite.select()
                .from(Dirty::class.java)
                .where(Dirty_Table.related_to.`is`("ElementRegistry"))
                .and(Dirty_Table.owner_entity_id.`is`(element.ownerEntityId))
                .and(Dirty_Table.owner_operator_id.`is`(element.ownerOperatorId))
                .queryList()

        // Registries with pending local changes are replaced by their locally stored version
        for (r in registry!!) {
            if (!isOnDirtyList(dirtyDBList, r.uniqueIdentifier)) {
                newRegistry.add(r)
            } else {
                // If no local row is found, querySingle returns null and the entry is dropped from
                // the new list rather than kept in its server form.
                Select()
                        .from(ElementRegistry::class.java)
                        .where(ElementRegistry_Table.element_registry_id.eq(r.elementRegistryId))
                        .and(ElementRegistry_Table.owner_entity_id.`is`(element.ownerEntityId))
                        .and(ElementRegistry_Table.owner_operator_id.`is`(element.ownerOperatorId))
                        .querySingle()?.let { elementRegistry -> newRegistry.add(elementRegistry) }
            }
        }
        element.registry = newRegistry
    }

    companion object {
        /**
         * Returns true if any entry's relatedToId equals v; a null v matches only null entries, so
         * [null] gives true and an empty list gives false.
         */
        fun isOnDirtyList(array: List<Dirty?>, v: String?): Boolean {
            if (v == null) {
                for (s in array) if (s == null) {
                    return true
                }
            } else {
                for (s in array) if (s?.relatedToId == v || v == s?.relatedToId) {
                    return true
                }
            }
            return false
        }
    }
}
