/*
 * Holds one scheduled work item that Gson fills from JSON and DBFlow stores locally. It loads its
 * work, events and requests from the local database on first read, filtered by this object's owner
 * operator and entity ids. Display getters turn type, state, locations, supplier and audit numbers
 * into labels, drawables and visibility flags. When the item's offline status is OFFLINE,
 * generateCompletedPercentage and generateAuditStatistics recompute progress from local rows.
 * prepareSave saves the loaded children and deletes local rows for this item that are no longer in
 * those lists; several getters also write their backing field or query the database, so a read can
 * change state.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.view.AuditStatistics
import com.jallelio.database.view.AuditStatistics_ViewTable
import com.jallelio.support.time.TimeService
import com.jallelio.v3.provider.feedback.Log
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.Select

import jallelio.activity.R

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class ScheduleWork : BaseModel() {

    /**
     * Key that ties this item to its events, requests, element registries, audit statistics and
     * offline status rows.
     */
    @Expose
    @SerializedName("schedule_work_id")
    var scheduleWorkId: Int? = null

    @Expose
    @SerializedName("work_id")
    var workId: Int? = null

    @Expose
    @SerializedName("work_name")
    var workName: String? = null

    @Expose
    @SerializedName("complete_date")
    var completeDate: Date? = null

    @Expose
    @SerializedName("state")
    var state: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null
        get() {
            // workTypeType falls back to type in turn, so it is read once, not again from its own
            // fallback: with both null, type stays null.
            if (field == null && !readingWorkTypeType) {
                // The flag is raised before reading workTypeType so that its getter, which reads
                // type when it is null, gets the raw null back here instead of recursing without
                // end.
                readingWorkTypeType = true
                // Whatever workTypeType yields is stored, so later reads of type skip this lookup.
                field = workTypeType
                readingWorkTypeType = false
            }

            return field
        }

    @Transient
    private var readingWorkTypeType = false

    @Expose
    @SerializedName("completed_percentage")
    var completedPercentage: String? = null

    @Expose
    @SerializedName("observation")
    var observation: String? = null

    @Expose
    @SerializedName("observation_label")
    var observationLabel: String? = null

    @Expose
    @SerializedName("client_name")
    var clientName: String? = null

    @Expose
    @SerializedName("locals_name_arr")
    var localsNameArr: String? = null

    @Expose
    @SerializedName("locals_code_arr")
    var localsCodeArr: String? = null

    @Expose
    @SerializedName("failure_id")
    var failureId: Int? = null

    @Expose
    @SerializedName("running")
    var running: Boolean = false

    @Expose
    @SerializedName("supplier_id")
    var supplierId: Int? = null

    @Expose
    @SerializedName("supplier_name")
    var supplierName: String? = null

    @Expose
    @SerializedName("supplier_code")
    var supplierCode: String? = null

    @Expose
    @SerializedName("audit_current_value")
    var auditCurrentValue: Int? = null

    @Expose
    @SerializedName("audit_current_max_value")
    var auditCurrentMaxValue: Int? = null

    @Expose
    @SerializedName("audit_max_value")
    var auditMaxValue: Int? = null

    @Expose
    @SerializedName("confirmed")
    var confirmed: Boolean? = null
        get() = field == true

    @Expose
    @SerializedName("start_date")
    var startDate: Date? = null

    @Expose
    @SerializedName("client_id")
    var clientId: Int? = null

    @Expose
    @SerializedName("entity_id")
    var entityId: Int? = null

    @Expose
    @SerializedName("last_status_change_operator")
    var lastStatusChangeOperator: String? = null

    @Expose
    @SerializedName("last_status_change_date")
    var lastStatusChangeDate: Date? = null

    @Expose
    @SerializedName("signature_status")
    var signatureStatus: String? = null

    @Expose
    @SerializedName("work")
    var work: Work? = null
        get() {
            // querySingle gives null when no Work row matches workId and both owner ids, so a
            // missing row is queried again on every read.
            if (field == null) {
                field = Select().from(Work::class.java)
                        .where(Work_Table.work_id.`is`(workId))
                        .and(Work_Table.owner_entity_id.`is`(ownerEntityId))
                        .and(Work_Table.owner_operator_id.`is`(ownerOperatorId))
                        .querySingle()
            }

            return field
        }

    /**
     * With no value of its own this copies type and keeps it, so after one read the two stay equal
     * until one is set again.
     */
    var workTypeType: String? = null
        get() {
            if (field == null) {
                field = type
            }

            return field
        }

    @Expose
    @SerializedName("next_sla_percentage")
    var nextSlaPercentage: Double? = null
        get() {
            // Caps values over 100 on read and stores the cap, e.g. 130.5 becomes 100.0; null is
            // treated as 0 for the check and stays null.
            if ((field ?: 0.0) > 100) {
                field = 100.0
            }

            return field
        }

    val supplierLabel: String
        get() = (if (supplierCode != null && supplierCode != "") supplierCode + " - " else "") + supplierName

    val localLabel: String?
        get() {
            // A "|" in the names marks more than one location, which is shown as a single
            // localized "multiple locations" text.
            if (localsNameArr != null
                    && localsNameArr!!.contains("|")) {
                return app.getString(com.jallelio.view.R.string.multiple_locations)
            }
            return localsNameArr
        }

    val localCode: String?
        get() {
            // The test reads the names, not the codes: with several locations the code label is an
            // empty string even if localsCodeArr has a value.
            if (localsNameArr != null
                    && localsNameArr!!.contains("|")) {
                return ""
            }
            return localsCodeArr
        }


    @Expose
    @SerializedName("events")
    var events: List<ScheduledEvent>? = null
        get() {
            // Loads this item's events once; the query's result list is kept in the field, so
            // later reads return that same list.
            if (field == null) {
                field = Select().from(ScheduledEvent::class.java)
                        .where(ScheduledEvent_Table.schedule_work_id.`is`(scheduleWorkId))
                        .and(ScheduledEvent_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(ScheduledEvent_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }
            return field
        }

    @Expose
    @SerializedName("requests")
    var requests: List<Request>? = null
        get() {
            if(field == null) {
                // Requests are linked generically, so both related_to_type SCHEDULE_WORK and
                // related_to_id are needed to pick only this item's rows.
                field = Select().from(Request::class.java)
                        .where(Request_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                        .and(Request_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                        .and(Request_Table.related_to_type.eq("SCHEDULE_WORK"))
                        .and(Request_Table.related_to_id.`is`(scheduleWorkId))
                        .queryList()
            }

            return field
        }

    val eventList: List<ScheduledEvent>
        get() {
            if (events == null) {
                events = Select().from(ScheduledEvent::class.java)
                        .where(ScheduledEvent_Table.schedule_work_id.`is`(scheduleWorkId))
                        .and(ScheduledEvent_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(ScheduledEvent_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }

            // Only events with an operator are kept
            val validEvents = mutableListOf<ScheduledEvent>()
            if (events != null) {
                // Builds a new list on each read; the events list itself is neither filtered nor
                // reordered.
                events!!.filterTo(validEvents) { event -> event.operatorId != null }
            }

            // SORT by start date; events without one come first
            validEvents.sortWith( Comparator { event1, event2 ->
                compareValues(event1.startDate, event2.startDate)
            })

            return validEvents
        }

    val isExternal: Boolean
        get() {
            // The stored preference is a string, so this object's id is turned into text to
            // compare, e.g. "12" against 12 gives false; no stored preference means never
            // external.
            val entityId = PreferenceService.entityId
            return entityId != null && entityId != "" + this.entityId
        }

    val workIdLabel: String
        get() {
            // Failure items show their failure id, all others their work id; a null id prints as
            // "null".
            when (type) {
                "FAILURE" -> return failureId.toString()
                else -> return workId.toString()
            }
        }

    val startDateLabel: String?
        get() = TimeService.formatDate(startDate)

    val nameLabel: String?
        get() = if (workName != "") workName else app.getString(com.jallelio.view.R.string.undefined)

    val auditValuesLabel: String
        get() = (auditCurrentValue ?: 0).toString() + "/" + auditCurrentMaxValue

    val icon: Int
        get() {
            val icon: Int

            // type is read through its getter, so it may come from workTypeType; any unmatched
            // value, null included, uses the preventive icon.
            when (type) {
                "PREVENTIVE" -> icon = R.drawable.ic_scheduled_white
                "SPECIAL" -> icon = R.drawable.ic_constructor
                "FAILURE" -> icon = R.drawable.ic_action_corrective_white
                "AUDIT" -> icon = R.drawable.ic_audit_white
                else -> icon = R.drawable.ic_scheduled_white
            }

            return icon
        }

    val backgroundColor: Int
        get() {
            val background: Int

            // Unmatched types share the audit's blue square.
            when (type) {
                "PREVENTIVE" -> background = R.drawable.square_green
                "SPECIAL" -> background = R.drawable.square_yellow
                "FAILURE" -> background = R.drawable.square_red
                "AUDIT" -> background = R.drawable.square_blue
                else -> background = R.drawable.square_blue
            }

            return background
        }

    val roundedPercentage: Int?
        get() {
            if (completedPercentage == null) {
                return null
            } else {
                // Rounds up, e.g. "42.1" gives 43 and "42.0" gives 42; a string that is not a
                // number makes Double.valueOf throw NumberFormatException.
                return Math.ceil(java.lang.Double.valueOf(completedPercentage!!)).toInt()
            }
        }

    val isRunning: Boolean
        get() = running

    val observationsLabel: String?
        get() = observationLabel

    val isConfirmed: Boolean?
        get() {
            // confirmed is already non-null through its getter, so this yields that same true or
            // false.
            return confirmed ?: false
        }

    fun hasObservationsLabel(): Boolean {
        val observations = observationsLabel
        // True only for a label that is neither null nor empty.
        return observations != null && observations != ""
    }

    var offlineStatus: String?
        get() {
            // Each read runs a fresh query against this item's row for its class name, id and
            // owners.
            val offlineStatus = Select().from(OfflineStatus::class.java)
                    .where(OfflineStatus_Table.type.`is`(className))
                    .and(OfflineStatus_Table.object_id.`is`(scheduleWorkId))
                    .and(OfflineStatus_Table.owner_entity_id.`is`(ownerEntityId))
                    .and(OfflineStatus_Table.owner_operator_id.`is`(ownerOperatorId))
                    .querySingle()

            // Having no row counts as NOT_OFFLINE, the same as an explicit NOT_OFFLINE status.
            return if (offlineStatus != null) offlineStatus.status else "NOT_OFFLINE"
        }
        set(value) {
            // Writing builds a new row from class name, id and status and hands it to
            // saveIfNotSaved; nothing is cached here, so the next read queries again.
            val status = OfflineStatus()
            status.type = className
            status.objectId = scheduleWorkId
            status.status = value
            status.saveIfNotSaved()
        }

    val offlineIcon: Int?
        get() {
            val offlineIcon: Int?
            val status = offlineStatus

            if (status != null) {
                // LOADING maps to orange and OFFLINE to green; NOT_OFFLINE and any other text fall
                // back to black.
                when (status) {
                    "NOT_OFFLINE" -> offlineIcon = R.drawable.ic_jallelio_half_logo_black
                    "LOADING" -> offlineIcon = R.drawable.ic_jallelio_half_logo_orange
                    "OFFLINE" -> offlineIcon = R.drawable.ic_jallelio_half_logo_green
                    else -> offlineIcon = R.drawable.ic_jallelio_half_logo_black
                }
            } else {
                offlineIcon = R.drawable.ic_jallelio_half_logo_black
            }

            return offlineIcon
        }


    fun generateCompletedPercentage() {
        // Runs only when the item's data is stored locally; otherwise completedPercentage keeps
        // whatever the server sent.
        if (offlineStatus == "OFFLINE") {

            // These counts are scoped by the operator and entity from PreferenceService, converted
            // to Int, and not by this object's owner fields.
            val totalTasks = Select().from(ElementRegistry::class.java)
                    .where(ElementRegistry_Table.owner_operator_id.`is`(PreferenceService.operatorId?.toInt()))
                    .and(ElementRegistry_Table.owner_entity_id.`is`(PreferenceService.entityId?.toInt()))
                    .and(ElementRegistry_Table.schedule_work_id.`is`(scheduleWorkId))
                    .queryList().size.toDouble()

            val completedTasks = Select().from(ElementRegistry::class.java)
                    .where(ElementRegistry_Table.owner_operator_id.`is`(PreferenceService.operatorId?.toInt()))
                    .and(ElementRegistry_Table.owner_entity_id.`is`(PreferenceService.entityId?.toInt()))
                    .and(ElementRegistry_Table.schedule_work_id.`is`(scheduleWorkId))
                    .and(OperatorGroup.clause()
                            .and(ElementRegistry_Table.status.`is`("COMPLETED"))
                            .or(ElementRegistry_Table.status.`is`("CANCELED")))
                    .queryList().size.toDouble()

            // E.g. 6 done of 8 gives 0.75 times 100, stored as "75.0"; with no elements it writes
            // "0.0" instead of dividing zero by zero.
            completedPercentage = if (totalTasks > 0) {
                completedTasks.div(totalTasks).times(100).toString()
            } else {
                "0.0"
            }
        }
    }


    fun calculateAuditPercentage(): String {
        // A null or zero max, or a null current value, returns "-", so the division below never
        // divides by zero.
        return if (auditCurrentMaxValue != null && auditCurrentMaxValue != 0 && auditCurrentValue != null) {
            val percentage = auditCurrentValue!!.toDouble().div(auditCurrentMaxValue?.toDouble() ?: 1.0).times(100)
            val df = DecimalFormat("#.##")
            // CEILING rounds the two kept decimals up, e.g. 7 of 9 is 77.777… and formats as
            // "77.78"; 5 of 5 gives "100"; the decimal separator follows the default locale.
            df.roundingMode = RoundingMode.CEILING
            df.format(percentage)
        } else {
            "-"
        }
    }


    override fun getUniqueIdentifier(): String =
        if (scheduleWorkId != null) scheduleWorkId.toString() else ""

    fun generateAuditStatistics() {
        if (offlineStatus == "OFFLINE") {
            val auditValues = Select().from(AuditStatistics::class.java)
                    .where(AuditStatistics_ViewTable.schedule_work_id.`is`(scheduleWorkId))
                    .and(AuditStatistics_ViewTable.owner_entity_id.`is`(ownerEntityId))
                    .and(AuditStatistics_ViewTable.owner_operator_id.`is`(ownerOperatorId))
                    .querySingle()

            // With no row in the audit statistics view, the three audit values keep their previous
            // contents.
            if (auditValues != null) {
                auditCurrentMaxValue = auditValues.currentMaxValue
                auditCurrentValue = auditValues.currentValue
                auditMaxValue = auditValues.maxValue
            }
        }
    }


    fun hasSupplier(): Boolean = supplierId != null
    /**
     * The supplier is shown only when one is set and the item belongs to the entity stored in
     * preferences.
     */
    fun showSupplier(): Boolean = hasSupplier() && !isExternal

    fun showOfflineIndicator(): Boolean {
        try {
            // Only active preventive or audit items show the indicator; an exception while reading
            // type or state is logged and gives false.
            return (type == "PREVENTIVE" || type == "AUDIT") && state == "ACTIVE"
        } catch (exception: Throwable) {
            Log.e("ScheduleWorkModel", "Invalid type or state.", exception)
        }

        return false
    }

    fun showPercentageLayout(): Boolean {
        try {
            // Scheduled items and failures hide the percentage, and any other pair shows it; an
            // exception is logged and gives false.
            return state != "SCHEDULED" && type != "FAILURE"

        } catch (exception: Throwable) {
            Log.e("ScheduleWorkModel", "Invalid state or type.", exception)
        }

        return false
    }


    override fun prepareSave() {
        // Reading work runs its lazy query if the field is null, so a related Work row found
        // locally is saved again too.
        work?.saveIfNotSaved()

        events?.let {
            val validIdList = ArrayList<Int>()

            // ITERATE EVENTS
            var i = it.size
            // Walks the list from last to first, saving each event and collecting only the ids
            // that are not null.
            while (--i >= 0) {
                val event = it[i]
                event.saveIfNotSaved()

                if (event.eventId != null) {
                    validIdList.add(event.eventId!!)
                }
            }

            // DELETE NON VALID EVENTS
            val eventsToDelete = Select().from(ScheduledEvent::class.java)
                    .where(ScheduledEvent_Table.schedule_work_id.`is`(scheduleWorkId))
                    .and(ScheduledEvent_Table.event_id.notIn(validIdList))
                    .and(ScheduledEvent_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(ScheduledEvent_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()

            if (eventsToDelete.isNotEmpty()) {
                deleteAll(eventsToDelete)
            }
        }

        // As with events, reading requests loads them first if the field is null, so this block
        // runs on the loaded list.
        requests?.let {
            val validIdList = mutableListOf<Int>()

            var i = it.size
            while (--i >= 0) {
                val request = it[i]
                request.saveIfNotSaved()

                if (request.requestId != null) {
                    validIdList.add(request.requestId!!)
                }
            }
            // DELETE NON VALID REQUESTS
            val requestsToDelete = Select().from(Request::class.java)
                    .where(Request_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                    .and(Request_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .and(Request_Table.request_id.notIn(validIdList))
                    .and(Request_Table.related_to_type.eq("SCHEDULE_WORK"))
                    .and(Request_Table.related_to_id.`is`(scheduleWorkId))
                    .queryList()

            if(requestsToDelete.isNotEmpty()) {
                deleteAll(requestsToDelete)
            }
        }
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, keeping the two consistent; reading work, events, type
        // and workTypeType through their getters may run queries or fill fields.
        return HashCodeBuilder()
                .append(scheduleWorkId)
                .append(workId)
                .append(workName)
                .append(clientId)
                .append(entityId)
                .append(startDate)
                .append(completeDate)
                .append(state)
                .append(type)
                .append(completedPercentage)
                .append(observation)
                .append(observationLabel)
                .append(clientName)
                .append(work)
                .append(localsNameArr)
                .append(localsCodeArr)
                .append(failureId)
                .append(running)
                .append(lastStatusChangeOperator)
                .append(lastStatusChangeDate)
                .append(workTypeType)
                .append(signatureStatus)
                .append(events)
                .append(auditMaxValue)
                .append(auditCurrentValue)
                .append(auditCurrentMaxValue)
                .append(confirmed)
                .append(supplierId)
                .append(supplierName)
                .append(supplierCode)
                .toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is ScheduleWork) {
            return false
        }

        // Fields on both sides are read through getters, so comparing can trigger lazy database
        // loads on either object.
        return EqualsBuilder()
                .append(scheduleWorkId, other.scheduleWorkId)
                .append(workId, other.workId)
                .append(workName, other.workName)
                .append(clientId, other.clientId)
                .append(entityId, other.entityId)
                .append(startDate, other.startDate)
                .append(completeDate, other.completeDate)
                .append(state, other.state)
                .append(type, other.type)
                .append(completedPercentage, other.completedPercentage)
                .append(observation, other.observation)
                .append(observationLabel, other.observationLabel)
                .append(clientName, other.clientName)
                .append(work, other.work)
                .append(localsNameArr, other.localsNameArr)
                .append(localsCodeArr, other.localsCodeArr)
                .append(failureId, other.failureId)
                .append(running, other.running)
                .append(lastStatusChangeOperator, other.lastStatusChangeOperator)
                .append(lastStatusChangeDate, other.lastStatusChangeDate)
                .append(workTypeType, other.workTypeType)
                .append(signatureStatus, other.signatureStatus)
                .append(events, other.events)
                .append(auditMaxValue, other.auditMaxValue)
                .append(auditCurrentValue, other.auditCurrentValue)
                .append(auditCurrentMaxValue, other.auditCurrentMaxValue)
                .append(confirmed, other.confirmed)
                .append(supplierId, other.supplierId)
                .append(supplierName, other.supplierName)
                .append(supplierCode, other.supplierCode)
                .isEquals
    }
}
