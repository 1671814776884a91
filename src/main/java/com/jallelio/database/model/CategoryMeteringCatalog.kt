/*
 * Models one selectable value of a category metering, linked to a metering, problem and entity by
 * id and mapped to JSON through the exposed serialized names. Its identity is the catalog id,
 * which the base id can supply, and setting the metering object keeps the metering id in step.
 * Equality and hashing use the same five fields, and instances order by weight. The companion
 * turns a list into tagged strings sorted by display text.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.v3.extensions.isTrue
import java.text.Collator
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class CategoryMeteringCatalog : BaseModel(), Comparable<CategoryMeteringCatalog> {

    // Falls back to the numeric form of the base id when not set explicitly
    @Expose
    @SerializedName("category_metering_catalog_id")
    var categoryMeteringCatalogId: Int? = null
        get() = field ?: try {
            id?.toInt()
        } catch (_: Throwable) {
            null
        }

    @Expose
    @SerializedName("default")
    var defaultValue: String? = null

    /**
     * Derived from defaultValue on every read; nothing stores it separately.
     */
    val isDefault: Boolean
        get() = defaultValue.isTrue

    @Expose
    @SerializedName("value")
    var value: String? = null

    @Expose
    @SerializedName("category_metering")
    var categoryMetering: CategoryMetering? = null
        set(value) {
            field = value
            // Assigning null keeps the previous categoryMeteringId, so clearing the object does
            // not clear the id.
            if (value != null) {
                categoryMeteringId = value.categoryMeteringId
            }
        }

    @Expose
    @SerializedName("category_metering_id")
    var categoryMeteringId: Int? = null

    @Expose
    @SerializedName("problem_id")
    var problemId: Int? = null

    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    @Expose
    @SerializedName("weight")
    var weight: Int? = null

    /**
     * Empty string when neither the explicit nor the base id yields a catalog id.
     */
    override fun getUniqueIdentifier(): String =
        categoryMeteringCatalogId?.toString().orEmpty()

    override fun prepareSave() {}

    /**
     * entityId and defaultValue are left out here and in equals alike, so instances that differ
     * only there are equal and share a hash.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(categoryMeteringCatalogId).append(value)
            .append(categoryMeteringId)
            .append(problemId)
            .append(weight)
            .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CategoryMeteringCatalog) return false
        return EqualsBuilder()
            .append(categoryMeteringCatalogId, other.categoryMeteringCatalogId)
            .append(value, other.value)
            .append(categoryMeteringId, other.categoryMeteringId)
            .append(problemId, other.problemId)
            .append(weight, other.weight)
            .isEquals
    }

    // Entries without a weight sort first
    override fun compareTo(other: CategoryMeteringCatalog): Int {
        return when {
            weight == null && other.weight == null -> 0
            weight == null -> -1
            other.weight == null -> 1
            else -> weight!!.compareTo(other.weight!!)
        }
    }

    companion object {

        fun toArrayAdapterStringWithTag(catMetCats: List<CategoryMeteringCatalog>): List<StringWithTag> {
            val metCatCats = ArrayList<StringWithTag>()
            for (catMetCat in catMetCats) {
                metCatCats.add(
                    StringWithTag(
                        catMetCat.value,
                        "" + catMetCat.categoryMeteringCatalogId,
                        "" + catMetCat.problemId
                    )
                )
            }
            // Uses the default-locale Collator, so the order follows locale rules instead of raw
            // character codes.
            return metCatCats.sortedWith { o1, o2 ->
                Collator.getInstance().compare(
                    o1.string,
                    o2.string
                )
            }
        }
    }

}
