/*
 * Gson-mapped model for a failure pause reason: each `@Expose` field is read and written under its
 * snake_case JSON name, and two reasons are equal only when both id and description match.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class FailurePauseReason(): BaseModel() {

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("failure_pause_reason_id")
    var failurePauseReasonId: Int? = null

    /**
     * Returns the id as text, for example 7 gives "7", or an empty string when the id has not been
     * set.
     */
    override fun getUniqueIdentifier(): String = failurePauseReasonId?.toString() ?: ""

    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(failurePauseReasonId)
            .append(description)
            .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else if (other !is FailurePauseReason) false
        else EqualsBuilder()
            .append(failurePauseReasonId, other.failurePauseReasonId)
            .append(description, other.description)
            .isEquals
    }

    /**
     * Does no work before a save, since neither field is derived from the other.
     */
    override fun prepareSave() {

    }
}
