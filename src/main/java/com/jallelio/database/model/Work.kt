/*
 * Maps a work order between JSON and a DBFlow table, together with its WorkMaintenanceProcedure
 * join rows. Those rows are loaded lazily by workId and the owner IDs. Before saving, prepareSave
 * links each listed row to this work, saves it if needed, then deletes stored rows for the same
 * work that are no longer listed. The SLA percentage comes only from JSON and is clamped to 100
 * whenever it is read.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.ISDatabase
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.joins.WorkMaintenanceProcedure
import com.jallelio.database.model.joins.WorkMaintenanceProcedure_Table
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

@Table(database = ISDatabase::class)
class Work
    : BaseModel() {

    /**
     * Work ID
     */
    @PrimaryKey
    @Column
    @Expose
    @SerializedName("work_id")
    var workId: Int? = null

    /**
     * Work name
     */
    @Column
    @Expose
    @SerializedName("name")
    var name: String? = null

    /**
     * Work description
     */
    @Column
    @Expose
    @SerializedName("description")
    var description: String? = null

    /**
     * Client ID
     */
    @Column
    @Expose
    @SerializedName("client_id")
    var clientId: Int? = null

    /**
     * Entity ID
     */
    @Column
    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    /**
     * Failure ID
     */
    @Column
    @Expose
    @SerializedName("failure_id")
    var failureId: Int? = null

    /**
     * List of all maintenance procedures related
     * to this work
     */
    @Expose
    @SerializedName("work_maintenance_procedures")
    var workMaintenanceProcedures: MutableList<WorkMaintenanceProcedure>? = null
        get() {
            if (field == null) {
                // Loaded on first read when JSON supplied no list; a list that was assigned is
                // never replaced by database rows.
                field = Select()
                        .from(WorkMaintenanceProcedure::class.java)
                        .where(WorkMaintenanceProcedure_Table.work_id.`is`(workId))
                        .and(WorkMaintenanceProcedure_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(WorkMaintenanceProcedure_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }
            return field
        }

    /**
     * SLA percentage, capped at 100 when read
     */
    @Expose
    @SerializedName("next_sla_percentage")
    var nextSlaPercentage: Double? = null
        get() {
            // A null value is compared as 0 and stays null. For example, 135.5 is stored back as
            // 100.0, while negative values pass unchanged.
            if ((field ?: 0.0) > 100.0) {
                field = 100.0
            }
            return field
        }

    override fun getUniqueIdentifier(): String {
        return workId?.toString() ?: ""
    }

    override fun prepareSave() {
        // Reading the property here may first load the list from the database. If the result is
        // null, nothing is saved or deleted.
        workMaintenanceProcedures?.also { list ->
            val mapKeys = mutableListOf<Int>()
            // Each row gets this work assigned before saveIfNotSaved. Only the non-null IDs the
            // rows hold afterwards are collected as the set to keep.
            for (i in list.indices.reversed()) {
                list[i].apply {
                    this.work = this@Work
                    saveIfNotSaved()
                    workMaintenanceProcedureId?.let { mapKeys.add(it) }
                }
            }
            // Removes orphaned rows: if the list holds IDs 3 and 5 while the table has 3, 5 and 7
            // for this work and owner, row 7 is deleted.
            val deleteList = Select().from(WorkMaintenanceProcedure::class.java)
                    .where(WorkMaintenanceProcedure_Table.work_id.`is`(workId))
                    .and(WorkMaintenanceProcedure_Table.work_maintenance_procedure_id.notIn(mapKeys))
                    .and(WorkMaintenanceProcedure_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(WorkMaintenanceProcedure_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()
            if (deleteList.isNotEmpty()) {
                deleteAll(deleteList)
            }
        }
    }

    override fun hashCode(): Int {
        // Includes the procedure list, so hashing or comparing a Work whose list is unset triggers
        // the database load in its getter.
        return HashCodeBuilder().append(workId)
                .append(name)
                .append(description)
                .append(clientId)
                .append(entityId)
                .append(failureId)
                .append(workMaintenanceProcedures)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Work) {
            return false
        }

        return EqualsBuilder()
                .append(workId, other.workId)
                .append(name, other.name)
                .append(description, other.description)
                .append(clientId, other.clientId)
                .append(entityId, other.entityId)
                .append(failureId, other.failureId)
                .append(workMaintenanceProcedures, other.workMaintenanceProcedures)
                .isEquals
    }

}
