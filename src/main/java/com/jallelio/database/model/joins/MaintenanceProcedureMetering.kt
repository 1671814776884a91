/*
 * Models a link row between a maintenance procedure and a category metering, holding just the two
 * ids, which Gson reads and writes under snake_case keys. categoryMeterings() runs an inner join
 * from this row's procedure id to the linked meterings, and the two setters copy ids in from
 * related objects. Unique identifier, hash and equality all rest on the pair of ids alone.
 */
package com.jallelio.database.model.joins

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.CategoryMetering
import com.jallelio.database.model.CategoryMetering_Table
import com.jallelio.database.model.MaintenanceProcedure
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class MaintenanceProcedureMetering: BaseModel() {
    @SerializedName("category_metering_id")
    @Expose
    var categoryMeteringId: Int? = null

    @SerializedName("maintenance_procedure_id")
    @Expose
    var maintenanceProcedureId: Int? = null

    /**
     * Returns every category metering linked to this row's procedure id, not only the one in
     * categoryMeteringId, sorted by name ascending; rows of both tables must match this row's
     * owner operator and owner entity, so a link with other owners finds nothing.
     */
    fun categoryMeterings(): List<CategoryMetering> {
        // copyOf gives a new array, so qualifying the columns below leaves the shared generated
        // ALL_COLUMN_PROPERTIES untouched.
        val selectedColumns: Array<IProperty<*>> = CategoryMetering_Table.ALL_COLUMN_PROPERTIES.copyOf()
        for (i in selectedColumns.indices) {
            // Qualifying each column with its table keeps names present in both joined tables,
            // such as owner_operator_id, from being ambiguous.
            selectedColumns[i] = selectedColumns[i].withTable()
        }
        return Select(*selectedColumns).from(CategoryMetering::class.java)
            .join(MaintenanceProcedureMetering::class.java, Join.JoinType.INNER)
            .on(
                CategoryMetering_Table.category_metering_id.withTable()
                    .eq(MaintenanceProcedureMetering_Table.category_metering_id.withTable())
            )
            .where(MaintenanceProcedureMetering_Table.maintenance_procedure_id.withTable().`is`(this.maintenanceProcedureId))
            .and(MaintenanceProcedureMetering_Table.owner_operator_id.withTable().`is`(this.ownerOperatorId))
            .and(MaintenanceProcedureMetering_Table.owner_entity_id.withTable().`is`(this.ownerEntityId))
            .and(CategoryMetering_Table.owner_operator_id.withTable().`is`(this.ownerOperatorId))
            .and(CategoryMetering_Table.owner_entity_id.withTable().`is`(this.ownerEntityId))
            .orderBy(CategoryMetering_Table.name.withTable(), true)
            .queryList()
    }

    /**
     * A null argument leaves categoryMeteringId as it was; only the id is kept, not the object.
     */
    fun setCategoryMetering(categoryMetering: CategoryMetering?) {
        categoryMetering?.let {
            this.categoryMeteringId = it.categoryMeteringId
        }
    }

    fun setMaintenanceProcedure(maintenanceProcedure: MaintenanceProcedure?) {
        maintenanceProcedure?.let {
            this.maintenanceProcedureId = it.maintenanceProcedureId
        }
    }

    /**
     * Joins the ids with a dash, e.g. procedure 3 and metering 7 give "3-7"; a null id appears as
     * the text null.
     */
    override fun getUniqueIdentifier(): String = "$maintenanceProcedureId-$categoryMeteringId"

    /**
     * Built from the same two ids as equals, so equal links hash alike; owner ids play no part.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(maintenanceProcedureId)
                .append(categoryMeteringId)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is MaintenanceProcedureMetering) {
            return false
        }

        return EqualsBuilder()
            .append(maintenanceProcedureId, other.maintenanceProcedureId)
            .append(categoryMeteringId, other.categoryMeteringId)
            .isEquals
    }

    override fun prepareSave() {
    }

}
