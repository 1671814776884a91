/*
 * A DBFlow SQLOperator that writes a raw "column IN (subquery)" condition into a query. where must
 * be called first to set the column and subquery text, which are then emitted as given, without
 * binding.
 */
package com.jallelio.database.query

import com.raizlabs.android.dbflow.sql.QueryBuilder
import com.raizlabs.android.dbflow.sql.language.SQLOperator

class WhereInQueryCondition : com.raizlabs.android.dbflow.sql.language.SQLOperator {
    private var innerProperty: String? = null
    private var innerWhere: String? = null
    override fun appendConditionToQuery(queryBuilder: QueryBuilder<*>) {
        // Emits the stored column name followed by IN and the stored text in parentheses, for
        // example "a IN (SELECT b FROM c)".
        queryBuilder.appendQualifier(innerProperty, "IN ($innerWhere)")
    }

    /**
     * Returning false means no AND or OR separator is expected after this condition.
     */
    override fun hasSeparator(): Boolean {
        return false
    }

    override fun columnName(): String {
        throw RuntimeException("Method not valid for ExistenceCondition")
    }

    override fun operation(): String {
        return ""
    }

    override fun separator(): String {
        throw RuntimeException("Method not valid for ExistenceCondition")
    }

    override fun separator(separator: String): SQLOperator {
        throw RuntimeException("Method not valid for ExistenceCondition")
    }

    /**
     * Returns the subquery text, not a parsed value.
     */
    override fun value(): Any? {
        return this.innerWhere
    }

    /**
     * Stores both strings and returns this, so the condition can be built and passed on in a
     * single expression.
     */
    fun where(innerProperty: String, where: String): WhereInQueryCondition {
        this.innerProperty = innerProperty
        this.innerWhere = where
        return this
    }
}
