/*
 * Loads the FailurePauseReason rows owned by one operator and entity, sorted by description,
 * either blocking or through a DBFlow callback. Both paths build the same query in
 * createSearchQuery, and the no-argument overloads use the operatorId and entityId in scope.
 */
package com.jallelio.database.query

import com.jallelio.database.model.FailurePauseReason
import com.jallelio.database.model.FailurePauseReason_Table
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultListCallback

class FailurePauseReasonQuery : BaseQuery() {

    companion object {

        fun getList(): List<FailurePauseReason> {
            return getList(operatorId, entityId)
        }

        fun getList(operatorId: Int?, entityId: Int?): List<FailurePauseReason> {
            val query = createSearchQuery(operatorId, entityId)
            // queryList blocks the calling thread; an owner with no reasons yields an empty list.
            return query.queryList() as MutableList<FailurePauseReason>
        }

        fun getAsyncList(callback: QueryResultListCallback<FailurePauseReason>) {
            getAsyncList(operatorId, entityId, callback)
        }

        fun getAsyncList(
            operatorId: Int?,
            entityId: Int?,
            callback: QueryResultListCallback<FailurePauseReason>
        ) {
            // execute() only queues the query, so the callback runs after this method returns.
            val query = createSearchQuery(operatorId, entityId)
                .async() as AsyncQuery<FailurePauseReason>

            query.queryListResultCallback(callback)
                .execute()
        }

        private fun createSearchQuery(
            operatorId: Int?,
            entityId: Int?
        ): Where<*> {
            // The true passed to orderBy below sorts description in ascending order.
            var where = Select()
                .from(FailurePauseReason::class.java)
                .where(FailurePauseReason_Table.owner_operator_id.withTable().`is`(operatorId))
                .and(FailurePauseReason_Table.owner_entity_id.withTable().`is`(entityId))

            where = where.orderBy(
                FailurePauseReason_Table.description.withTable(),
                true
            )

            return where
        }
    }
}
