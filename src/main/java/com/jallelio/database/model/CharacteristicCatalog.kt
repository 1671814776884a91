/*
 * Models one allowed value of a catalog characteristic, linked to its characteristic and category
 * by id. Assigning either parent object copies that object's id into the matching id field, while
 * assigning null leaves the id as it was. Ordering is by value ignoring case, and equality and
 * hashing use the three ids and the value.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import kotlin.text.compareTo
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class CharacteristicCatalog : BaseModel(), Comparable<CharacteristicCatalog> {

    // Falls back to the numeric form of the base id when not set explicitly
    @Expose
    @SerializedName("characteristic_catalog_id")
    var characteristicCatalogId: Int? = null
        get() = field ?: try {
            id?.toInt()
        } catch (_: Throwable) {
            null
        }

    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null

    @SerializedName("category")
    var category: Category? = null
        set(value) {
            field = value
            if (value != null) {
                categoryId = value.categoryId
            }
        }

    @Expose
    @SerializedName("characteristic_id")
    var characteristicId: Int? = null

    @SerializedName("characteristic")
    var characteristic: Characteristic? = null
        set(value) {
            field = value
            if (value != null) {
                // Copies whatever characteristicId the parent reports, which may itself come from
                // the parent's base id.
                characteristicId = value.characteristicId
            }
        }

    @Expose
    @SerializedName("value")
    var value: String? = null

    override fun getUniqueIdentifier(): String =
        characteristicCatalogId?.toString().orEmpty()

    override fun compareTo(other: CharacteristicCatalog): Int {
        // Gives -1 whenever either value is null. Example: "red" against "Blue" gives a positive
        // result.
        return (other.value?.let { this.value?.compareTo(it, true) } ?: -1)
    }

    override fun prepareSave() {}

    /**
     * The parent objects are left out, so two entries with the same ids and value are equal even
     * if their loaded parents differ.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(characteristicCatalogId)
            .append(characteristicId)
            .append(categoryId)
            .append(value)
            .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CharacteristicCatalog) return false
        return EqualsBuilder()
            .append(characteristicCatalogId, other.characteristicCatalogId)
            .append(characteristicId, other.characteristicId)
            .append(categoryId, other.categoryId)
            .append(value, other.value)
            .isEquals
    }
}
