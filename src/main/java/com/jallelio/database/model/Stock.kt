/*
 * Maps a stock record between JSON (Gson) and a DBFlow table in ISDatabase, reusing Consumption's
 * fields such as materialId, quantity and the owner IDs. Setting elementRegistryId also records
 * the link in relatedTo and relatedToId. The elementRegistry getter lazily fetches the matching
 * ElementRegistry by that ID and the owner IDs.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class Stock
    : Consumption() {

    /**
     * Element Registry ID
     *
     */
    @Column
    @Expose
    @SerializedName("element_registry_id")
    var elementRegistryId: Int? = null
        get() {
            return field
        }
        set(value) {
            field = value
            // Tags the record as linked to an element registry. relatedToId reads the value just
            // stored, so 12 becomes "12" and null becomes "".
            relatedTo = "ElementRegistry"
            relatedToId = elementRegistryId?.toString() ?: ""
        }

    /**
     * ElementRegistry entity
     *
     */
    @SerializedName("element_registry")
    @Expose
    var elementRegistry: ElementRegistry? = null
        get() {
            if (field == null) {
                // Runs only while the cached value is null, so a lookup that finds no row is
                // repeated on the next read.
                field = Select()
                        .from(ElementRegistry::class.java)
                        .where(ElementRegistry_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(ElementRegistry_Table.owner_entity_id.`is`(ownerEntityId))
                        .and(ElementRegistry_Table.element_registry_id.`is`(elementRegistryId))
                        .querySingle()
            }
            return field
        }
        set(value) {
            // A null assignment is ignored and keeps the current entity. A non-null one also
            // copies its ID through the elementRegistryId setter, which refreshes relatedTo and
            // relatedToId.
            value?.apply {
                field = this
                this@Stock.elementRegistryId = this.elementRegistryId
            }
        }

    /**
     * Stock ID
     *
     */
    @PrimaryKey
    @Expose
    @SerializedName("stock_id")
    var stockId: Int? = null

    override fun getUniqueIdentifier(): String {
        // Unsaved stock without a stockId gets a composite key, e.g. elementRegistryId 4 and
        // materialId 9 give "TEMP_4:9".
        return stockId?.toString() ?: "TEMP_$elementRegistryId:$materialId"
    }

    override fun prepareSave() {

    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so both must change together.
        return HashCodeBuilder()
                .append(stockId)
                .append(materialId)
                .append(elementRegistryId)
                .append(quantity)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is Stock)
            return false

        return EqualsBuilder()
                .append(stockId, other.stockId)
                .append(materialId, other.materialId)
                .append(elementRegistryId, other.elementRegistryId)
                .append(quantity, other.quantity)
                .isEquals
    }


}
