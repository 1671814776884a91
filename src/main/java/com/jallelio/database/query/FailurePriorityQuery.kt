/*
 * Reads the failure priority rows owned by one operator and entity, sorted by ascending priority,
 * either as a blocking list or through a DBFlow async callback. Every public call builds the same
 * filtered select in createSearchQuery, and the forms without ids take operatorId and entityId
 * from BaseQuery.
 */
package com.jallelio.database.query

import com.jallelio.database.model.FailurePriority
import com.jallelio.database.model.FailurePriority_Table
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class FailurePriorityQuery : BaseQuery() {

    companion object {
        val list: List<FailurePriority>
            get() = getList(operatorId, entityId)

        fun getList(operatorId: Int?, entityId: Int?): List<FailurePriority> {
            return createSearchQuery(operatorId, entityId).queryList() as MutableList<FailurePriority>
        }

        fun getAsyncList(callback: QueryTransaction.QueryResultListCallback<FailurePriority>) {
            getAsyncList(operatorId, entityId, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, callback: QueryTransaction.QueryResultListCallback<FailurePriority>) {
            val query = createSearchQuery(operatorId, entityId).async() as AsyncQuery<FailurePriority>
            query.queryListResultCallback(callback).execute()
        }

        /**
         * Ownership is matched on both columns together, so a row of another entity under the same
         * operator is left out; the true argument to orderBy makes the sort ascending.
         */
        private fun createSearchQuery(operatorId: Int?, entityId: Int?): Where<*> {
            return Select().from(FailurePriority::class.java)
                    .where(FailurePriority_Table.owner_operator_id.withTable().`is`(operatorId))
                    .and(FailurePriority_Table.owner_entity_id.withTable().`is`(entityId))
                    .orderBy(FailurePriority_Table.priority.withTable(), true)
        }
    }
}
