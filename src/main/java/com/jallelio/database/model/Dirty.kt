/*
 * Marks another record as changed by naming its class and identifier. Each marker is told apart by
 * the inherited uuid. Equality and hashing compare the uuid together with both link fields, and
 * the companion clears the whole table.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Delete
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Dirty : BaseModel() {
    @Expose
    @SerializedName("related_to")
    var relatedTo: String? = null

    @Expose
    @SerializedName("related_to_id")
    var relatedToId: String? = null

    override fun prepareSave() {
    }

    /**
     * For relatedTo "Client" and relatedToId "5", this yields "Client:5:" followed by the uuid, so
     * two markers for the same record still differ.
     */
    override fun getUniqueIdentifier(): String =
        "$relatedTo:$relatedToId:$uuid"

    override fun hashCode(): Int {
        return HashCodeBuilder().append(uuid).append(relatedTo).append(relatedToId).toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Dirty) {
            return false
        }
        return EqualsBuilder().append(uuid, other.uuid).append(relatedTo, other.relatedTo).append(relatedToId, other.relatedToId).isEquals
    }


    companion object {
        /**
         * Deletes every [Dirty] record from its table.
         *
         * @see Delete
         */
        fun deleteAllDirties() {
            Delete.table(Dirty::class.java)
        }
    }
}
