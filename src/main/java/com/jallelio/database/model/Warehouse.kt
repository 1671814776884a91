/*
 * Maps a warehouse between JSON and a DBFlow table keyed by warehouseId, with every field a
 * nullable column. The parent warehouse is held only as the plain number parentId. Saving needs no
 * preparation, and equality compares every column.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class Warehouse
    : BaseModel() {

    /**
     * Warehouse ID
     */
    @PrimaryKey
    @Column
    @Expose
    @SerializedName("warehouse_id")
    var warehouseId: Int? = null

    /**
     * Entity ID
     */
    @Column
    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    /**
     * Parent Warehouse ID
     */
    @Column
    @Expose
    @SerializedName("parent_id")
    var parentId: Int? = null

    /**
     * Warehouse name
     */
    @Column
    @Expose
    @SerializedName("name")
    var name: String? = null

    /**
     * Warehouse code
     */
    @Column
    @Expose
    @SerializedName("code")
    var code: String? = null

    /**
     * Warehouse full code
     */
    @Column
    @Expose
    @SerializedName("full_code")
    var fullCode: String? = null

    /**
     * Whether is a real warehouse
     */
    @Column
    @Expose
    @SerializedName("is_real")
    var isReal: Boolean? = null

    /**
     * Observation of warehouse
     */
    @Column
    @Expose
    @SerializedName("observation")
    var observation: String? = null

    /**
     * Address of warehouse
     */
    @Column
    @Expose
    @SerializedName("address")
    var address: String? = null

    override fun getUniqueIdentifier(): String {
        // A warehouse without warehouseId yields an empty identifier, so all such unsaved
        // warehouses share the same "".
        return warehouseId?.toString() ?: ""
    }

    // Has no related rows to write first, unlike Work.prepareSave.
    override fun prepareSave() {

    }

    override fun hashCode(): Int {
        // Hashes all nine columns, matching equals. Two rows with the same warehouseId but a
        // different name or address therefore count as different warehouses.
        return HashCodeBuilder().append(warehouseId)
                .append(entityId)
                .append(parentId)
                .append(name)
                .append(code)
                .append(fullCode)
                .append(isReal)
                .append(observation)
                .append(address)
                .toHashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Warehouse) {
            return false
        }

        // isReal null and false count as different values, as do a null and an empty string.
        return EqualsBuilder()
                .append(warehouseId, other.warehouseId)
                .append(entityId, other.entityId)
                .append(parentId, other.parentId)
                .append(name, other.name)
                .append(code, other.code)
                .append(fullCode, other.fullCode)
                .append(isReal, other.isReal)
                .append(observation, other.observation)
                .append(address, other.address)
                .isEquals
    }

}
