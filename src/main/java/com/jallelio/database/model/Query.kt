/*
 * Wraps a single query string whose text serves as its unique identifier and as the only field in
 * equality and hashing. Two instances with the same text are equal, and a null query gives a null
 * identifier.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Query : BaseModel() {

    @Expose @SerializedName("query")
    var query: String? = null

    override fun getUniqueIdentifier(): String? = query

    override fun prepareSave() {
        // Nothing to save
    }

    override fun hashCode(): Int {
        return HashCodeBuilder().append(query).toHashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is Query) {
            return false
        } else {
            return EqualsBuilder().append(query, other.query).isEquals
        }
    }
}
