/*
 * Holds one element registry record, read and written through Gson field names and stored as a
 * DBFlow model. Related data (the category code, maintenance procedure, files and metering
 * registries) is fetched lazily in property getters. Each fetch is a DBFlow Select query filtered
 * by the same owner operator and owner entity, and the result is cached in the backing field. Many
 * helpers read through the maintenance procedure getter, so the first such call can hit the
 * database. Status and action strings are mapped to localized labels, drawable tags and a sort
 * rank used by compareTo. prepareSave replaces the stored stocks with the in-memory list.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

/**
 * Implements Comparable so that lists sort by status rank first and then by task; see compareTo.
 */
class ElementRegistry : BaseModel(), Comparable<ElementRegistry> {
    /**
     * The fallback is not cached: each read with no stored value converts the base id again. Any
     * exception thrown by that conversion gives null instead of propagating.
     */
    @Expose
    @SerializedName("element_registry_id")
    var elementRegistryId: Int? = null
        get() = field
                ?: try {
                    id?.toInt()
                } catch (e: Throwable) {
                    null
                }

    @Expose
    @SerializedName("operator_id")
    var operatorId: Int? = null

    @Expose
    @SerializedName("work_id")
    var workId: Int? = null

    @Expose
    @SerializedName("schedule_work_id")
    var scheduleWorkId: Int? = null

    @Expose
    @SerializedName("start_time")
    var startTime: String? = null

    @Expose
    @SerializedName("end_time")
    var endTime: String? = null

    @Expose
    @SerializedName("observation")
    var observation: String? = null

    @Expose
    @SerializedName("visit_type")
    var visitType: String? = null

    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    @Expose
    @SerializedName("action") //MAINTENANCE_PROCEDURE // SCHEDULED_WORK // VISIT_MANUAL, VISIT_BAR_CODE
    var action: String? = null

    @Expose
    @SerializedName("status") //PENDING // COMPLETED
    var status: String? = null

    @Expose
    @SerializedName("category_code")
    var categoryCode: String? = null
        get() {
            // The query runs only while the code is unset. A category found by categoryId and both
            // owners has its fullCode stored, while no match leaves null and the query repeats on
            // the next read.
            if (field == null) {
                val category = Select().from(Category::class.java)
                        .where(Category_Table.category_id.`is`(categoryId))
                        .and(Category_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(Category_Table.owner_entity_id.`is`(ownerEntityId))
                        .querySingle()
                field = category?.fullCode
            }
            return field
        }

    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null

    @Expose
    @SerializedName("duration")
    var duration: String? = null

    @Expose
    @SerializedName("from_local_id")
    var fromLocalId: Int? = null

    @Expose
    @SerializedName("to_local_id")
    var toLocalId: Int? = null

    /**
     * Reentrancy flag for the maintenanceProcedure getter. It is marked Transient, so serializers
     * skip it.
     */
    @Transient
    private var loadingProcedure = false

    @Expose
    @SerializedName("maintenance_procedure")
    var maintenanceProcedure: MaintenanceProcedure? = null
        get() {
            // The procedure is loaded once by id and owners, then cached. No match leaves it null
            // and triggers a new query on the next read. Without a stored id, the id getter reads
            // this property back; that inner read gives null rather than querying again.
            if (field == null && !loadingProcedure) try {
                loadingProcedure = true
                field = Select()
                        .from(MaintenanceProcedure::class.java)
                        .where(MaintenanceProcedure_Table.maintenance_procedure_id.`is`(maintenanceProcedureId))
                        .and(MaintenanceProcedure_Table.owner_entity_id.`is`(ownerEntityId))
                        .and(MaintenanceProcedure_Table.owner_operator_id.`is`(ownerOperatorId))
                        .querySingle()
            } finally {
                // Cleared in finally so that a failed query does not leave the flag set and block
                // every later load.
                loadingProcedure = false
            }

            return field
        }

    @Expose
    @SerializedName("maintenance_procedure_id")
    var maintenanceProcedureId: Int? = null
        get() {
            // With no stored id, the id is taken from the loaded procedure on every read and is
            // never written back to the field.
            if (field == null) {
                val maintenanceProcedure = maintenanceProcedure
                if (maintenanceProcedure != null)
                    return maintenanceProcedure.maintenanceProcedureId
                return null
            }
            return field
        }

    /**
     * Like getType, getEstimatedTime and getTechnicalSkill, reading this triggers the lazy
     * procedure load and yields null when no procedure is found.
     */
    val task: String?
        get() {
            val maintenanceProcedure = maintenanceProcedure
            if (maintenanceProcedure != null)
                return maintenanceProcedure.task
            return null
        }

    fun getType(): String? {
        val maintenanceProcedure = maintenanceProcedure
        if (maintenanceProcedure != null) {
            return maintenanceProcedure.type
        }
        return null
    }

    fun getTypeTranslated(): String? {
        // Known type codes map to localized labels by exact match, and an unknown code is returned
        // unchanged. A null type skips run and falls through to return null.
        getType()?.run {
            return when (this) {
                "INSPECT" ->
                    app.getString(R.string.inspect)
                "SPECIAL" ->
                    app.getString(R.string.special)
                "SUBSTITUTE" ->
                    app.getString(R.string.substitute)
                "CLEAN" ->
                    app.getString(R.string.clean)
                "PROACTION" ->
                    app.getString(R.string.pro_action)
                "CORRECT" ->
                    app.getString(R.string.correct)
                else ->
                    getType()
            }
        }
        return getType()
    }

    fun getStatusTranslated(): String? {
        // COMPLETED, PENDING and CANCELED match ignoring case, but PAUSED and ACTIVE match only in
        // upper case. For example, "paused" falls through and is returned as it is. A null status
        // matches nothing and gives null.
        when {
            status.equals("COMPLETED", true) ->
                return app.getString(R.string.executed)
            status.equals("PENDING", true) ->
                return app.getString(R.string.pending)
            status.equals("CANCELED", true) ->
                return app.getString(R.string.canceled)
            status == "PAUSED" || status == "ACTIVE" ->
                return app.getString(R.string.in_execution)
        }
        return status
    }

    fun getEstimatedTime(): String? {
        val maintenanceProcedure = maintenanceProcedure
        if (maintenanceProcedure != null) {
            return maintenanceProcedure.estimatedTime
        }
        return null
    }

    fun getTechnicalSkill(): String? {
        val maintenanceProcedure = maintenanceProcedure
        if (maintenanceProcedure != null) {
            return maintenanceProcedure.technicalSkill
        }
        return null
    }

    @Expose
    @SerializedName("intervention_id")
    var interventionId: Int? = null

    @Expose
    @SerializedName("files")
    var files: List<File>? = null
        get() {
            if (field == null) {
                // Files are linked by related_to_id equal to uniqueIdentifier, which uses
                // elementRegistryId with its id fallback. The list that comes back is kept, so
                // later reads reuse it instead of querying again.
                field = Select()
                        .from(File::class.java)
                        .where(File_Table.related_to_id.`is`(uniqueIdentifier))
                        .and(File_Table.related_to.`eq`("ELEMENT_REGISTRY"))
                        .and(File_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(File_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }
            return field
        }

    @Expose
    @SerializedName("metering_registry")
    var meteringRegistry: List<MeteringRegistry>? = null
        get() {
            if (field == null) {
                // Keyed by elementRegistryId including its fallback, and cached after the first
                // query in the same way as files.
                field = Select()
                        .from(MeteringRegistry::class.java)
                        .where(MeteringRegistry_Table.element_registry_id.`is`(elementRegistryId))
                        .and(MeteringRegistry_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(MeteringRegistry_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }
            return field
        }

    @Expose
    @SerializedName("stocks")
    var stocks: List<Stock>? = null

    @Expose
    @SerializedName("element_id")
    var elementId: Int? = null

    @Expose
    @SerializedName("has_meterings")
    var hasMeterings: Boolean? = null
        get() = field

    /**
     * Always queries the database and ignores the in-memory stocks list. prepareSave uses it to
     * find the rows to replace.
     */
    fun getStocksOnDB(): List<Stock> {
        return Select()
                .from(Stock::class.java)
                .where(Stock_Table.element_registry_id.`is`(elementRegistryId))
                .and(Stock_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(Stock_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()
    }

    fun getFilesUrls(): ArrayList<String> {
        val list = ArrayList<String>()
        // Reading files can run its query. Files with a null URL are skipped, and a null list
        // yields an empty result.
        files?.asSequence()?.forEach { file ->
            file.fileUrl?.let {
                list.add(it)
            }
        }
        return list
    }

    fun getStatusBackgroundColor(): Int? {
        // Matching is exact-case. Any other status, null included, gets the white tag, so the
        // result is never null despite the nullable return type.
        return when (status) {
            "COMPLETED" -> jallelio.activity.R.drawable.tag_green
            "PAUSED" -> jallelio.activity.R.drawable.tag_yellow
            "PENDING" -> jallelio.activity.R.drawable.tag_red
            "ACTIVE" -> jallelio.activity.R.drawable.tag_yellow
            "CANCELED" -> jallelio.activity.R.drawable.tag_gray
            else -> jallelio.activity.R.drawable.tag_white
        }
    }

    /**
     * Only an exact "COMPLETED" counts as closed; a CANCELED registry is not closed.
     */
    val isClosed: Boolean
        get() = status == "COMPLETED"

    fun hasFiles(): Boolean {
        return files.isNotNullOrEmpty()
    }

    fun hasMeterings(): Boolean {
        // A stored flag, whether from JSON or from an earlier call, takes priority. Otherwise the
        // flag is derived from the procedure's metering categories and stored, so later calls skip
        // the procedure load.
        if (hasMeterings != null) {
            return hasMeterings ?: false
        }
        hasMeterings = maintenanceProcedure?.categoryMetering.isNotNullOrEmpty()
        return hasMeterings ?: false
    }

    /**
     * Unlike hasMeterings(), this returns false for a null flag without deriving it from the
     * procedure.
     */
    fun isHasMeterings(): Boolean? {
        return hasMeterings ?: false
    }

    /**
     * Built from the elementRegistryId getter, so the value can come from the base id. The files
     * query matches on this value.
     */
    override fun getUniqueIdentifier(): String {
        return elementRegistryId?.toString() ?: ""
    }

    override fun  prepareSave(){
        // Runs only when a stocks list is set. A null list leaves the stored stocks untouched,
        // while an empty list deletes them and saves nothing.
        stocks?.let {
            // Read before saving, so that only rows stored earlier are passed to deleteAll and not
            // the ones about to be saved.
            val stocksOldOnDb = getStocksOnDB()
            var i = it.size
            // Walks the indices from last to first, setting each stock's elementRegistry to this
            // registry before the list is handed to saveAll.
            while (--i >= 0) {
                it[i].elementRegistry = this
            }
            if (stocksOldOnDb.isNotEmpty()) {
                deleteAll(stocksOldOnDb)
            }
            saveAll(it)
        }
    }

    /**
     * -1 -- this < other
     * 0 -- this = other
     * 1 -- this > other
     */
    override fun compareTo(other: ElementRegistry): Int {
        // A lower rank sorts first. For example, a PENDING registry (rank 1) compared with a
        // COMPLETED one (rank 4) returns -1.
        if (getStatusOrderIndex() > other.getStatusOrderIndex()) {
            return 1
        } else if (getStatusOrderIndex() < other.getStatusOrderIndex()) {
            return -1
        } else {
            // With equal rank, two registries are ordered by task, ignoring case. A registry with
            // no procedure or no task comes first, as SQL orders a null task; two such rank equal.
            return if (maintenanceProcedure != null && other.maintenanceProcedure != null) {
                // When the other task is null, the result is 0 if this task is also null and 1
                // otherwise. On the next line, a null task on this side yields -1.
                val otherTask = other.maintenanceProcedure?.task ?: return if (maintenanceProcedure?.task == null) 0 else 1
                maintenanceProcedure?.task?.compareTo(otherTask, true) ?: -1
            } else
                compareValues(task, other.task)
        }
    }

    /**
     * Reading categoryCode, maintenanceProcedure, meteringRegistry and files here goes through
     * their lazy getters, so computing the hash can run database queries.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(elementRegistryId)
                .append(operatorId)
                .append(workId)
                .append(scheduleWorkId)
                .append(startTime)
                .append(endTime)
                .append(observation)
                .append(visitType)
                .append(entityId)
                .append(action)
                .append(status)
                .append(categoryCode)
                .append(duration)
                .append(fromLocalId)
                .append(toLocalId)
                .append(maintenanceProcedure)
                .append(maintenanceProcedureId)
                .append(interventionId)
                .append(meteringRegistry)
                .append(stocks)
                .append(elementId)
                .append(hasMeterings)
                .append(files)
                .toHashCode()
    }

    /**
     * Compares through the same lazy getters as hashCode, so the check may run queries for both
     * objects.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ElementRegistry) {
            return false
        }
        val rhs = other as ElementRegistry?
        return EqualsBuilder()
                .append(elementRegistryId, rhs?.elementRegistryId)
                .append(operatorId, rhs?.operatorId)
                .append(workId, rhs?.workId)
                .append(scheduleWorkId, rhs?.scheduleWorkId)
                .append(startTime, rhs?.startTime)
                .append(endTime, rhs?.endTime)
                .append(startTime, rhs?.startTime)
                .append(observation, rhs?.observation)
                .append(visitType, rhs?.visitType)
                .append(entityId, rhs?.entityId)
                .append(action, rhs?.action)
                .append(status, rhs?.status)
                .append(categoryCode, rhs?.categoryCode)
                .append(duration, rhs?.duration)
                .append(fromLocalId, rhs?.fromLocalId)
                .append(toLocalId, rhs?.toLocalId)
                .append(maintenanceProcedure, rhs?.maintenanceProcedure)
                .append(maintenanceProcedureId, rhs?.maintenanceProcedureId)
                .append(interventionId, rhs?.interventionId)
                .append(meteringRegistry, rhs?.meteringRegistry)
                .append(stocks, rhs?.stocks)
                .append(elementId, rhs?.elementId)
                .append(hasMeterings, rhs?.hasMeterings)
                .append(files, rhs?.files)
                .isEquals
    }

    /**
     * Ranks 1 to 5 by exact-case match. A null status or any other value ranks 6 and sorts last.
     */
    private fun getStatusOrderIndex(): Int {
        return when (status) {
            "PENDING" -> 1
            "ACTIVE" -> 2
            "PAUSED" -> 3
            "COMPLETED" -> 4
            "CANCELED" -> 5
            else -> 6
        }
    }

    companion object{
        /**
         * A null or empty action gives an empty string. Several action codes share one label, and
         * any unlisted code is returned unchanged.
         */
        fun getActionTranslated(action: String?): String {
            if (action == null || action.isEmpty()) {
                return ""
            }
            when (action) {
                "SCHEDULED_WORK",
                "MAINTENANCE_PROCEDURE",
                "SPECIAL_WORK" ->
                    return getString(R.string.preventive_maintenance)
                "VISIT_MANUAL" ->
                    return getString(R.string.visit_manual)
                "VISIT_BAR_CODE" ->
                    return getString(R.string.visit_barcode)
                "DELETED",
                "REMOVE_IDENTIFIER",
                "CHANGE_LOCAL",
                "CHANGE_BAR_CODE",
                "ADDED",
                "CHANGE_IDENTIFIER",
                "REMOVE_BAR_CODE" ->
                    return getString(R.string.other)
                "EDIT_ELEMENT_CHARACTERISTICS" ->
                    return getString(R.string.edit_element_characteristics)
                "VISIT_NFC" ->
                    return getString(R.string.visit_nfc)
                "EDIT_COST" ->
                    return getString(R.string.edit_cost)
                "DELETE_COST" ->
                    return getString(R.string.delete_cost)
                "ADD_COST" ->
                    return getString(R.string.add_cost)
                "MANUAL_TASK" ->
                    return getString(R.string.manual_task)
                "FAILURE_TASK",
                "CHANGE_ELEMENT_STATUS",
                "NEW_FAILURE" ->
                    return getString(R.string.corrective_maintenance)
            }
            return action
        }

        fun getTypeTranslated(type: String, action: String): String {
            // A known type code always decides the label; the action is consulted only when the
            // type is not one of the listed codes.
            var typeLocal = type
            when (typeLocal) {
                "MANUAL" -> {
                    typeLocal = getString(R.string.manual)
                }
                "INSPECT" -> {
                    typeLocal = getString(R.string.inspect)
                }
                "SPECIAL" -> {
                    typeLocal = getString(R.string.special)
                }
                "SUBSTITUTE" -> {
                    typeLocal = getString(R.string.substitute)
                }
                "CLEAN" -> {
                    typeLocal = getString(R.string.clean)
                }
                "PROACTION" -> {
                    typeLocal = getString(R.string.pro_action)
                }
                "CORRECT" -> {
                    typeLocal = getString(R.string.correct)
                }
                else -> {
                    // Unknown type: derive it from the action
                    when (action) {
                        "SCHEDULED_WORK",
                        "MAINTENANCE_PROCEDURE",
                        "SPECIAL_WORK" ->
                            typeLocal = getString(R.string.preventive)

                        "VISIT_MANUAL",
                        "VISIT_BAR_CODE",
                        "VISIT_NFC" ->
                            typeLocal = getString(R.string.visit)

                        "MANUAL_TASK" ->
                            typeLocal = getString(R.string.not_scheduled)

                        "DELETED",
                        "REMOVE_IDENTIFIER",
                        "CHANGE_LOCAL",
                        "CHANGE_BAR_CODE",
                        "ADDED",
                        "CHANGE_IDENTIFIER",
                        "REMOVE_BAR_CODE" ->
                            typeLocal = getString(R.string.other)

                        "FAILURE_TASK",
                        "CHANGE_ELEMENT_STATUS",
                        "NEW_FAILURE" ->
                            typeLocal = getString(R.string.corrective)

                    }
                }
            }
            // Only the literal text "null" that no action replaced becomes the not-defined label.
            // An unknown type with an unlisted action is returned as it was given.
            if (typeLocal == "null") {
                typeLocal = getString(R.string.not_defined)
            }
            return typeLocal
        }
    }
}
