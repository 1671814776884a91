/*
 * Maps a maintenance procedure whose category meterings are linked through the
 * MaintenanceProcedureMetering join table, scoped by procedure id and both owner ids. When the
 * list was not set, for example on a row read from the database, the getter rebuilds it from that
 * join table. prepareSave goes the other way: it saves each metering and its join row, then
 * deletes the join rows for meterings no longer in the list. Equality and hashing read the list
 * through its getter, so comparing a procedure whose list is unset can run a query.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.joins.MaintenanceProcedureMetering
import com.jallelio.database.model.joins.MaintenanceProcedureMetering_Table
import com.jallelio.v3.extensions.sortSafely
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class MaintenanceProcedure : BaseModel() {

    @Expose @SerializedName("description") var description: String? = null
    @Expose @SerializedName("estimated_cost") var estimatedCost: String? = null
    @Expose @SerializedName("estimated_time") var estimatedTime: String? = null

    // Loaded from the join table when not set, and kept sorted
    @Expose @SerializedName("category_metering") var categoryMetering: List<CategoryMetering>? = null
        get() {
            if (field == null) {
                // Only a single join row is read, and the meterings come from its
                // categoryMeterings().
                val ml = Select().from(MaintenanceProcedureMetering::class.java)
                        .where(MaintenanceProcedureMetering_Table.maintenance_procedure_id.`is`(maintenanceProcedureId))
                        .and(MaintenanceProcedureMetering_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(MaintenanceProcedureMetering_Table.owner_entity_id.`is`(ownerEntityId))
                        .querySingle()
                // Storing an empty list when nothing is found means later reads skip the query.
                field = ml?.categoryMeterings() ?: emptyList()
            }
            // The list is sorted and stored again on every read, not only after loading.
            field = field.sortSafely()
            return field
        }

    @Expose @SerializedName("type") var type: String? = null
    @Expose @SerializedName("maintenance_procedure_id") var maintenanceProcedureId: Int? = null
    @Expose @SerializedName("technical_skill") var technicalSkill: String? = null
    @Expose @SerializedName("task") var task: String? = null
    @Expose @SerializedName("unit") var unit: String? = null

    override fun getUniqueIdentifier(): String {
        return maintenanceProcedureId?.toString() ?: ""
    }

    override fun prepareSave() {
        // Reading through the getter means a procedure loaded without meterings syncs against the
        // list built from its own join rows.
        val categoryMeterings = categoryMetering
        if (categoryMeterings != null) {
            val list = ArrayList<Int>()
            // Walks the list from the last index down to 0. For a size of 3 it visits indexes 2, 1
            // and 0.
            var i = categoryMeterings.size
            while (--i >= 0) {
                val categoryMetering = categoryMeterings[i]
                // The metering is saved first so that it has its id before that id is collected
                // and the join row is built.
                categoryMetering.saveIfNotSaved()
                val categoryMeteringId = categoryMetering.categoryMeteringId
                // Meterings without an id get a join row but are left out of the keep list.
                if (categoryMeteringId != null) {
                    list.add(categoryMeteringId)
                }
                val maintenanceProcedureMetering = MaintenanceProcedureMetering()
                maintenanceProcedureMetering.setMaintenanceProcedure(this)
                maintenanceProcedureMetering.setCategoryMetering(categoryMetering)
                maintenanceProcedureMetering.saveIfNotSaved()
            }
            // Remove join rows for meterings no longer attached to this procedure
            val mpml = Select().from(MaintenanceProcedureMetering::class.java)
                    .where(MaintenanceProcedureMetering_Table.maintenance_procedure_id.`is`(maintenanceProcedureId))
                    .and(MaintenanceProcedureMetering_Table.category_metering_id.notIn(list))
                    .and(MaintenanceProcedureMetering_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(MaintenanceProcedureMetering_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()
            if (!mpml.isEmpty()) {
                // Only stale join rows are deleted here, and the CategoryMetering rows they point
                // to are left in place.
                BaseModel.deleteAll(mpml)
            }
        }
    }

    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(maintenanceProcedureId)
                .append(type)
                .append(task)
                .append(description)
                .append(estimatedCost)
                .append(estimatedTime)
                .append(categoryMetering)
                .append(technicalSkill)
                .append(unit)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MaintenanceProcedure) return false
        return EqualsBuilder()
                .append(this.maintenanceProcedureId, other.maintenanceProcedureId)
                .append(this.type, other.type)
                .append(this.task, other.task)
                .append(this.description, other.description)
                .append(this.estimatedCost, other.estimatedCost)
                .append(this.estimatedTime, other.estimatedTime)
                .append(this.categoryMetering, other.categoryMetering)
                .append(this.technicalSkill, other.technicalSkill)
                .append(this.unit, other.unit)
                .isEquals()
    }
}
