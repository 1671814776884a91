/*
 * Maps one work-to-maintenance-procedure row with its own id, both foreign ids and two quantities
 * kept as text, readable and writable by Gson under snake_case keys. The procedure and work
 * objects load lazily from their ids, scoped to this row's owner entity and operator, and setting
 * either object also copies its id into the matching field. prepareSave brings the linked
 * procedure in and saves it if not yet saved. Equality and hashing cover the ids, quantities and
 * the procedure object but not the work.
 */
package com.jallelio.database.model.joins

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.MaintenanceProcedure
import com.jallelio.database.model.MaintenanceProcedure_Table
import com.jallelio.database.model.Work
import com.jallelio.database.model.Work_Table
import com.jallelio.database.model.base.BaseModel
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class WorkMaintenanceProcedure : BaseModel() {
    @SerializedName("work_maintenance_procedure_id")
    @Expose
    var workMaintenanceProcedureId: Int? = null

    @SerializedName("maintenance_procedure_id")
    @Expose
    var maintenanceProcedureId: Int? = null

    @SerializedName("work_id")
    @Expose
    var workId: Int? = null

    @SerializedName("maintenance_procedure")
    @Expose
    var maintenanceProcedure: MaintenanceProcedure? = null
        get() {
            // On first read, or while no row has been found, looks the procedure up by
            // maintenanceProcedureId and both owner ids; querySingle yields null when nothing
            // matches, so a miss is retried on every read.
            if (field == null) {
                field = Select()
                    .from(MaintenanceProcedure::class.java)
                    .where(MaintenanceProcedure_Table.maintenance_procedure_id.withTable().`is`(maintenanceProcedureId))
                    .and(MaintenanceProcedure_Table.owner_entity_id.withTable().eq(ownerEntityId))
                    .and(MaintenanceProcedure_Table.owner_operator_id.withTable().eq(ownerOperatorId))
                    .querySingle()
            }
            return field
        }
        set(maintenanceProcedure) {
            // A null assignment is ignored, keeping the current object and maintenanceProcedureId;
            // a non-null one also copies its id so the foreign key follows the object.
            if (maintenanceProcedure != null) {
                field = maintenanceProcedure
                maintenanceProcedureId = maintenanceProcedure.maintenanceProcedureId
            }
        }

    @SerializedName("quantity")
    @Expose
    var quantity: String? = null

    @SerializedName("quantity_executed")
    @Expose
    var quantityExecuted: String? = null

    @SerializedName("work")
    @Expose
    var work: Work? = null
        get() {
            if (field == null) {
                field = Select()
                    .from(Work::class.java)
                    .where(Work_Table.work_id.withTable().`is`(workId))
                    .and(Work_Table.owner_entity_id.withTable().eq(ownerEntityId))
                    .and(Work_Table.owner_operator_id.withTable().eq(ownerOperatorId))
                    .querySingle()
            }
            return field
        }
        set(work) {
            // Unlike the procedure setter, null clears the cached work but leaves workId, so the
            // next read reloads the work by that id.
            field = work
            if (work != null) {
                workId = work.workId
            }
        }

    /**
     * Uses this row's own id as text, e.g. 12 gives "12", with an empty fallback while the id is
     * null.
     */
    override fun getUniqueIdentifier(): String = workMaintenanceProcedureId?.toString() ?: ""

    override fun prepareSave() {
      // Reading the property runs the lazy getter, so a procedure known only by its id is loaded
      // before saveIfNotSaved runs; if none is set or found, the call is skipped.
      maintenanceProcedure?.saveIfNotSaved()
    }

    /**
     * maintenanceProcedure here goes through the lazy getter, so hashing can query the database,
     * and the result depends on MaintenanceProcedure's own hashCode; work is left out.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(workMaintenanceProcedureId)
                .append(maintenanceProcedureId)
                .append(workId)
                .append(maintenanceProcedure)
                .append(quantity)
                .append(quantityExecuted).toHashCode()
    }

    /**
     * Compares the same six values that hashCode uses, so equal rows hash alike; reading the
     * procedure on either side can also trigger its lazy lookup.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is WorkMaintenanceProcedure) {
            return false
        }

        return EqualsBuilder()
            .append(workMaintenanceProcedureId, other.workMaintenanceProcedureId)
            .append(maintenanceProcedureId, other.maintenanceProcedureId)
            .append(workId, other.workId)
            .append(maintenanceProcedure, other.maintenanceProcedure)
            .append(quantity, other.quantity)
            .append(quantityExecuted, other.quantityExecuted)
            .isEquals
    }

}
