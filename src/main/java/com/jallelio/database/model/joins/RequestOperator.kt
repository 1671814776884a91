/*
 * Models a link row between a request and an operator, holding both ids for Gson under snake_case
 * keys. requests() and operators() each run an inner join through this link table, fixing one
 * side's id from this row and returning every match on the other side within this row's owner
 * operator and owner entity. Unique identifier, hash and equality depend only on the id pair.
 */
package com.jallelio.database.model.joins

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.Operator
import com.jallelio.database.model.Operator_Table
import com.jallelio.database.model.Request
import com.jallelio.database.model.Request_Table
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class RequestOperator : BaseModel() {
    @SerializedName("request_id")
    @Expose
    var requestId: Int? = null

    @SerializedName("operator_id")
    @Expose
    var operatorId: Int? = null

    /**
     * Lists every request joined to this row's operatorId, whatever this row's own requestId is;
     * rows of both tables must match this link's owner operator and owner entity, and no order is
     * set, so results come in whatever order the database returns.
     */
    fun requests(): List<Request> {
        // Copying keeps the generated column array unchanged; with the nullable element type,
        // withTable goes through ?. so any null entry stays null.
        val selectedColumns: Array<IProperty<*>?> = Request_Table.ALL_COLUMN_PROPERTIES.copyOf()
        for (i in selectedColumns.indices) {
            // withTable prefixes the table name, so columns present on both sides of the join,
            // such as request_id and the owner columns, resolve to one table.
            selectedColumns[i] = selectedColumns[i]?.withTable()
        }
        return Select(*selectedColumns).from(Request::class.java)
            .join(RequestOperator::class.java, Join.JoinType.INNER)
            .on(
                Request_Table.request_id.withTable()
                    .eq(RequestOperator_Table.request_id.withTable())
            )
            .where(RequestOperator_Table.operator_id.withTable().`is`(this.operatorId))
            .and(RequestOperator_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
            .and(RequestOperator_Table.owner_entity_id.withTable().`is`(ownerEntityId))
            .and(Request_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
            .and(Request_Table.owner_entity_id.withTable().`is`(ownerEntityId))
            .queryList()
    }

    /**
     * Mirror of requests(): fixes this row's requestId and lists all operators linked to that
     * request under the same owner filters.
     */
    fun operators(): List<Operator> {
        val selectedColumns: Array<IProperty<*>?> = Operator_Table.ALL_COLUMN_PROPERTIES.copyOf()
        for (i in selectedColumns.indices) {
            selectedColumns[i] = selectedColumns[i]?.withTable()
        }

        return Select(*selectedColumns).from(Operator::class.java)
            .join(RequestOperator::class.java, Join.JoinType.INNER)
            .on(
                Operator_Table.operator_id.withTable()
                    .eq(RequestOperator_Table.operator_id.withTable())
            )
            .where(RequestOperator_Table.request_id.withTable().`is`(this.requestId))
            .and(RequestOperator_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
            .and(RequestOperator_Table.owner_entity_id.withTable().`is`(ownerEntityId))
            .and(Operator_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
            .and(Operator_Table.owner_entity_id.withTable().`is`(ownerEntityId))
            .queryList()
    }

    override fun prepareSave() {
    }

    /**
     * Joins request and operator ids with a dash, e.g. request 4 and operator 9 give "4-9"; a null
     * id shows as the text null.
     */
    override fun getUniqueIdentifier(): String = "$requestId-$operatorId"

    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(requestId)
                .append(operatorId)
                .toHashCode()
    }

    /**
     * Two links are equal when both requestId and operatorId match, including when both are null;
     * owner ids are ignored, so the same pair under different owners compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is RequestOperator) {
            return false
        }

        return EqualsBuilder()
            .append(requestId, other.requestId)
            .append(operatorId, other.operatorId)
            .isEquals
    }

}
