/*
 * Builds and runs filtered, sorted and paged queries over the failures owned by one operator and
 * entity, and deletes that owner's open or closed failures. The getList and getAsyncList overloads
 * form chains that fill in missing arguments until each reaches the full form that calls
 * createSearchQuery. Those defaults are the owner ids from BaseQuery, the PreferenceService state
 * flags, offset 0 and the page size. That single builder decides the joins, state filter, text
 * search, sort column and paging, so the blocking and callback results for the same arguments
 * match.
 */
package com.jallelio.database.query

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.Failure
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.joins.FailureElement
import com.jallelio.database.model.joins.FailureElement_Table
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class FailureQuery : BaseQuery() {

    companion object {
        
        /**
         * Page size used when a caller gives an offset but no limit. The overload chains start at
         * offset 0, so an unqualified call such as getList(closed) returns at most the first 100
         * rows.
         */
        private const val LIMIT = 100

        /**
         * A null elementId selects the branch without joins, so failures of every element are
         * returned.
         */
        fun getList(closed: Boolean?): List<Failure> {
            return getList(null, closed)
        }

        fun getList(elementId: Int?, closed: Boolean?, search: String?): List<Failure> {
            return getList(operatorId, entityId, elementId, closed, PreferenceService.failureToBeApproved, PreferenceService.failureActive, PreferenceService.failurePaused, search)
        }

        fun getList(elementId: Int?, closed: Boolean?): List<Failure> {
            return getList(operatorId, entityId, elementId, closed)
        }

        /**
         * Default arguments are evaluated on each call, so the three state flags reflect
         * PreferenceService at that moment; null order and descending defer to the sort
         * preferences inside createSearchQuery.
         */
        fun getList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?, toBeApproved: Boolean? = PreferenceService.failureToBeApproved
                    , active: Boolean? = PreferenceService.failureActive, paused: Boolean? = PreferenceService.failurePaused, search: String? = null, order: String? = null, descending: Boolean? = null): List<Failure> {
            return getList(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, order, descending, 0)
        }

        fun getList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?, toBeApproved: Boolean?
                    , active: Boolean?, paused: Boolean?, search: String?, order: String?, descending: Boolean?, offset: Int?): List<Failure> {
            return getList(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, order, descending, offset, LIMIT)
        }

        fun getList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?, toBeApproved: Boolean?
                    , active: Boolean?, paused: Boolean?, search: String?, order: String?, descending: Boolean?, offset: Int?, limit: Int?): List<Failure> {
            // Runs the query on the calling thread; the getAsyncList overloads build the same
            // query and deliver the list to a callback instead.
            return createSearchQuery(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, order, descending, offset, limit).queryList() as MutableList<Failure>
        }

        fun getAsyncList(closed: Boolean?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(null, closed, callback)
        }

        /**
         * Used for paging through a search: order and descending are passed as null so the
         * preferences decide the sort, and each page holds LIMIT rows starting at offset.
         */
        fun getAsyncList(elementId: Int?, closed: Boolean?, search: String?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(operatorId, entityId, elementId, closed, PreferenceService.failureToBeApproved, PreferenceService.failureActive, PreferenceService.failurePaused, search, null, null, offset, callback)
        }

        fun getAsyncList(elementId: Int?, closed: Boolean?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(operatorId, entityId, elementId, closed, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(operatorId, entityId, elementId, closed, PreferenceService.failureToBeApproved, PreferenceService.failureActive, PreferenceService.failurePaused, null, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?
                         , toBeApproved: Boolean?, active: Boolean?, paused: Boolean?, search: String?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, null, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?
                         , toBeApproved: Boolean?, active: Boolean?, paused: Boolean?, search: String?, order: String?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, order, null, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?
                         , toBeApproved: Boolean?, active: Boolean?, paused: Boolean?
                         , search: String?, order: String?, descending: Boolean?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, order, descending, 0, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?
                         , toBeApproved: Boolean?, active: Boolean?, paused: Boolean?
                         , search: String?, order: String?, descending: Boolean?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            getAsyncList(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, order, descending, offset, LIMIT, callback)
        }

        /**
         * Terminal async form: the query is the same as the blocking getList with these arguments,
         * executed through DBFlow's AsyncQuery, and the callback receives the resulting list.
         */
        fun getAsyncList(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?
                         , toBeApproved: Boolean?, active: Boolean?, paused: Boolean?
                         , search: String?, order: String?, descending: Boolean?
                         , offset: Int?, limit: Int?, callback: QueryTransaction.QueryResultListCallback<Failure>) {
            val query = createSearchQuery(operatorId, entityId, elementId, closed, toBeApproved, active, paused, search, order, descending, offset, limit).async() as AsyncQuery<Failure>
            query.queryListResultCallback(callback).execute()
        }

        private fun createSearchQuery(operatorId: Int?, entityId: Int?, elementId: Int?, closed: Boolean?
                                      , toBeApproved: Boolean?, active: Boolean?, paused: Boolean?, search: String?
                                      , order: String?, descending: Boolean?, offset: Int?, limit: Int?): Where<*> {
            var query: Where<*>
            // With an element id, failures are reached through the FailureElement link table. Each
            // of the three tables must belong to the same operator and entity, and withTable
            // qualifies columns such as failure_id and owner_operator_id that exist in more than
            // one joined table.
            if (elementId != null) {
                query = Select()
                        .from(Failure::class.java)
                        .join(FailureElement::class.java, Join.JoinType.INNER)
                        .on(Failure_Table.failure_id.withTable().eq(FailureElement_Table.failure_id.withTable()))
                        .join(Element::class.java, Join.JoinType.INNER)
                        .on(FailureElement_Table.element_id.withTable().eq(Element_Table.element_id.withTable()))
                        .where(Element_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Element_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(FailureElement_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(FailureElement_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(Failure_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Failure_Table.owner_entity_id.withTable().`is`(entityId))
                        .and(Element_Table.element_id.withTable().`is`(elementId))
            } else {
                // Without an element id only the Failure table is read, so every failure of the
                // owner is a candidate.
                query = Select().from(Failure::class.java)
                        .where(Failure_Table.owner_operator_id.withTable().`is`(operatorId))
                        .and(Failure_Table.owner_entity_id.withTable().`is`(entityId))
            }
            // closed true keeps only COMPLETED failures and false keeps every other state; null
            // applies no state filter here and also skips the preference state flags further down.
            if (closed != null) {
                if (closed) {
                    query = query.and(Failure_Table.state.withTable().`is`("COMPLETED"))
                } else {
                    query = query.and(Failure_Table.state.withTable().isNot("COMPLETED"))
                }
            }
            // An empty search string is treated like null. For the search pump the pattern is
            // %pump%, matched case-insensitively against each listed column; the OperatorGroup
            // wraps the alternatives in parentheses so the ORs stay inside the AND with the owner
            // filters.
            if (search != null && search != "") {
                val searchComposed = "%$search%"
                query = query.and(OperatorGroup.clause()
                        .and(Failure_Table.problem_name.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.description.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.failure_id.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.local_full_name.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.local_full_code.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.supplier_code.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.supplier_name.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.problem_name.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.client_name.withTable().like(searchComposed).collate(Collate.NOCASE))
                        .or(Failure_Table.client_code.withTable().like(searchComposed).collate(Collate.NOCASE)))
            }

            // An explicit descending wins. Otherwise only the exact preference text "true" means
            // descending, and null, empty or any other text means ascending.
            val desc = descending ?: (PreferenceService.failureOrderByDesc != null
                    && PreferenceService.failureOrderByDesc != "" && PreferenceService.failureOrderByDesc == "true")
            // Example: with no order given, the preference start_date and closed true, completed
            // failures are sorted by complete_date instead; with closed false or null the
            // preference column is used as it is.
            val orderComposed = if (order != null)
                order
            else if (PreferenceService.failureOrderBy != null &&
                    PreferenceService.failureOrderBy == "start_date" &&
                    closed != null &&
                    closed
            ) "complete_date"
            else PreferenceService.failureOrderBy

            if (orderComposed != null
                    && orderComposed != "") {
                // the sort column is looked up by name through the generated table adapter
                val adapter = FlowManager.getInstanceAdapter(Failure::class.java) as Failure_Table
                // orderBy takes an ascending flag, hence !desc. getProperty resolves the sort text
                // to a Failure column by name, so the value has to name a column of that table.
                query = query.orderBy(adapter.getProperty(orderComposed).withTable(), !desc)
            } else {
                // With no sort column, the highest failure ids come first, since false means
                // descending.
                query = query.orderBy(Failure_Table.failure_id.withTable(), false)
            }
            // The three flags only narrow open lists: a flag set to false removes its states,
            // while true or null keeps them. Example: closed false with active false drops
            // IN_RESOLUTION and WAITING_RESOLUTION rows.
            if (closed != null && !closed) {
                if (toBeApproved != null && !toBeApproved) {
                    query = query.and(Failure_Table.state.withTable().isNot("WAITING_APPROVAL"))
                }
                if (active != null && !active) {
                    query = query.and(Failure_Table.state.withTable().isNot("IN_RESOLUTION"))
                                 .and(Failure_Table.state.withTable().isNot("WAITING_RESOLUTION"))
                }
                if (paused != null && !paused) {
                    query = query.and(Failure_Table.state.withTable().isNot("PAUSED"))
                }
            }

            // A null offset or limit applies no bound for that argument, so all matching rows are
            // returned from the first one. An offset needs a LIMIT clause, so it gets the widest one.
            offset?.let { query.offset(it) }
            // limit returns the builder and is never null, so the elvis branch runs only when
            // limit is null. The results of offset and limit are not reassigned, so both calls
            // depend on changing query in place.
            limit?.let { query.limit(it) } ?: offset?.let { query.limit(Int.MAX_VALUE) }
            return query

        }

        /**
         * Looks up one failure by id within the BaseQuery owner; the callback receives the single
         * match.
         */
        fun getAsync(failureId: Int?, callback: QueryTransaction.QueryResultSingleCallback<Failure>) {
            getAsync(operatorId, entityId, failureId, callback)
        }

        private fun getAsync(operatorId: Int?, entityId: Int?, failureId: Int?, callback: QueryTransaction.QueryResultSingleCallback<Failure>) {
            // No join is made here, so the columns need no table qualifier.
            Select().from(Failure::class.java)
                    .where(Failure_Table.failure_id.`is`(failureId))
                    .and(Failure_Table.owner_operator_id.`is`(operatorId))
                    .and(Failure_Table.owner_entity_id.`is`(entityId))
                    .async().querySingleResultCallback(callback).execute()
        }

        /**
         * Removes the owner's failures in the four open states. OperatorGroup keeps the OR list in
         * parentheses so the owner conditions apply to every state, and rows of other owners are
         * left alone.
         */
        fun deleteOpen() {
            Delete()
                    .from(Failure::class.java)
                    .where(OperatorGroup.clause()
                            .and(Failure_Table.state.eq("WAITING_APPROVAL"))
                            .or(Failure_Table.state.eq("WAITING_RESOLUTION"))
                            .or(Failure_Table.state.eq("IN_RESOLUTION"))
                            .or(Failure_Table.state.eq("PAUSED")))
                    .and(Failure_Table.owner_operator_id.eq(operatorId)).and(Failure_Table.owner_entity_id.eq(entityId))
                    .execute()
        }

        /**
         * Removes the owner's COMPLETED and CONFIRMED failures. The closed filter in
         * createSearchQuery matches COMPLETED only, so CONFIRMED rows are deleted here but never
         * listed as closed.
         */
        fun deleteClosed() {
            Delete()
                    .from(Failure::class.java)
                    .where(OperatorGroup.clause()
                            .and(Failure_Table.state.eq("COMPLETED"))
                            .or(Failure_Table.state.eq("CONFIRMED")))
                    .and(Failure_Table.owner_operator_id.eq(operatorId)).and(Failure_Table.owner_entity_id.eq(entityId))
                    .execute()
        }
    }
}
