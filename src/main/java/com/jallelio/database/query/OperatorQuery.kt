/*
 * Builds and runs DBFlow queries that read Operator rows owned by a given owner operator and
 * entity, either one row at a time or as a sorted, paged list. Every public method hands its
 * arguments to one of two private builders, which return a Where clause that is then run on the
 * calling thread or through an async transaction that reports to a callback. Overloads without
 * owner ids take them from the shared BaseQuery values, and list calls always page with the fixed
 * LIMIT.
 */
package com.jallelio.database.query

import com.jallelio.database.model.Operator
import com.jallelio.database.model.Operator_Table
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class OperatorQuery: BaseQuery() {
    companion object {
        /**
         * The same operatorId is passed as both the owner operator id and the row's own
         * operator_id, so the single row found is one whose owner_operator_id and operator_id both
         * equal the argument, within the BaseQuery entity.
         */
        fun get(operatorId: Int?): Operator? {
            return createSingleQuery(operatorId, BaseQuery.entityId, operatorId).querySingle()
        }
        fun getAsync(operatorId: Int?, callback: QueryTransaction.QueryResultSingleCallback<Operator>) {
            return createSingleQuery(operatorId, BaseQuery.entityId, operatorId).async().querySingleResultCallback(callback).execute()
        }
        /**
         * Joins three equality conditions with AND; the result is not run here, so get and
         * getAsync choose whether it executes synchronously or asynchronously.
         */
        private fun createSingleQuery(operatorId: Int?, entityId: Int?, opId: Int?): Where<Operator> {
            return Select()
                    .from(Operator::class.java)
                    .where(Operator_Table.owner_operator_id.`is`(operatorId))
                    .and(Operator_Table.owner_entity_id.`is`(entityId))
                    .and(Operator_Table.operator_id.`is`(opId))
        }

        /**
         * The shorter overloads fill the owner ids from BaseQuery and the search text with null,
         * which turns the name filter off.
         */
        fun getList(offset: Int?): MutableList<Operator> {
            return this.getList(BaseQuery.operatorId, BaseQuery.entityId, null, offset)
        }
        fun getList(searchText: String?, offset: Int?): MutableList<Operator> {
            return this.getList(BaseQuery.operatorId, BaseQuery.entityId, searchText, offset)
        }
        fun getList(operatorId: Int?, entityId: Int?, offset: Int?): MutableList<Operator> {
            return this.getList(operatorId, entityId, null, offset)
        }
        /**
         * Runs on the calling thread and returns at most LIMIT rows starting at offset.
         */
        fun getList(operatorId: Int?, entityId: Int?, searchText: String?, offset: Int?): MutableList<Operator> {
            return createSearchQuery(operatorId, entityId, searchText, offset, LIMIT).queryList()
        }
        fun getAsyncList(offset: Int?, callback: QueryTransaction.QueryResultListCallback<Operator>) {
            this.getAsyncList(BaseQuery.operatorId, BaseQuery.entityId, null, offset, callback)
        }
        fun getAsyncList(searchText: String?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Operator>) {
            this.getAsyncList(BaseQuery.operatorId, BaseQuery.entityId, searchText, offset, callback)
        }
        /**
         * Builds the same query as the synchronous getList and delivers the list to callback once
         * the async transaction finishes.
         */
        fun getAsyncList(operatorId: Int?,
                         entityId: Int?,
                         searchText: String?,
                         offset: Int?,
                         callback: QueryTransaction.QueryResultListCallback<Operator>) {
            createSearchQuery(operatorId, entityId, searchText, offset, LIMIT)
                    .async()
                    .queryListResultCallback(callback)
                    .execute()
        }
        /**
         * Filters by owner, optionally by name, then sorts and pages; a null offset or limit
         * leaves that clause out.
         */
        private fun createSearchQuery(operatorId: Int?,
                                      entityId: Int?,
                                      search: String?,
                                      offset: Int?, limit: Int?): Where<Operator> {
            var where = Select()
                    .from(Operator::class.java)
                    .where(Operator_Table.owner_operator_id.`is`(operatorId))
                    .and(Operator_Table.owner_entity_id.`is`(entityId))
            // Both null and empty text skip the filter; otherwise full_name must contain the text
            // anywhere, compared with NOCASE collation.
            if (!search.isNullOrEmpty())
                where = where.and(OperatorGroup
                        .clause()
                        .and(Operator_Table
                                .full_name
                                .like("%$search%").collate(Collate.NOCASE)))
            where = where.orderBy(OrderBy.fromString("UPPER(`operator`.`full_name`) "))
            // With LIMIT 100, offset 200 returns the 201st to 300th names in this order.
            if (offset != null) where = where.offset(offset)
            if (limit != null) where = where.limit(limit)
            return where
        }

        private const val LIMIT = 100
    }
}
