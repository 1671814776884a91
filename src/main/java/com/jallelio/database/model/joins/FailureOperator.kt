/*
 * Join row linking a failure id to an operator id, created empty or from both ids, or filled from
 * objects through the setters, which ignore null. Identity, equality and hashing all rest on this
 * pair of ids.
 */
package com.jallelio.database.model.joins

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.Failure
import com.jallelio.database.model.Operator
import com.jallelio.database.model.base.BaseModel
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class FailureOperator : BaseModel {
    @Expose
    @SerializedName("failure_id")
    var failureId: Int? = null

    @Expose
    @SerializedName("operator_id")
    var operatorId: Int? = null

    constructor() {}

    /**
     * Either id may be null, and the pair is stored as given.
     */
    constructor(failureId: Int?, operatorId: Int?) {
        this.failureId = failureId
        this.operatorId = operatorId
    }

    fun setFailure(failure: Failure?) {
        if (failure != null) {
            failureId = failure.failureId
        }
    }

    fun setOperator(operator: Operator?) {
        if (operator != null) {
            operatorId = operator.operatorId
        }
    }

    /**
     * Example: failureId 4 and operatorId 2 give "4-2"; a null id prints as "null", as in
     * "4-null".
     */
    override fun getUniqueIdentifier(): String =
            "$failureId-$operatorId"

    override fun prepareSave() {
        // No implementation required
    }

    // Equality
    override fun hashCode(): Int =
            HashCodeBuilder().append(failureId).append(operatorId).toHashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is FailureOperator) {
            return false
        }

        return EqualsBuilder().append(failureId, other.failureId).append(operatorId, other.operatorId).isEquals
    }
}
