/*
 * Maps a typology between JSON and a DBFlow table and orders typologies by name. When localTypeId
 * is unset its ID falls back to the inherited id. That resolved ID and the owner IDs select the
 * Category rows that the categories getter loads when JSON supplied none. Equality and hashing
 * cover the scalar columns only, not categories.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.sortSafely
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class Typology
    : BaseModel(), Comparable<Typology> {

    /**
     * Typology ID
     *
     */
    @Column
    @Expose
    @SerializedName("local_type_id")
    var localTypeId: Int? = null
        get() {
            // Every read goes through this fallback, so the category query, getUniqueIdentifier
            // and equals all see the inherited id when the column is null. A conversion that
            // throws yields null instead of propagating.
            var typologyId: Int? = field
            if (typologyId == null) {
                typologyId = try {
                    id?.toInt()
                } catch (t: Throwable) {
                    null
                }
            }
            return typologyId
        }

    /**
     * Entity ID
     *
     */
    @Column
    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    /**
     * Typology name
     */
    @Column
    @Expose
    @SerializedName("name")
    var name: String? = null

    /**
     * Typology usage type
     */
    @Column
    @Expose
    @SerializedName("usage_type")
    var usageType: String? = null

    /**
     * Typology usage number
     */
    @Column
    @Expose
    @SerializedName("usage_number")
    var usageNumber: Int? = null

    /**
     * Categories
     *
     */
    @SerializedName("categories")
    @Expose
    var categories: MutableList<Category>? = null
        get() {
            // Runs on every read. The current or database-loaded list is passed through sortSafely
            // and copied with toMutableList, so each read returns a new list object and stores it
            // in place of the old one.
            field = (field ?: getCategoriesFromDB()).sortSafely()?.toMutableList()
            return field
        }

    /**
     * Get Categories from local database
     *
     * @return list of [Category]
     */
    private fun getCategoriesFromDB(): List<Category> {
        // Filters on the resolved localTypeId and on both owner IDs, so categories of another
        // operator or entity are excluded.
        return Select()
                .from(Category::class.java)
                .where(Category_Table.local_type_id.`is`(localTypeId))
                .and(Category_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(Category_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()
    }

    override fun getUniqueIdentifier(): String {
        // Empty when no ID can be resolved.
        return localTypeId?.toString() ?: ""
    }

    override fun prepareSave() {

    }

    override fun compareTo(other: Typology): Int {
        // Compares names ignoring case, so "alpha" sorts before "Beta". If either name is null the
        // result is -1, whichever side it is on.
        return this.name?.compareTo(other.name ?: return -1, true) ?: return -1
    }

    override fun hashCode(): Int {
        return HashCodeBuilder().append(localTypeId)
                .append(name)
                .append(usageType)
                .append(usageNumber)
                .append(entityId)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Typology) {
            return false
        }

        return EqualsBuilder()
                .append(localTypeId, other.localTypeId)
                .append(name, other.name)
                .append(usageType, other.usageType)
                .append(usageNumber, other.usageNumber)
                .append(entityId, other.entityId)
                .isEquals
    }

}
