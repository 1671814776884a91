/*
 * Builds and runs DBFlow queries that return Request rows owned by a given owner operator and
 * entity, filtered by open or closed state, free-text search and a related source, then sorted and
 * paged. The many getList and getAsyncList overloads form chains: each one fills one missing
 * argument with null, 0, LIMIT or the shared BaseQuery ids and calls the next, until all of them
 * reach the single private createSearchQuery. getList runs that query on the calling thread, while
 * getAsyncList runs it in an async transaction and passes the list to the given callback.
 */
package com.jallelio.database.query

import com.jallelio.database.model.Request
import com.jallelio.database.model.Request_Table
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class RequestQuery: BaseQuery() {
    companion object {
        /**
         * Takes search as its last argument, whereas the longer overloads put search before
         * source, so callers must not copy argument order across overloads.
         */
        fun getList(closed: Boolean?,
                    source: String?,
                    id: String?,
                    search: String?): List<Request> {
            return this.getList(BaseQuery.operatorId,
                                BaseQuery.entityId,
                                closed,
                                search,
                                source,
                                id,
                                null,
                                null)
        }
        fun getList(closed: Boolean?,
                    source: String?,
                    id: String?): List<Request> {
            return this.getList(BaseQuery.operatorId,
                                BaseQuery.entityId,
                                closed,
                                source,
                                id)
        }
        fun getList(operatorId: Int?,
                    entityId: Int?,
                    closed: Boolean?,
                    source: String?,
                    id: String?): List<Request> {
            return this.getList(operatorId,
                                entityId,
                                closed,
                                null,
                                source,
                                id,
                                null,
                                null)
        }
        /**
         * Order and descending default to null, which sorts by request_id in descending order, and
         * the next overload adds offset 0.
         */
        fun getList(operatorId: Int?,
                    entityId: Int?,
                    closed: Boolean?,
                    search: String?,
                    source: String?,
                    id: String?,
                    order: String? = null,
                    descending: Boolean? = null): List<Request> {
            return this.getList(operatorId,
                                entityId,
                                closed,
                                search,
                                source,
                                id,
                                order,
                                descending,
                                0)
        }
        /**
         * Adds the fixed LIMIT, so every caller of this overload gets at most 100 rows per page.
         */
        fun getList(operatorId: Int?,
                    entityId: Int?,
                    closed: Boolean?,
                    search: String?,
                    source: String?,
                    id: String?,
                    order: String?,
                    descending: Boolean?,
                    offset: Int?): List<Request> {
            return this.getList(operatorId,
                                entityId,
                                closed,
                                search,
                                source,
                                id,
                                order,
                                descending,
                                offset,
                                LIMIT)
        }
        /**
         * Deepest synchronous overload; a null offset or limit omits that clause from the query
         * entirely.
         */
        fun getList(operatorId: Int?,
                    entityId: Int?,
                    closed: Boolean?,
                    search: String?,
                    source: String?,
                    id: String?,
                    order: String?,
                    descending: Boolean?,
                    offset: Int?,
                    limit: Int?): List<Request> {
            return createSearchQuery(operatorId,
                                     entityId,
                                     closed,
                                     search,
                                     source,
                                     id,
                                     order,
                                     descending,
                                     offset,
                                     limit).queryList()
        }
        /**
         * Unlike the shorter async overloads, this one passes the caller's offset through instead
         * of 0, while order and direction stay at their defaults.
         */
        fun getAsyncList(closed: Boolean?,
                         search: String?,
                         source: String?,
                         id: String?,
                         offset: Int?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            this.getAsyncList(BaseQuery.operatorId,
                              BaseQuery.entityId,
                              closed,
                              search,
                              source,
                              id,
                              null,
                              null,
                              offset,
                              callback)
        }
        fun getAsyncList(closed: Boolean?,
                         source: String?,
                         id: String?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            this.getAsyncList(BaseQuery.operatorId,
                              BaseQuery.entityId,
                              closed,
                              source,
                              id,
                              callback)
        }
        fun getAsyncList(operatorId: Int?,
                         entityId: Int?,
                         closed: Boolean?,
                         source: String?,
                         id: String?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            this.getAsyncList(operatorId,
                              entityId,
                              closed,
                              null,
                              source,
                              id,
                              callback)
        }
        fun getAsyncList(operatorId: Int?,
                         entityId: Int?,
                         closed: Boolean?,
                         search: String?,
                         source: String?,
                         id: String?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            this.getAsyncList(operatorId,
                              entityId,
                              closed,
                              search,
                              source,
                              id,
                              null,
                              callback)
        }
        fun getAsyncList(operatorId: Int?,
                         entityId: Int?,
                         closed: Boolean?,
                         search: String?,
                         source: String?,
                         id: String?,
                         order: String?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            this.getAsyncList(operatorId,
                              entityId,
                              closed,
                              search,
                              source,
                              id,
                              order,
                              null,
                              callback)
        }
        /**
         * Fixes offset at 0, so callers reaching this overload always get the first page.
         */
        fun getAsyncList(operatorId: Int?,
                         entityId: Int?,
                         closed: Boolean?,
                         search: String?,
                         source: String?,
                         id: String?,
                         order: String?,
                         descending: Boolean?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            this.getAsyncList(operatorId,
                              entityId,
                              closed,
                              search,
                              source,
                              id,
                              order,
                              descending, 0,
                              callback)
        }
        fun getAsyncList(operatorId: Int?,
                         entityId: Int?,
                         closed: Boolean?,
                         search: String?,
                         source: String?,
                         id: String?,
                         order: String?,
                         descending: Boolean?,
                         offset: Int?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            this.getAsyncList(operatorId,
                              entityId,
                              closed,
                              search,
                              source,
                              id,
                              order,
                              descending,
                              offset, LIMIT,
                              callback)
        }
        /**
         * Every async chain ends here; the query is built on the calling thread, and only its
         * execution and the callback go through the transaction.
         */
        fun getAsyncList(operatorId: Int?,
                         entityId: Int?,
                         closed: Boolean?,
                         search: String?,
                         source: String?,
                         id: String?,
                         order: String?,
                         descending: Boolean?,
                         offset: Int?,
                         limit: Int?,
                         callback: QueryTransaction.QueryResultListCallback<Request>) {
            createSearchQuery(operatorId,
                              entityId,
                              closed,
                              search,
                              source,
                              id,
                              order,
                              descending,
                              offset,
                              limit).async().queryListResultCallback(callback).execute()
        }
        /**
         * Combines the owner filter with the optional state, search and source filters using AND,
         * then sorts and pages; each filter whose input is null is left out.
         */
        private fun createSearchQuery(operatorId: Int?,
                                      entityId: Int?,
                                      closed: Boolean?,
                                      search: String?,
                                      source: String?,
                                      id: String?,
                                      order: String?,
                                      descending: Boolean?,
                                      offset: Int?,
                                      limit: Int?): Where<Request> {
            // Each column is qualified with its table name, and the order column is too, so all
            // parts of the query name columns in the same table-qualified form.
            var where = Select()
                    .from(Request::class.java)
                    .where(Request_Table.owner_operator_id.withTable().`is`(operatorId))
                    .and(Request_Table.owner_entity_id.withTable().`is`(entityId))
            // True keeps only COMPLETED or CANCELED states, false keeps every other state, and
            // null applies no state filter.
            if(closed != null){
                where = if(closed)
                    where.and(Request_Table.state.withTable().`in`("COMPLETED", "CANCELED"))
                else
                    where.and(Request_Table.state.withTable().notIn("COMPLETED", "CANCELED"))
            }
            // The grouped clause makes the test "description OR request_id contains the text",
            // case-insensitive under NOCASE, and it is joined to the owner filter with AND so the
            // OR cannot widen the owner match.
            if(search != null && search != "")
                where = where.and(OperatorGroup
                        .clause()
                        .and(Request_Table
                                .description
                                .withTable()
                                .like("%$search%")
                                .collate(Collate.NOCASE))
                        .or(Request_Table
                                .request_id
                                .withTable()
                                .like("%$search%")
                                .collate(Collate.NOCASE)))
            // The source filter applies only when source and id are both given; id is parsed with
            // toInt, so text that is not a whole number throws NumberFormatException before any
            // query runs.
            if(source != null && id != null){
                where = where.and(Request_Table.related_to_type.withTable().`is`(source))
                        .and(Request_Table.related_to_id.withTable().`is`(id.toInt()))
            }
            // The order string is used directly as a column name on Request, and the default sort
            // column is request_id.
            val orderAlias = if(order != null) Property<Any>(Request::class.java, order).withTable() else Request_Table.request_id.withTable()
            where = where.orderBy(orderAlias, descending == false)
            if(offset != null) where = where.offset(offset)
            if(limit != null) where = where.limit(limit)
            return where
        }

        /**
         * Page size used by every overload that does not take a limit.
         */
        private const val LIMIT = 100
    }
}
