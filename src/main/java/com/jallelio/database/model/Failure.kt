/*
 * Models a failure record that is read from and written to JSON through Gson's Expose and
 * SerializedName mappings, and stored through DBFlow queries scoped by the owner operator id and
 * owner entity id. Its files, failure elements and events load from the database the first time
 * their getters run while the field is null, and stay cached in the field after that. Display
 * getters turn the state and priority codes into strings, colours and drawables. The event getters
 * filter and sort events against PreferenceService.operatorId. prepareSave writes the child lists
 * and removes stale stored children, and the companion saveAll saves a batch and queues deletion
 * of stored failures missing from it.
 */
package com.jallelio.database.model

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.joins.FailureElement
import com.jallelio.database.model.joins.FailureElement_Table
import com.jallelio.job.JobsService
import com.jallelio.job.base.DeleteJob
import com.jallelio.job.base.SaveJob
import com.jallelio.support.time.TimeService
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Join
import com.raizlabs.android.dbflow.sql.language.Select
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Failure : BaseModel() {

    /**
     * Server id of the failure. The child queries for files, elements and events use it as their
     * key, and so does getUniqueIdentifier, so these stay empty or blank until it is set.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("failure_id")
    var failureId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("problem_name")
    var problemName: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("state")
    var state: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("start_date")
    var startDate: java.util.Date? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("started_date")
    var startedDate: java.util.Date? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("approved_date")
    var approvedDate: java.util.Date? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("complete_date")
    var completeDate: java.util.Date? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("paused_date")
    var pausedDate: java.util.Date? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("state_description")
    var stateDescription: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("description")
    var description: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("entity_id")
    var entityId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("priority")
    var priority: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("priority_text")
    var priorityText: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_id")
    var clientId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_name")
    var clientName: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_code")
    var clientCode: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_nif")
    var clientNif: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_entity_id")
    var clientEntityId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_postal_code")
    var clientPostalCode: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_city")
    var clientCity: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("client_address")
    var clientAddress: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("supplier_id")
    var supplierId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("supplier_name")
    var supplierName: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("supplier_code")
    var supplierCode: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_id")
    var localId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_parent_id")
    var localParentId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_type_id")
    var localTypeId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_client_id")
    var localClientId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_element_id")
    var localElementId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_full_name")
    var localFullName: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_name")
    var localName: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_full_code")
    var localFullCode: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_code")
    var localCode: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("root_local_id")
    var rootLocalId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("local_observation")
    var localObservation: String? = null

    /**
     * The property name differs from its JSON key "is_real", so rename the SerializedName value,
     * not the property, if the payload changes.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("is_real")
    var localIsReal: Boolean? = null

    /**
     * The getter turns a stored null into false. equals, hashCode and toString all read through
     * it, so a null and a false value compare as equal and print the same.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("solved")
    var solved: Boolean? = null
        get() {
            return if (field != null) {
                field!!
            } else {
                false
            }
        }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("observations")
    var observations: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("message_count")
    var messageCount: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reporter_full_name")
    var reporterFullName: String? = null

    /**
     * Lazily loaded attachments: files whose related_to is "FAILURE" and whose related_to_id
     * equals this failure id as text (id 42 matches "42"), within the same owner operator and
     * entity.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("files")
    var files: List<File>? = null
        get() {
            // The id is copied to a local so the null check and the query use the same value.
            val currentFailureId = failureId
            // Without an id the getter returns null and leaves the field alone, so a later read
            // after the id is set still runs the query.
            return if (currentFailureId != null) {
                val failureIdString = currentFailureId.toString()
                // The query runs only while the field is null. An empty result list is cached like
                // any other, so files stored later are not seen until the field is set back to
                // null.
                if (field == null) {
                    field = Select().from(File::class.java)
                            .where(File_Table.related_to_id.`is`(failureIdString))
                            .and(File_Table.related_to.`is`("FAILURE"))
                            .and(File_Table.owner_operator_id.`is`(ownerOperatorId))
                            .and(File_Table.owner_entity_id.`is`(ownerEntityId))
                            .queryList()
                }
                return field
            } else {
                null
            }
        }

    /**
     * The getter fills a null field from storage. Merely reading it, as prepareSave, equals and
     * hashCode do, can therefore run a database query.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("failure_elements")
    var failureElements: List<FailureElement>? = null
        get() {
            if (field == null) {
                field = failureElementsFromDB
            }
            return field
        }

    /**
     * Runs a fresh query on every read and caches nothing itself; failureElements stores its
     * result.
     */
    private val failureElementsFromDB: List<FailureElement>
        get() = Select().from(FailureElement::class.java)
                .where(FailureElement_Table.failure_id.`is`(failureId))
                .and(FailureElement_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(FailureElement_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("signature_status")
    var signatureStatus: String? = null

    /**
     * Unlike its neighbours this field has no Expose annotation, so a Gson instance set to honour
     * only exposed fields skips it.
     */
    @com.google.gson.annotations.SerializedName("element_list_label")
    var elementListLabel: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("next_sla_percentage")
    var nextSlaPercentage: Double? = null
        get() {
            // Values above 100 are capped and stored back
            if ((field ?: 0.0) > 100) {
                // The cap is written back into the field, so a value of 130.5 becomes 100.0 on
                // first read and the original is gone. A null stays null, because it is compared
                // as 0.0.
                field = 100.0
            }
            return field
        }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("problem_id")
    var problemId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("completed_by")
    var completedBy: String? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("completed_by_id")
    var completedById: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("confirmed")
    var confirmed: Boolean? = null
        get() {
            return if (field != null) {
                field!!
            } else {
                false
            }
        }

    /**
     * Unlike the other child lists, requests are never loaded from storage here. They are present
     * only when set, for example by JSON parsing.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("requests")
    var requests: List<Request>? = null

    /**
     * Mapped from the JSON key "operator_id"; this is the reporter's operator, not the owner
     * operator used to scope queries.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("operator_id")
    var reporterOperatorId: Int? = null

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("contact_id")
    var reporterContactId: Int? = null

    /**
     * The getter loads this failure's events for the current owner when the field is null. Every
     * event getter below reads through it, so they share one cached list.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("events")
    var events: List<FailureEvent>? = null
        get() {
            if (field == null) {
                field = Select().from(FailureEvent::class.java)
                        .where(FailureEvent_Table.failure_id.`is`(failureId))
                        .and(FailureEvent_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(FailureEvent_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }
            return field
        }

    /**
     * Codes not listed here, including NOT_APPROVED, SOLVED_WAITING_CLOSE and ARCHIVED, and a null
     * state all fall through to the undefined string. The companion getStateTranslated instead
     * returns unknown codes unchanged.
     */
    val stateTranslated: String
        get() {
            val failureState = state
            if (failureState != null) {
                when (failureState) {
                    "IN_RESOLUTION" -> return app.getString(R.string.in_resolution)
                    "WAITING_RESOLUTION" -> return BaseModel.getString(R.string.waiting_resolution)
                    "WAITING_APPROVAL" -> return app.getString(R.string.waiting_approval)
                    "PAUSED" -> return app.getString(R.string.paused)
                    "COMPLETED_CONFIRMED" -> return BaseModel.getString(R.string.completed)
                    "COMPLETED" -> return app.getString(R.string.completed)
                }
            }

            return app.getString(R.string.undefined)
        }

    /**
     * Each branch and the fallback return a colour resource id, so the result is not null even
     * though the type allows it. Unknown or null states get Blue.
     */
    val stateColor: Int?
        get() {
            val failureState = state
            if (failureState != null) {
                when (failureState) {
                    "IN_RESOLUTION" -> return jallelio.activity.R.color.Green
                    "WAITING_RESOLUTION" -> return jallelio.activity.R.color.Orange
                    "WAITING_APPROVAL" -> return jallelio.activity.R.color.RedTime
                    "PAUSED" -> return jallelio.activity.R.color.DimGray
                    "COMPLETED_CONFIRMED" -> return jallelio.activity.R.color.Green
                    "COMPLETED" -> return jallelio.activity.R.color.Green
                }
            }

            return jallelio.activity.R.color.Blue
        }

    /**
     * True only when entityId is set and differs from the owner entity; a null entityId counts as
     * internal.
     */
    val isExternal: Boolean?
        get() {
            val currentEntityId = entityId
            return currentEntityId != null && currentEntityId != ownerEntityId
        }

    val startDateFormated: String?
        get() = TimeService.formatDate(startDate, true)

    val completeDateFormated: String?
        get() = TimeService.formatDate(completeDate, true)

    /**
     * Priorities 1 to 4 map to the labels kept in PreferenceService, and any other value,
     * including null, maps to priorityUnknown. A null label from the preferences becomes an empty
     * string.
     */
    val priorityTextTranslated: String
        get() {
            val failurePriority = priority
            var priorityText: String? = null
            priorityText = when (failurePriority) {
                1 -> PreferenceService.priorityLow
                2 -> PreferenceService.priorityNormal
                3 -> PreferenceService.priorityHigh
                4 -> PreferenceService.priorityUrgent
                else -> PreferenceService.priorityUnknown
            }
            return priorityText ?: ""
        }

    /**
     * Out-of-range values such as 7, and a null priority, both fall back to the low-priority
     * square.
     */
    val priorityBackgroundColor: Int?
        get() {
            val failurePriority = priority
            if (failurePriority != null) {
                return when (failurePriority) {
                    1 -> jallelio.activity.R.drawable.priority_square_low
                    2 -> jallelio.activity.R.drawable.priority_square_normal
                    3 -> jallelio.activity.R.drawable.priority_square_high
                    4 -> jallelio.activity.R.drawable.priority_square_urgent
                    else -> jallelio.activity.R.drawable.priority_square_low
                }
            }
            return jallelio.activity.R.drawable.priority_square_low
        }

    /**
     * Prefixes the code and a dash only when the code is non-empty, so code "S01" with name
     * "North" gives "S01 - North", and an empty code gives just the name.
     */
    val supplierLabel: String
        get() {
            var label: String = ""

            if (supplierCode != null && supplierCode != "") {
                label += "$supplierCode - "
            }

            return label + supplierName
        }

    /**
     * Returns a new list holding only events that have an operator, sorted by start date. The
     * cached events list keeps its own order.
     */
    val eventList: List<FailureEvent>
        get() {
            if (events == null) {
                events = Select().from(FailureEvent::class.java)
                        .where(FailureEvent_Table.failure_id.`is`(failureId))
                        .and(FailureEvent_Table.owner_operator_id.`is`(ownerOperatorId))
                        .and(FailureEvent_Table.owner_entity_id.`is`(ownerEntityId))
                        .queryList()
            }

            // Events without an operatorId are left out of the result.
            val myEvents = ArrayList<FailureEvent>()

            events?.let { listOfEvents ->
                listOfEvents.forEach {
                    if (it.operatorId != null) {
                        myEvents.add(it)
                    }
                }
            }

            myEvents.sortWith(Comparator { event1, event2 ->
                val date1 = event1.startDate
                val date2 = event2.startDate
                if (date1 != null && date2 != null) {
                    return@Comparator date1.compareTo(date2)
                }
                // A dated event sorts after an undated one, so events without a start date come
                // first.
                if (date1 == null && date2 == null) 0 else if (date1 == null) -1 else 1
            })

            return myEvents

        }

    /**
     * Truncates toward zero and clamps to 0..100, so 87.9 gives 87, a negative value gives 0, and
     * null gives 0.
     */
    val slaPercentage: Int
        get() {
            val percentage = nextSlaPercentage?.toInt() ?: 0
            return when {
                percentage > 100 -> 100
                percentage >= 0 -> percentage
                else -> 0
            }
        }

    val hasSLA: Boolean?
        get() {
            // A null percentage counts as -1 and so means no SLA. A value such as -0.5 truncates
            // to 0 and still counts, and the market-level SLA flag must also be on.
            val percentage = nextSlaPercentage?.toInt() ?: -1
            return PreferenceService.marketActiveSLA && percentage >= 0
        }

    // Running or paused event of the current operator; an event without a schedule work is preferred
    val myFailureEvent: FailureEvent?
        get() {
            var returnEvent: FailureEvent? = null
            try {
                // The return inside forEach leaves the whole getter. The first matching event
                // without a schedule work wins at once. Matches with a schedule work only
                // overwrite returnEvent, so the last of them is used when no unscheduled match
                // exists.
                events?.forEach { event ->
                    if (event.status == "RUNNING" || event.status == "PAUSED") {
                        event.operatorId?.let { operatorId ->
                            if (operatorId == PreferenceService.operatorId?.toInt()) {
                                if (event.scheduleWorkId != null) {
                                    returnEvent = event
                                } else {
                                    return event
                                }
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Any throwable is logged, and the getter then returns whatever event had been
                // remembered before the failure, possibly null.
                Log.e("Failure", "Unable to get failure event.", throwable)
            }

            return returnEvent
        }


    /**
     * Collects SCHEDULED events that have a schedule work and belong either to the current
     * operator or to no operator, reading events through its lazy getter.
     */
    val myFailureScheduledEvents: List<FailureEvent>
        get() {
            val eventsTemp = events
            val myEvents = ArrayList<FailureEvent>()

            eventsTemp?.forEach { event ->
                if (event.status == "SCHEDULED" && event.scheduleWorkId != null) {
                    if (event.operatorId != null && (event.operatorId == PreferenceService.operatorId?.toInt() || event.operatorId == PreferenceService.operatorId?.toInt())) {
                        myEvents.add(event)
                    } else if (event.operatorId == null) {
                        myEvents.add(event)
                    }
                }
            }

            // Events of the current operator come first, by start date ascending; unassigned
            // events follow, also by start date. Events without a start date come first in each.
            myEvents.sortWith(Comparator { event1, event2 ->
                if (event1.operatorId == null && event2.operatorId == null) {
                    return@Comparator compareValues(event1.startDate, event2.startDate)
                } else if (event1.operatorId == null) {
                    // An unassigned event always sorts after an assigned one, whatever their
                    // dates.
                    return@Comparator 1
                } else if (event2.operatorId != null) {
                    return@Comparator compareValues(event1.startDate, event2.startDate)
                }

                -1
            })

            return myEvents
        }

    fun hasId(): Boolean {
        return failureId.isNotNullOrEmpty()
    }

    /**
     * Blank-text getters for the views: a null id, problem name or description reads as an empty
     * string.
     */
    val failureIdText: String
        get() = when {
            failureId != null -> failureId.toString()
            else -> ""
        }

    val problemNameText: String
        get() = when {
            problemName != null -> problemName!!
            else -> ""
        }

    val descriptionText: String
        get() = when {
            description != null -> description!!
            else -> ""
        }

    fun hasDescription(): Boolean {
        return description.isNullOrEmpty().not()
    }

    /**
     * Checks localObservation, the location's observation, not the failure's own observations
     * field.
     */
    fun showObservations(): Boolean {
        return localObservation.hasContent()
    }

    /**
     * A supplier is shown only for internal failures; isExternal is never null, so the check
     * amounts to requiring it to be false.
     */
    fun showSupplier(): Boolean {
        return supplierId != null && isExternal != true
    }

    /**
     * Never returns null despite the type, and the solved getter already maps null to false.
     */
    fun isSolved(): Boolean? {
        return solved == true
    }

    fun isConfirmed(): Boolean? {
        return confirmed == true
    }

    /**
     * Four terminal codes count as closed. PAUSED, ARCHIVED and any unknown code count as open.
     * saveAll treats any state other than COMPLETED as opened, so the two notions differ.
     */
    fun isClosed(): Boolean {
        return state == "COMPLETED"
                || state == "COMPLETED_CONFIRMED"
                || state == "NOT_APPROVED"
                || state == "SOLVED_WAITING_CLOSE"
    }

    /**
     * Reading files may query storage, and without a failure id it yields null and the method
     * returns false. Signature files are ignored, so a failure with only a signature has no files
     * here.
     */
    fun hasFiles(): Boolean {
        files?.forEach { file ->
            if (file.type != "signature") {
                return true
            }
        }

        return false
    }

    /**
     * Without a known current operator id the result is false. With one, it is true unless an
     * active event belongs to another operator or the current operator has a SCHEDULED one. For
     * example, the operator's own single RUNNING event gives true, but adding their SCHEDULED
     * event gives false. Events missing an operator or a status are ignored, and no events at all
     * gives true.
     */
    fun isAlone(): Boolean {
        val operatorEvents = events
        val myId = PreferenceService.operatorId?.toInt()

        if (myId != null) {
            operatorEvents?.forEach {
                val realEventOperatorId = it.operatorId
                if (realEventOperatorId != null) {
                    val eventOperatorId = realEventOperatorId
                    val status = it.status

                    if (status != null) {
                        if (status == "RUNNING" || status == "SCHEDULED" || status == "PAUSED") {
                            // Reads as: another operator's RUNNING, SCHEDULED or PAUSED event, or
                            // the current operator's SCHEDULED event.
                            if (eventOperatorId != myId || eventOperatorId == myId && status == "SCHEDULED") {
                                return false
                            }
                        }
                    }
                }
            }

            return true
        }

        return false
    }

    fun hasMoreScheduledTasks(): Boolean {
        val operatorEvents = events
        // Counts SCHEDULED events of any operator, with or without a schedule work.
        val failureScheduledEvent = operatorEvents?.firstOrNull { it.status == "SCHEDULED" }

        return failureScheduledEvent != null
    }

    /**
     * A failure without a server id gets an empty identifier.
     */
    override fun getUniqueIdentifier(): String {
        return when {
            failureId != null -> failureId.toString()
            else -> ""
        }
    }

    /**
     * Each child list is handled the same way. Save every item, collect the ids that are set, then
     * delete the stored rows of this failure and owner whose ids are not among them. A null list
     * is skipped entirely, so nothing of that kind is deleted. An empty list deletes all stored
     * rows of that kind for this failure.
     */
    override fun prepareSave() {
        // This read runs the lazy query when the field is null. Stored elements are then read back
        // and their ids are kept out of the delete query.
        if (failureElements != null) {
            val elementIds = ArrayList<Int>()
            var i = failureElements!!.size
            while (--i >= 0) {
                // Elements are linked back to this failure before they are saved. Events and
                // requests below get no such link.
                failureElements!![i].failure = this
                failureElements!![i].saveIfNotSaved()
                // Items whose id is still null after saving are not added, so they do not protect
                // any stored row from deletion.
                failureElements!![i].failureElementId?.let { elementIds.add(it) }
            }

            val failureElementsToDelete = Select().from(FailureElement::class.java)
                    .where(FailureElement_Table.failure_id.`is`(failureId))
                    .and(FailureElement_Table.failure_element_id.notIn(elementIds))
                    .and(FailureElement_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(FailureElement_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()
            if (failureElementsToDelete.isNotEmpty()) {
                BaseModel.deleteAll(failureElementsToDelete)
            }
        }

        if (events != null) {
            val eventIds = ArrayList<Int>()
            var i = events!!.size
            while (--i >= 0) {
                events!![i].saveIfNotSaved()
                events!![i].eventId?.let { eventIds.add(it) }
            }

            val eventsToDelete = Select().from(FailureEvent::class.java)
                    .where(FailureEvent_Table.failure_id.`is`(failureId))
                    .and(FailureEvent_Table.event_id.notIn(eventIds))
                    .and(FailureEvent_Table.owner_operator_id.`is`(ownerOperatorId))
                    .and(FailureEvent_Table.owner_entity_id.`is`(ownerEntityId))
                    .queryList()
            if (eventsToDelete.isNotEmpty()) {
                BaseModel.deleteAll(eventsToDelete)
            }
        }

        if (requests != null) {
            val requestIds = ArrayList<Int>()
            var i = requests!!.size
            while (--i >= 0) {
                requests!![i].saveIfNotSaved()
                requests!![i].requestId?.let { requestIds.add(it) }
            }

            // Requests are matched by related_to_type "FAILURE" and related_to_id rather than by a
            // failure_id column.
            val requestsToDelete = Select().from(Request::class.java)
                    .where(Request_Table.owner_operator_id.withTable().`is`(ownerOperatorId))
                    .and(Request_Table.owner_entity_id.withTable().`is`(ownerEntityId))
                    .and(Request_Table.request_id.notIn(requestIds))
                    .and(Request_Table.related_to_type.eq("FAILURE"))
                    .and(Request_Table.related_to_id.`is`(failureId))
                    .queryList()

            if (requestsToDelete.isNotEmpty()) {
                BaseModel.deleteAll(requestsToDelete)
            }
        }
    }

    /**
     * Uses exactly the fields compared in equals, which keeps the two consistent, so change both
     * lists together. Dates such as startedDate or pausedDate, and files, are left out. The
     * failureElements and events getters may query storage here.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
                .append(failureId)
                .append(problemName)
                .append(state)
                .append(startDate)
                .append(completeDate)
                .append(stateDescription)
                .append(description)
                .append(entityId)
                .append(priority)
                .append(priorityText)
                .append(clientId)
                .append(clientName)
                .append(clientCode)
                .append(supplierId)
                .append(supplierName)
                .append(supplierCode)
                .append(localId)
                .append(localParentId)
                .append(localElementId)
                .append(localFullName)
                .append(localFullCode)
                .append(rootLocalId)
                .append(solved)
                .append(messageCount)
                .append(reporterFullName)
                .append(failureElements)
                .append(signatureStatus)
                .append(elementListLabel)
                .append(requests)
                .append(confirmed)
                .append(events)
                .toHashCode()
    }

    /**
     * Any Failure, including a subclass instance, is compared by the same field list as hashCode.
     * Two failures differing only in an omitted field, such as approvedDate, are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Failure) {
            return false
        }
        val rhs = other
        return EqualsBuilder()
                .append(failureId, rhs.failureId)
                .append(problemName, rhs.problemName)
                .append(state, rhs.state)
                .append(startDate, rhs.startDate)
                .append(completeDate, rhs.completeDate)
                .append(stateDescription, rhs.stateDescription)
                .append(description, rhs.description)
                .append(entityId, rhs.entityId)
                .append(priority, rhs.priority)
                .append(priorityText, rhs.priorityText)
                .append(clientId, rhs.clientId)
                .append(clientName, rhs.clientName)
                .append(clientCode, rhs.clientCode)
                .append(supplierId, rhs.supplierId)
                .append(supplierName, rhs.supplierName)
                .append(supplierCode, rhs.supplierCode)
                .append(localId, rhs.localId)
                .append(localParentId, rhs.localParentId)
                .append(localElementId, rhs.localElementId)
                .append(localFullName, rhs.localFullName)
                .append(localFullCode, rhs.localFullCode)
                .append(rootLocalId, rhs.rootLocalId)
                .append(solved, rhs.solved)
                .append(messageCount, rhs.messageCount)
                .append(reporterFullName, rhs.reporterFullName)
                .append(failureElements, rhs.failureElements)
                .append(signatureStatus, rhs.signatureStatus)
                .append(elementListLabel, rhs.elementListLabel)
                .append(requests, rhs.requests)
                .append(confirmed, rhs.confirmed)
                .append(events, rhs.events)
                .isEquals
    }

    /**
     * Prints only identity and status fields. The quote character is turned into a String for
     * concatenation.
     */
    override fun toString(): String {
        return "Failure{" +
                "failureId=" + failureId +
                ", uuid=" + uuid +
                ", roomId=" + roomId +
                ", problemName='" + problemName + '\''.toString() +
                ", state='" + state + '\''.toString() +
                ", solved=" + solved +
                ", confirmed=" + confirmed +
                '}'.toString()
    }

    companion object {

        /**
         * A null state stays null and an unknown code is returned unchanged, so "NOT_APPROVED"
         * comes back as "NOT_APPROVED". ARCHIVED is translated here, though the stateTranslated
         * property does not handle it.
         */
        fun getStateTranslated(state: String?): String? {
            var state = state
            if (state != null) {
                when (state) {
                    "PAUSED" -> state = BaseModel.getString(R.string.paused)
                    "ARCHIVED" -> state = BaseModel.getString(R.string.archived)
                    "COMPLETED_CONFIRMED" -> state = BaseModel.getString(R.string.completed)
                    "WAITING_APPROVAL" -> state =
                        BaseModel.getString(R.string.waiting_approval)
                    "WAITING_RESOLUTION" -> state =
                        BaseModel.getString(R.string.waiting_resolution)
                    "COMPLETED" -> state = BaseModel.getString(R.string.completed)
                    "IN_RESOLUTION" -> state = BaseModel.getString(R.string.in_resolution)
                }
            }

            return state
        }

        /**
         * Null is treated as 0. Unlike priorityTextTranslated, unknown values use the
         * failure_priority_unknown string resource instead of the PreferenceService label.
         */
        fun getPriorityText(priority: Int?): String? {
            when (priority ?: 0) {
                1 -> return PreferenceService.priorityLow
                2 -> return PreferenceService.priorityNormal
                3 -> return PreferenceService.priorityHigh
                4 -> return PreferenceService.priorityUrgent
                else -> return BaseModel.getString(R.string.failure_priority_unknown)
            }
        }

        /**
         * Saves the batch through BaseModel.saveAll with the callback, then collects the batch
         * ids. When delete is true it looks for stored failures in the operator and entity scope
         * that are not in the batch, limited to the element when elementId is given. It picks
         * opened ones (state other than COMPLETED) or completed ones, and queues them for
         * deletion. For example, batch ids 5 and 7 with opened true remove a stored open failure 9
         * on the same element.
         */
        fun saveAll(models: List<Failure>, elementId: Int?, operatorId: Int?, entityId: Int?, delete: Boolean, opened: Boolean, callback: SaveJob.Save<Failure>) {
            BaseModel.saveAll(models, callback)

            val ids = ArrayList<Int>()
            models.forEach { failure ->
                failure.failureId?.let { ids.add(it) }
            }

            if (delete) {
                val deleteFailures = if (elementId != null) {
                    if (opened) {
                        // The outer select keeps only Failure rows whose id comes from the joined
                        // subquery, so the joins through FailureElement to Element filter the rows
                        // without changing the shape of the result. A failure linked to the
                        // element several times is still listed once.
                        Select().from(Failure::class.java)
                                .where(Failure_Table.failure_id.withTable().`in`(
                                        Select(Failure_Table.failure_id.withTable())
                                                .from(Failure::class.java)
                                                .join(FailureElement::class.java, Join.JoinType.INNER)
                                                .on(Failure_Table.failure_id.withTable().eq(FailureElement_Table.failure_id.withTable()))
                                                .join(Element::class.java, Join.JoinType.INNER)
                                                .on(FailureElement_Table.element_id.withTable().eq(Element_Table.element_id.withTable()))
                                                .where(Element_Table.owner_operator_id.withTable().`is`(operatorId))
                                                .and(Element_Table.owner_entity_id.withTable().`is`(entityId))
                                                .and(FailureElement_Table.owner_operator_id.withTable().`is`(operatorId))
                                                .and(FailureElement_Table.owner_entity_id.withTable().`is`(entityId))
                                                .and(Failure_Table.owner_operator_id.withTable().`is`(operatorId))
                                                .and(Failure_Table.owner_entity_id.withTable().`is`(entityId))
                                                .and(Failure_Table.state.withTable().isNot("COMPLETED"))
                                                .and(Element_Table.element_id.withTable().`is`(elementId))
                                                .and(Failure_Table.failure_id.withTable().notIn(ids))
                                ))
                    } else {
                        Select().from(Failure::class.java)
                                .where(Failure_Table.failure_id.withTable().`in`(
                                        Select(Failure_Table.failure_id.withTable())
                                                .from(Failure::class.java)
                                                .join(FailureElement::class.java, Join.JoinType.INNER)
                                                .on(Failure_Table.failure_id.withTable().eq(FailureElement_Table.failure_id.withTable()))
                                                .join(Element::class.java, Join.JoinType.INNER)
                                                .on(FailureElement_Table.element_id.withTable().eq(Element_Table.element_id.withTable()))
                                                .where(Element_Table.owner_operator_id.withTable().`is`(operatorId))
                                                .and(Element_Table.owner_entity_id.withTable().`is`(entityId))
                                                .and(FailureElement_Table.owner_operator_id.withTable().`is`(operatorId))
                                                .and(FailureElement_Table.owner_entity_id.withTable().`is`(entityId))
                                                .and(Failure_Table.owner_operator_id.withTable().`is`(operatorId))
                                                .and(Failure_Table.owner_entity_id.withTable().`is`(entityId))
                                                .and(Failure_Table.state.withTable().`is`("COMPLETED"))
                                                .and(Element_Table.element_id.withTable().`is`(elementId))
                                                .and(Failure_Table.failure_id.withTable().notIn(ids))
                                ))
                    }
                } else {
                    // Without an element the scope is every failure of the owner, with the same
                    // opened or completed split.
                    if (opened) {
                        Select().from(Failure::class.java)
                                .where(Failure_Table.owner_entity_id.withTable().`is`(entityId))
                                .and(Failure_Table.owner_operator_id.withTable().`is`(operatorId))
                                .and(Failure_Table.failure_id.withTable().notIn(ids))
                                .and(Failure_Table.state.withTable().isNot("COMPLETED"))
                    } else {
                        Select().from(Failure::class.java)
                                .where(Failure_Table.owner_entity_id.withTable().`is`(entityId))
                                .and(Failure_Table.owner_operator_id.withTable().`is`(operatorId))
                                .and(Failure_Table.failure_id.withTable().notIn(ids))
                                .and(Failure_Table.state.withTable().`is`("COMPLETED"))
                    }
                }.queryList()

                // Deletion is queued as a job rather than run here, and the job is queued even
                // when the list is empty.
                JobsService.addJob(DeleteJob(deleteFailures))
            }
        }

    }
}
