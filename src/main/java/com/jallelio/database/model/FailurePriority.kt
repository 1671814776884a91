/*
 * Gson-mapped model for a failure priority that holds an id, a numeric priority and a name, and
 * compares instances by value across all three fields.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class FailurePriority(): BaseModel() {

    @Expose
    @SerializedName("failure_priority_id")
    var failurePriorityId: Int? = null

    @Expose
    @SerializedName("priority")
    var priority: Int? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    /**
     * The id alone forms the identifier, so two priorities with the same id but different names
     * share it while equals still tells them apart; a null id yields an empty string.
     */
    override fun getUniqueIdentifier(): String = failurePriorityId?.toString() ?: ""

    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(failurePriorityId)
            .append(priority)
            .append(name)
            .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else if (other !is FailurePriority) false
        else EqualsBuilder()
            .append(failurePriorityId, other.failurePriorityId)
            .append(priority, other.priority)
            .append(name, other.name)
            .isEquals
    }

    override fun prepareSave() {

    }
}
