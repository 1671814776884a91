package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

/**
 * A model for the offline status registered for an object.
 *
 * It is identified by the type of the object plus its objectId.
 */
class OfflineStatus : BaseModel() {

    @Expose @SerializedName("object_id")
    var objectId: Int? = null

    @Expose @SerializedName("status")
    var status: String? = null

    /**
     * The class of the object the objectId belongs to.
     */
    @Expose @SerializedName("type")
    var type: String? = null

    /**
     * The type is joined to the id so objects of different classes with the same id get different
     * keys. For example, type "Problem" with objectId 12 gives "ProblemID:12".
     */
    override fun getUniqueIdentifier(): String? {
        return "${type}ID:${objectId}"
    }

    override fun prepareSave() { }

    /**
     * Status is part of equality, so one object with a changed status counts as a different value.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder().append(status).append(type).append(objectId).toHashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is OfflineStatus) {
            return false
        } else {
            return EqualsBuilder().append(status, other.status).append(type, other.type).append(objectId, other.objectId).isEquals
        }
    }
}
