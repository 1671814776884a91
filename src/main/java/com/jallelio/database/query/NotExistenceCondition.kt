/*
 * Wraps a DBFlow Where as a NOT EXISTS condition, so a subquery can be added to another query's
 * conditions. The where method stores the subquery, and appendConditionToQuery writes it in
 * parentheses after NOT EXISTS.
 */
package com.jallelio.database.query

import com.raizlabs.android.dbflow.sql.QueryBuilder
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.Where

class NotExistenceCondition : SQLOperator {

    private var innerWhere: Where<*>? = null

    override fun appendConditionToQuery(queryBuilder: QueryBuilder<*>) {
        queryBuilder.appendQualifier("NOT EXISTS", "(" + innerWhere?.query + ")")
    }

    override fun operation(): String {
        return ""
    }

    /**
     * columnName and both separator methods throw, so this condition works only where the builder
     * asks for its text, operation, separator flag and value.
     */
    override fun columnName(): String {
        throw RuntimeException("Method not valid for ExistenceCondition")
    }

    override fun hasSeparator(): Boolean {
        return false
    }

    override fun value(): Any? {
        return innerWhere
    }

    override fun separator(): String {
        throw RuntimeException("Method not valid for ExistenceCondition")
    }

    override fun separator(separator: String): SQLOperator {
        throw RuntimeException("Method not valid for ExistenceCondition")
    }

    fun where(where: Where<*>): NotExistenceCondition {
        this.innerWhere = where
        return this
    }
}
