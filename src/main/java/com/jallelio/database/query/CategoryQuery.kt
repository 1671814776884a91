/*
 * Builds DBFlow queries over Category rows owned by one operator and entity, and runs them either
 * on the calling thread or asynchronously, in pages of 100. Each query does one of three things:
 * it searches by text, it lists only top-level categories, or it lists the children of one
 * category. Overloads without ids take them from BaseQuery's preference-backed getters. Every
 * public list method funnels into createSearchQuery, which adds the filter, ordering, offset and
 * limit.
 */
package com.jallelio.database.query

import com.jallelio.database.model.Category
import com.jallelio.database.model.Category_Table
import com.raizlabs.android.dbflow.annotation.Collate
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class CategoryQuery : BaseQuery() {

    companion object {

        /**
         * Page size that every public list method passes as the limit.
         */
        private const val LIMIT = 100

        fun getList(parentId: Int?, offset: Int?): List<Category> {
            return getList(operatorId, entityId, parentId, null, offset)
        }

        /**
         * Use operatorId and entityId from PreferenceService
         */
        fun getList(parentId: Int?, searchText: String?, offset: Int?): List<Category> {
            return getList(operatorId, entityId, parentId, searchText, offset)
        }

        fun getList(operatorId: Int?, entityId: Int?, parentId: Int?, offset: Int?): List<Category> {
            return getList(operatorId, entityId, parentId, null, offset)
        }

        fun getList(operatorId: Int?, entityId: Int?, parentId: Int?, searchText: String?, offset: Int?): List<Category> {
            // Runs on the calling thread and returns at most LIMIT rows.
            return createSearchQuery(operatorId, entityId, parentId, searchText, offset, LIMIT).queryList() as MutableList<Category>
        }

        fun getAsyncList(parentId: Int?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Category>) {
            getAsyncList(operatorId, entityId, parentId, null, offset, callback)
        }

        fun getAsyncList(parentId: Int?, searchText: String?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Category>) {
            getAsyncList(operatorId, entityId, parentId, searchText, offset, callback)
        }

        fun getAsyncList(operatorId: Int?, entityId: Int?, parentId: Int?, searchText: String?, offset: Int?, callback: QueryTransaction.QueryResultListCallback<Category>) {
            // async() hands the query to DBFlow's transaction queue; the callback gets results
            // only after execute() is called.
            val query = createSearchQuery(operatorId, entityId, parentId, searchText, offset, LIMIT).async() as AsyncQuery<Category>
            query.queryListResultCallback(callback).execute()
        }

        private fun createSearchQuery(operatorId: Int?, entityId: Int?, categoryId: Int?, search: String?, offset: Int?, limit: Int?): Where<*> {
            // Every branch below keeps this owner scope and adds its own filter with AND.
            val query = Select().from(Category::class.java)
                    .where(Category_Table.owner_operator_id.`is`(operatorId))
                    .and(Category_Table.owner_entity_id.`is`(entityId))

            // Search applies only at the top level: when a categoryId is given, searchText is
            // ignored and a children branch runs instead. For example, the search "ab" becomes the
            // pattern %ab%, which is matched case-insensitively against name, full_code or
            // category_id.
            if (search != null && search != "" && categoryId == null) {
                val clause = "%$search%"
                query.and(OperatorGroup.clause()
                        .and(Category_Table.name.like(clause).collate(Collate.NOCASE))
                        .or(Category_Table.full_code.like(clause).collate(Collate.NOCASE))
                        .or(Category_Table.category_id.like(clause).collate(Collate.NOCASE)))
            } else if (categoryId == null) {
                // With no search and no parent, only root categories are listed.
                query.and(Category_Table.parent_id.isNull)
            } else if (offset != null && offset == 0) {
                // First page also includes the parent category itself
                query.and(OperatorGroup.clause()
                        .and(Category_Table.parent_id.eq(categoryId))
                        .or(Category_Table.category_id.eq(categoryId)))
            } else {
                // A null offset or any offset other than zero returns only the children, so the
                // parent row appears only on the page at offset 0.
                query.and(Category_Table.parent_id.eq(categoryId))
            }

            // Sorts by is_real first, then by full_code, both ascending. The string is passed as
            // raw SQL, so its table and column names must match the schema.
            query.orderBy(OrderBy.fromString("`category`.`is_real`, `category`.`full_code`").ascending())

            // A null offset or limit leaves that clause out, so the query starts at row 0 or
            // returns every match.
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
