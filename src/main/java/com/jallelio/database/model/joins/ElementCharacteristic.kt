/*
 * Join row tying an element to a characteristic, with an optional material, quantity and value.
 * Assigning element also copies its id into elementId. The characteristic property runs a new
 * database lookup on every read, using characteristicId and the owner ids. Equality and hashing
 * compare the seven scalar fields but not the element object.
 */
package com.jallelio.database.model.joins

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.Characteristic
import com.jallelio.database.model.Characteristic_Table
import com.jallelio.database.model.Element
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class ElementCharacteristic : BaseModel() {

    @Expose
    @SerializedName("element_characteristic_id")
    var elementCharacteristicId: Int? = null

    @Expose
    @SerializedName("characteristic_id")
    var characteristicId: Int? = null

    @Expose
    @SerializedName("characteristic_catalog_id")
    var characteristicCatalogId: Int? = null

    @Expose
    @SerializedName("material_id")
    var materialId: Int? = null

    @Expose
    @SerializedName("quantity")
    var quantity: Double? = null

    @Expose
    @SerializedName("value")
    var value: String? = null

    @Expose
    @SerializedName("element_id")
    var elementId: Int? = null

    /**
     * Assigning null clears the stored object but leaves elementId as it was, so the id can
     * outlive the object.
     */
    @Expose
    @SerializedName("element")
    var element: Element? = null
        set(element) {
            field = element
            if (field != null) {
                elementId = element!!.elementId
            }
        }

    /**
     * Each access runs a query, scoped to this row's owner operator and owner entity; querySingle
     * yields null when no stored characteristic matches.
     */
    val characteristic: Characteristic?
        get() = Select()
                .from(Characteristic::class.java)
                .where(Characteristic_Table.characteristic_id.`is`(characteristicId))
                .and(Characteristic_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(Characteristic_Table.owner_entity_id.`is`(ownerEntityId))
                .querySingle()

    override fun prepareSave() {
        // No implementation required
    }

    /**
     * Rows without an elementCharacteristicId all share the same fallback identifier.
     */
    override fun getUniqueIdentifier(): String =
            elementCharacteristicId?.toString() ?: ""

    /**
     * Covers the same seven fields as equals, so equal instances hash alike; the element object is
     * left out and elementId stands in for it.
     */
    override fun hashCode(): Int =
            HashCodeBuilder()
                    .append(elementCharacteristicId)
                    .append(characteristicId)
                    .append(characteristicCatalogId)
                    .append(materialId)
                    .append(quantity)
                    .append(value)
                    .append(elementId)
                    .toHashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is ElementCharacteristic) {
            return false
        }

        val builder = EqualsBuilder()
        builder.append(this.elementCharacteristicId, other.elementCharacteristicId)
        builder.append(this.characteristicId, other.characteristicId)
        builder.append(this.characteristicCatalogId, other.characteristicCatalogId)
        builder.append(this.materialId, other.materialId)
        builder.append(this.quantity, other.quantity)
        builder.append(this.value, other.value)
        builder.append(this.elementId, other.elementId)

        return builder.isEquals
    }

    /**
     * Prints only the scalar fields, so printing never triggers the characteristic query or prints
     * the element.
     */
    override fun toString(): String =
            "ElementCharacteristic(elementCharacteristicId=$elementCharacteristicId, characteristicId=$characteristicId, characteristicCatalogId=$characteristicCatalogId, materialId=$materialId, quantity=$quantity, value=$value, elementId=$elementId)"

}
