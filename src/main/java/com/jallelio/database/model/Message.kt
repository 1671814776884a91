/*
 * Maps one message posted on a failure, with the author's operator id and full name, a date string
 * and the text. The secondary constructor builds an outgoing message and stores the entity id as
 * ownerEntityId. Equality and hashing use the five exposed fields and ignore the base id and the
 * owner ids.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.annotation.Table
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class Message() : BaseModel() {

    @Expose @SerializedName("failure_id") var failureId: Int? = null
    @Expose @SerializedName("operator_id") var operatorId: Int? = null
    @Expose @SerializedName("full_name") var fullName: String? = null
    @Expose @SerializedName("date") var date: String? = null
    @Expose @SerializedName("message") var message: String? = null

    /**
     * The constructor takes fullName, date and message as non-null values, while the ids may be
     * null.
     */
    constructor(failureId: Int?, operatorId: Int?, entityId: Int?, fullName: String, date: String, message: String) : this() {
        this.failureId = failureId
        this.operatorId = operatorId
        this.ownerEntityId = entityId
        this.fullName = fullName
        this.date = date
        this.message = message
    }

    override fun getUniqueIdentifier(): String {
        // Joins the base id and the date with a dash. Either part shows as "null" when it is
        // missing.
        return id.toString() + "-" + date
    }

    override fun prepareSave() {}

    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(failureId)
                .append(operatorId)
                .append(fullName)
                .append(date)
                .append(message)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Message) return false
        return EqualsBuilder()
                .append(this.failureId, other.failureId)
                .append(this.operatorId, other.operatorId)
                .append(this.fullName, other.fullName)
                .append(this.date, other.date)
                .append(this.message, other.message)
                .isEquals()
    }
}
