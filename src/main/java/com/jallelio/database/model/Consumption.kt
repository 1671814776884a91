/*
 * Records a quantity of one material and links it to another model by that model's class name and
 * unique identifier. The link is filled in by setRelated. The unique identifier, equality and hash
 * are all built from the same four fields.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

open class Consumption : BaseModel() {
    @Expose
    @SerializedName("material_id")
    var materialId: Int? = null

    @Expose
    @SerializedName("quantity")
    var quantity: Double? = null

    @Expose
    @SerializedName("related_to")
    var relatedTo: String? = null

    @Expose
    @SerializedName("related_to_id")
    var relatedToId: String? = null

    override fun prepareSave() {}

    /**
     * For relatedTo "Task", relatedToId "7", quantity 2.5 and materialId 3, this yields
     * "Consumption_Task-7:2.5-3". A null field appears as "null".
     */
    override fun getUniqueIdentifier(): String =
        ("Consumption_" + relatedTo + "-" + relatedToId + ":" + quantity
                + "-" + materialId)

    /**
     * Copies the model's identifier at call time, so it should be called once that identifier is
     * final.
     */
    fun <B : BaseModel> setRelated(model: B) {
        relatedTo = model.className
        relatedToId = model.uniqueIdentifier
    }

    override fun hashCode(): Int {
        return HashCodeBuilder().append(materialId).append(relatedTo)
                .append(relatedToId).append(quantity).toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Consumption) {
            return false
        }
        return EqualsBuilder().append(materialId, other.materialId)
                .append(relatedTo, other.relatedTo)
                .append(relatedToId, other.relatedToId)
                .append(quantity, other.quantity).isEquals
    }
}
