/*
 * Looks up Client rows owned by the current operator and entity. It can fetch either one client by
 * id or pages of up to 100 clients, optionally filtered by name or code. Single lookups go through
 * createSingleQuery and list lookups through createSearchQuery. Callers either run the resulting
 * Where at once with querySingle or queryList, or hand it to async() with a callback. Overloads
 * without explicit ids take them from BaseQuery's preference getters.
 */
package com.jallelio.database.query

import com.jallelio.database.model.Client
import com.jallelio.database.model.Client_Table
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class ClientQuery : BaseQuery() {
    
    companion object {

        private const val LIMIT = 100

        fun get(clientId: Int?): Client? {
            // All three ids are matched with is(); when no row matches, querySingle yields null.
            return createSingleQuery(operatorId, entityId, clientId).querySingle()
        }

        fun getAsync(clientId: Int?, callback: QueryTransaction.QueryResultSingleCallback<Client>) {
            // Runs on DBFlow's transaction queue and reports the single result through the
            // callback only after execute() is called.
            createSingleQuery(operatorId, entityId, clientId)
                    .async()
                    .querySingleResultCallback(callback)
                    .execute()
        }

        /**
         * Returns a typed Where so that both the sync and the async path can chain the
         * single-result calls directly.
         */
        private fun createSingleQuery(operatorId: Int?, entityId: Int?, clientId: Int?): Where<Client> {
            return Select()
                    .from(Client::class.java)
                    .where(Client_Table.owner_operator_id.`is`(operatorId))
                    .and(Client_Table.owner_entity_id.`is`(entityId))
                    .and(Client_Table.client_id.`is`(clientId))
        }

        /**
         * Use operator_id and entity_id from PreferenceService
         */
        fun getList(offset: Int?): List<Client> {
            // Passes a null search, so every client of the owner is listed, 100 per page.
            return getList(operatorId, entityId, null, offset)
        }

        /**
         * Use operator_id and entity_id from PreferenceService
         */
        fun getList(searchText: String?, offset: Int?): List<Client> {
            return getList(operatorId, entityId, searchText, offset)
        }

        fun getList(operatorId: Int?, entityId: Int?, offset: Int?): List<Client> {
            return getList(operatorId, entityId, null, offset)
        }

        fun getList(operatorId: Int?, entityId: Int?, searchText: String?,  offset: Int?): List<Client> {
            // Runs on the calling thread and returns at most LIMIT rows, cast to a mutable list.
            return createSearchQuery(operatorId, entityId, searchText, offset, LIMIT).queryList() as MutableList<Client>
        }

        fun getAsyncList(offset: Int?, callback: QueryTransaction.QueryResultListCallback<Client>) {
            getAsyncList(operatorId, entityId, null, offset, callback)
        }

        fun getAsyncList(searchText: String?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Client>) {
            getAsyncList(operatorId, entityId, searchText, offset, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, searchText: String?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Client>) {
            // The cast yields a typed AsyncQuery, so queryListResultCallback accepts the Client
            // callback; results arrive only after execute().
            val query = createSearchQuery(operatorId, entityId, searchText, offset, LIMIT).async() as AsyncQuery<Client>
            query.queryListResultCallback(callback).execute()
        }

        private fun createSearchQuery(operatorId: Int?, entityId: Int?, search: String?, offset: Int?, limit: Int?): Where<*> {
            val query = Select().from(Client::class.java)
                    .where(Client_Table.owner_operator_id.`is`(operatorId))
                    .and(Client_Table.owner_entity_id.`is`(entityId))

            // Unlike the category search, a null or empty search here simply adds no filter. For
            // example, the search "sm" becomes %sm% and matches any name or code containing sm, in
            // any case.
            if (search != null && search != "") {
                val clause = "%$search%"
                query.and(OperatorGroup.clause()
                        .and(Client_Table.name.like(clause).collate(Collate.NOCASE))
                        .or(Client_Table.code.like(clause).collate(Collate.NOCASE)))
            }

            // Orders by the upper-cased name, giving a case-insensitive alphabetical list. No
            // direction is set, so SQL's default ascending order applies.
            query.orderBy(OrderBy.fromString("UPPER(`client`.`name`)"))

            // A null offset or limit omits that clause; the public methods always pass LIMIT as
            // the limit.
            if (offset != null) {
                query.offset(offset)
            }
            if (limit != null) {
                query.limit(limit)
            }

            return query
        }
    }
}
