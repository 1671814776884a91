/*
 * Builds and runs DBFlow queries over Element rows, each restricted to one owner operator and one
 * owner entity, either blocking (getList) or through a DBFlow callback (getAsync, getAsyncList).
 * The short overloads fill in the operatorId and entityId in scope plus default arguments, then
 * delegate. Lookups by NFC code, bar code or element id build their own three-condition query.
 * Every list goes through getQuery, which picks a select shape from the search text and schedule
 * work id, then adds the local filter, an ordering read from PreferenceService.workElementOrderBy
 * on each call, and paging.
 */
package com.jallelio.database.query

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.ElementRegistry_Table
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.Event
import com.jallelio.database.model.Event_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.sql.language.Join.JoinType
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultListCallback
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultSingleCallback

class ElementQuery : BaseQuery() {

    companion object {

        /**
         * Default page size for the one-argument getList and the search-and-offset getAsyncList.
         */
        private const val LIMIT = 100

        /**
         * Returns up to 100 elements of the work, starting at the first row. It passes executed =
         * false, so it keeps only elements with a registry in that work whose status is neither
         * COMPLETED nor CANCELED.
         */
        fun getList(scheduleWorkId: Int?): List<Element> {
            return getList(operatorId, entityId, scheduleWorkId, false, 0, LIMIT)
        }

        fun getList(
            operatorId: Int?,
            entityId: Int?,
            scheduleWorkId: Int?,
            executed: Boolean?,
            offset: Int?,
            limit: Int?
        ): List<Element> {
            // Passes a null search, which getQuery treats like an empty one, and no local filter.
            return getList(operatorId, entityId, null, scheduleWorkId, executed, offset, limit)
        }

        fun getList(
            operatorId: Int?,
            entityId: Int?,
            search: String?,
            scheduleWorkId: Int?,
            executed: Boolean?,
            offset: Int?,
            limit: Int?
        ): List<Element> {
            // queryList runs the query synchronously on the calling thread; the cast only changes
            // the static type of the result.
            return getQuery(
                operatorId,
                entityId,
                search,
                scheduleWorkId,
                executed,
                null,
                offset,
                limit
            ).queryList() as MutableList<Element>
        }

        /**
         * done is passed as executed. True or null selects elements whose registries in the work
         * are all finished, and false selects those with one still pending. It only has an effect
         * when scheduleWorkId is not null.
         */
        fun getList(
            search: String?,
            scheduleWorkId: Int?,
            done: Boolean?,
            offset: Int?,
            limit: Int
        ): List<Element> {
            return getQuery(
                operatorId,
                entityId,
                search,
                scheduleWorkId,
                done,
                null,
                offset,
                limit
            ).queryList() as List<Element>
        }

        /**
         * Looks up one element by NFC code for the current owner; the callback receives the
         * matched row or null.
         */
        fun getAsync(
            nfcCode: String,
            callback: QueryResultSingleCallback<Element>
        ) {
            getAsync(operatorId, entityId, nfcCode, callback)
        }

        private fun getAsync(
            operatorId: Int?,
            entityId: Int?,
            nfcCode: String,
            callback: QueryResultSingleCallback<Element>
        ) {
            // All three conditions must hold, so an element with the same NFC code under another
            // operator or entity is not returned.
            val query = Select()
                .from(Element::class.java)
                .where(Element_Table.nfc_code.`is`(nfcCode))
                .and(Element_Table.owner_operator_id.`is`(operatorId))
                .and(Element_Table.owner_entity_id.`is`(entityId))

            // execute() only schedules the query on DBFlow's transaction queue, so this method
            // returns before the callback fires.
            query.async()
                .querySingleResultCallback(callback)
                .execute()
        }

        /**
         * Takes the callback first and the bar code second so its signature differs from the NFC
         * overload, which has the same two types in the other order.
         */
        fun getAsync(
            callback: QueryResultSingleCallback<Element>,
            barCode: String
        ) {
            getAsync(operatorId, entityId, callback, barCode)
        }

        private fun getAsync(
            operatorId: Int?,
            entityId: Int?,
            callback: QueryResultSingleCallback<Element>,
            barCode: String
        ) {
            // Same shape as the NFC lookup, matched on bar_code; if several rows match, only one
            // is delivered.
            val query = Select()
                .from(Element::class.java)
                .where(Element_Table.bar_code.`is`(barCode))
                .and(Element_Table.owner_operator_id.`is`(operatorId))
                .and(Element_Table.owner_entity_id.`is`(entityId))

            query.async()
                .querySingleResultCallback(callback)
                .execute()
        }

        /**
         * Looks up by element id, still filtered by owner, so an id belonging to another owner
         * yields no result.
         */
        fun getAsync(
            elementId: Int?,
            callback: QueryResultSingleCallback<Element>
        ) {
            getAsync(operatorId, entityId, elementId, callback)
        }

        private fun getAsync(
            operatorId: Int?,
            entityId: Int?,
            elementId: Int?,
            callback: QueryResultSingleCallback<Element>
        ) {
            val query = Select()
                .from(Element::class.java)
                .where(Element_Table.element_id.`is`(elementId))
                .and(Element_Table.owner_operator_id.`is`(operatorId))
                .and(Element_Table.owner_entity_id.`is`(entityId))

            query.async()
                .querySingleResultCallback(callback)
                .execute()
        }

        /**
         * Asynchronous counterpart of the seven-argument getList; the cast is needed because
         * getQuery returns Where<*>.
         */
        fun getAsyncList(
            operatorId: Int?,
            entityId: Int?,
            search: String?,
            scheduleWorkId: Int?,
            executed: Boolean?,
            offset: Int?,
            limit: Int?,
            callback: QueryResultListCallback<Element>
        ) {
            (getQuery(
                operatorId,
                entityId,
                search,
                scheduleWorkId,
                executed,
                null,
                offset,
                limit
            )
                .async() as AsyncQuery<Element>)
                .queryListResultCallback(callback)
                .execute()
        }

        /**
         * Searches all of the owner's elements with no work or executed filter, 100 rows from
         * offset.
         */
        fun getAsyncList(
            search: String?,
            offset: Int?,
            callback: QueryResultListCallback<Element>
        ) {
            getAsyncList(operatorId, entityId, search, null, null, offset, LIMIT, callback)
        }

        /**
         * A null limit with a non-null offset makes getQuery use Int.MAX_VALUE, so the offset
         * still applies.
         */
        fun getAsyncList(
            search: String?,
            offset: Int?,
            limit: Int?,
            callback: QueryResultListCallback<Element>
        ) {
            getAsyncList(operatorId, entityId, search, null, null, offset, limit, callback)
        }

        /**
         * Its first parameter is an Int, which separates it from the String search overload above;
         * it keeps elements whose local_id equals localId.
         */
        fun getAsyncList(
            localId: Int?,
            offset: Int?,
            limit: Int?,
            callback: QueryResultListCallback<Element>
        ) {
            getAsyncList(operatorId, entityId, localId, offset, limit, callback)
        }

        fun getAsyncList(
            operatorId: Int?,
            entityId: Int?,
            localId: Int?,
            offset: Int?,
            limit: Int?,
            callback: QueryResultListCallback<Element>
        ) {
            val where = getQuery(
                operatorId,
                entityId,
                null,
                null,
                null,
                localId,
                offset,
                limit
            )

            (where.async() as AsyncQuery<Element>)
                .queryListResultCallback(callback)
                .execute()
        }

        /**
         * Shared builder for every list method. With no filter and no work, it selects the owner's
         * elements. A filter adds a case-insensitive substring match on six text columns. A work
         * id joins ElementRegistry, ScheduleWork and Event, requires a RUNNING event and
         * SCHEDULED_WORK registries of that work, then splits on executed. The query is returned
         * unexecuted.
         */
        private fun getQuery(
            operatorId: Int?,
            entityId: Int?,
            filter: String?,
            schedule_work_id: Int?,
            executed: Boolean?,
            localId: Int?,
            offset: Int?,
            limit: Int?
        ): Where<*> {
            var where: Where<Element>

            //With table prefixes in all the element table property columns
            val prefixedPropeties = Element_Table.ALL_COLUMN_PROPERTIES.copyOf()
            // Works on a copy so that qualifying the columns does not overwrite the generated
            // ALL_COLUMN_PROPERTIES array. Table names are needed because joined tables also have
            // element_id, owner_operator_id and owner_entity_id columns.
            for (i in prefixedPropeties.indices) {
                prefixedPropeties[i] = prefixedPropeties[i].withTable()
            }

            //with completed ElementRegistries for specific ScheduleWork id
            val completedElementInWorkSelect =
                "SELECT aux1.element_id " +
                        "FROM (SELECT *, count(`er_aux1`.`element_id`) as count_completed from `element_registry` AS er_aux1 " +
                        "WHERE `er_aux1`.`schedule_work_id`=${schedule_work_id} AND `er_aux1`.`status` IN ('COMPLETED','CANCELED') " +
                        "GROUP BY `er_aux1`.`element_id`, `er_aux1`.`schedule_work_id`) as aux1 " +
                        "WHERE aux1.count_completed = (SELECT COUNT(*) FROM `element_registry` AS  `er_aux2` " +
                        "WHERE aux1.element_id = er_aux2.element_id AND er_aux2.schedule_work_id=${schedule_work_id})"

            // A null or empty filter skips the text search entirely.
            if (filter == null || filter.equals("")) {
                // The raw SQL above is used only in work branches, where schedule_work_id is
                // non-null. Per element, it counts registries of this work with status COMPLETED
                // or CANCELED and keeps the element when that equals all its registries there.
                // With 3 registries and 2 finished, it is excluded; with all 3 finished, it is
                // kept. With executed false, notIn tests each joined registry row, so one
                // unfinished registry is enough to list the element.
                if (schedule_work_id != null) {
                    where = Select(*prefixedPropeties).distinct()
                        .from(Element::class.java)
                        .join(ElementRegistry::class.java, JoinType.INNER)
                        .on(Element_Table.element_id.withTable().`is`(ElementRegistry_Table.element_id.withTable()))
                        .join(ScheduleWork::class.java, JoinType.INNER)
                        .on(ElementRegistry_Table.schedule_work_id.withTable().`is`(ScheduleWork_Table.schedule_work_id.withTable()))
                        .join(Event::class.java, JoinType.INNER)
                        .on(`Event_Table`.schedule_work_id.withTable().`is`(ScheduleWork_Table.schedule_work_id.withTable()))
                        .where(Element_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(ElementRegistry_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(ElementRegistry_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(`Event_Table`.owner_operator_id.withTable().`is`(operatorId))
                        .and(`Event_Table`.owner_entity_id.withTable().`is`(entityId))
                        .and(ScheduleWork_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(`Event_Table`.status.withTable().eq("RUNNING"))
                        .and(ElementRegistry_Table.action.withTable().`is`("SCHEDULED_WORK"))
                        .and(ElementRegistry_Table.schedule_work_id.withTable().`is`(schedule_work_id))
                    where = if (executed == null || executed) {
                        where.and(WhereInQueryCondition().where(Element_Table.element_id.withTable().toString(), completedElementInWorkSelect))
                    } else {
                        where.and(
                            ElementRegistry_Table.status.withTable().notIn(
                                "COMPLETED",
                                "CANCELED"
                            )
                        )
                    }
                } else {
                    where = Select()
                        .from(Element::class.java)
                        .where(Element_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(entityId))
                }
            } else {
                // Wraps the text for a substring LIKE, so "pump" becomes "%pump%". The NOCASE
                // collation makes each comparison ignore case; the OR group is ANDed as one unit
                // with the owner and work conditions.
                val filterPercent = "%" + filter + "%"
                if (schedule_work_id != null) {
                    where = Select(*prefixedPropeties).distinct()
                        .from(Element::class.java)
                        .join(ElementRegistry::class.java, JoinType.INNER)
                        .on(Element_Table.element_id.withTable().`is`(ElementRegistry_Table.element_id.withTable()))
                        .join(ScheduleWork::class.java, JoinType.INNER)
                        .on(ElementRegistry_Table.schedule_work_id.withTable().`is`(ScheduleWork_Table.schedule_work_id.withTable()))
                        .join(`Event`::class.java, JoinType.INNER)
                        .on(`Event_Table`.schedule_work_id.withTable().`is`(ScheduleWork_Table.schedule_work_id.withTable()))
                        .where(Element_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(ElementRegistry_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(ElementRegistry_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(`Event_Table`.owner_operator_id.withTable().`is`(operatorId))
                        .and(`Event_Table`.owner_entity_id.withTable().`is`(entityId))
                        .and(ScheduleWork_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(ScheduleWork_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(`Event_Table`.status.withTable().eq("RUNNING"))
                        .and(ElementRegistry_Table.action.withTable().`is`("SCHEDULED_WORK"))
                        .and(ElementRegistry_Table.schedule_work_id.withTable().`is`(schedule_work_id))
                        .and(
                            OperatorGroup.clause().and(Element_Table.category_name.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.code.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.category_full_code.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.observation.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.local_full_code.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.local_full_name.withTable().like(filterPercent).collate(Collate.NOCASE))
                        )
                    where = if (executed == null || executed) {
                        where.and(WhereInQueryCondition().where(Element_Table.element_id.withTable().toString(), completedElementInWorkSelect))
                    } else {
                        where.and(
                            ElementRegistry_Table.status.withTable().notIn(
                                "COMPLETED",
                                "CANCELED"
                            )
                        )
                    }
                }else{
                    where = Select(*prefixedPropeties)
                        .from(Element::class.java)
                        .where(Element_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(
                            OperatorGroup.clause().and(Element_Table.category_name.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.code.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.category_full_code.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.observation.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.local_full_code.withTable().like(filterPercent).collate(Collate.NOCASE))
                                .or(Element_Table.local_full_name.withTable().like(filterPercent).collate(Collate.NOCASE))
                        )
                }
            }
            // Applied after every shape, so localId narrows search and work queries alike.
            if (localId != null) {
                where = where.and(Element_Table.local_id.withTable().`is`(localId))
            }

            val currentOrderBy = PreferenceService.workElementOrderBy
            // Recognised values are code, local_name and category_full_code; null, empty or any
            // other value orders by category_full_code. Each ORDER BY first sorts on "column IS
            // NULL", which is 0 for set values and 1 for nulls, so nulls come last. element_id
            // then fixes the order of equal values, so offset pages do not overlap or skip rows.
            if (currentOrderBy != null && currentOrderBy != "") {
                when (currentOrderBy) {
                    "code" -> where = where.orderBy(
                        OrderBy.fromString("`element`.`code` IS NULL, `element`.`code`, `element`.`element_id`").ascending()
                    )
                    "local_name" -> where = where.orderBy(
                        OrderBy.fromString("`element`.`local_name` IS NULL, `element`.`local_name`, `element`.`element_id`").ascending()
                    )
                    "category_full_code" -> where = where.orderBy(
                        OrderBy.fromString("`element`.`category_full_code` IS NULL, `element`.`category_full_code`, `element`.`element_id`").ascending()
                    )
                    else -> where = where.orderBy(
                        OrderBy.fromString("`element`.`category_full_code` IS NULL, `element`.`category_full_code`, `element`.`element_id`").ascending()
                    )
                }
            } else {
                where = where.orderBy(
                    OrderBy.fromString("`element`.`category_full_code` IS NULL, `element`.`category_full_code`, `element`.`element_id`").ascending()
                )
            }

            // SQLite accepts OFFSET only after LIMIT, so a missing limit with an offset becomes
            // Int.MAX_VALUE. Offset 20 with limit null gives LIMIT 2147483647 OFFSET 20; both null
            // add neither clause.
            offset?.let { where = where.offset(it) }
            (limit ?: offset?.let { Int.MAX_VALUE })?.let { where = where.limit(it) }

            // Returned unexecuted; the caller chooses queryList or async.
            return where
        }
    }
}
