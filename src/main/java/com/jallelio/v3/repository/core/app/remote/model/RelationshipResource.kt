/*
 * Holds the JSON:API relationships a remote resource model can carry, as nullable fields bound to
 * relationship keys, and merges them from another resource. Subclasses such as BaseResource add
 * the id, links and attributes. The jsonapi converter fills these fields when a document is read
 * and writes them out as relationships. copyRelationshipsIfNotSet lets a caller complete a partly
 * filled resource from another BaseResource without losing relationships it already holds. The
 * companion object holds the key names that most of the annotations share.
 */
package com.jallelio.v3.repository.core.app.remote.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.github.jasminb.jsonapi.annotations.Relationship
import com.jallelio.v3.repository.core.app.remote.model.category.CategoryJson
import com.jallelio.v3.repository.core.app.remote.model.category.ElementJson
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemAreaJson
import com.jallelio.v3.repository.core.app.remote.model.category.ProblemTypeJson
import com.jallelio.v3.repository.core.app.remote.model.contract.SLAJson
import com.jallelio.v3.repository.core.app.remote.model.entity.ClientJson
import com.jallelio.v3.repository.core.app.remote.model.entity.ContactJson
import com.jallelio.v3.repository.core.app.remote.model.entity.EntityJson
import com.jallelio.v3.repository.core.app.remote.model.entity.OperatorJson
import com.jallelio.v3.repository.core.app.remote.model.entity.ReporterJson
import com.jallelio.v3.repository.core.app.remote.model.entity.SupplierJson
import com.jallelio.v3.repository.core.app.remote.model.event.EventJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureElementJson
import com.jallelio.v3.repository.core.app.remote.model.failure.FailureJson
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson
import com.jallelio.v3.repository.core.app.remote.model.location.AddressJson
import com.jallelio.v3.repository.core.app.remote.model.location.BuildingJson
import com.jallelio.v3.repository.core.app.remote.model.location.LocationJson
import com.jallelio.v3.repository.core.app.remote.model.location.TypologyJson
import com.jallelio.v3.repository.core.app.remote.model.message.MessageJson
import com.jallelio.v3.repository.core.app.remote.model.request.RequestJson
import com.jallelio.v3.repository.core.app.remote.model.work.WorkJson
import com.jallelio.v3.repository.core.app.remote.model.work.WorkScheduledJson

abstract class RelationshipResource {
	// RESOURCES
	@JsonIgnore
	@Relationship(CATEGORY)
	var category: CategoryJson? = null

	@JsonIgnore
	@Relationship(SELF_ELEMENT)
	var element: ElementJson? = null

	@JsonIgnore
	@Relationship(PROBLEM_AREA)
	var problemArea: ProblemAreaJson? = null

	@JsonIgnore
	@Relationship(PROBLEM_TYPE)
	var problem: ProblemTypeJson? = null

	/**
	 * To-many relationships are lists. An empty list is not the same as null here, because
	 * copyRelationshipsIfNotSet counts an empty list as set and never replaces it.
	 */
	@JsonIgnore
	@Relationship(PROBLEM_TYPES)
	var subProblemList: List<ProblemTypeJson>? = null

	/**
	 * The three SLA lists share the SLAJson type and are told apart only by their keys:
	 * failureSlas, workSlaRules and scheduledWorkSlas.
	 */
	@JsonIgnore
	@Relationship(FAILURE_SLAS)
	var failureSLAList: List<SLAJson>? = null

	@JsonIgnore
	@Relationship(WORK_SLAS)
	var workSLAList: List<SLAJson>? = null

	@JsonIgnore
	@Relationship(SCHEDULE_WORK_SLAS)
	var scheduledWorkSLAList: List<SLAJson>? = null

	@JsonIgnore
	@Relationship(CLIENT)
	var client: ClientJson? = null

	@JsonIgnore
	@Relationship(CLIENTS)
	var clientList: List<ClientJson>? = null

	@JsonIgnore
	@Relationship(CONTACTS)
	var contactList: List<ContactJson>? = null

	@JsonIgnore
	@Relationship(ENTITY)
	var entity: EntityJson? = null

	/**
	 * Operators appear under several keys (operator, responsibles, createdBy, startedBy, pausedBy,
	 * completedBy). Each key has its own field, so the same OperatorJson can sit in more than one
	 * of them.
	 */
	@JsonIgnore
	@Relationship("operator")
	var operator: OperatorJson? = null

	@JsonIgnore
	@Relationship(REPORTER)
	var reporter: ReporterJson? = null

	@JsonIgnore
	@Relationship(RESPONSIBLES)
	var responsibleList: List<OperatorJson>? = null

	@JsonIgnore
	@Relationship(SUPPLIER)
	var supplier: SupplierJson? = null

	@JsonIgnore
	@Relationship(SUPPLIERS)
	var supplierList: List<SupplierJson>? = null

	@JsonIgnore
	@Relationship("createdBy")
	var createdBy: OperatorJson? = null

	@JsonIgnore
	@Relationship("startedBy")
	var startedBy: OperatorJson? = null

	@JsonIgnore
	@Relationship("pausedBy")
	var pausedBy: OperatorJson? = null

	@JsonIgnore
	@Relationship(COMPLETED_BY)
	var completedBy: OperatorJson? = null

	@JsonIgnore
	@Relationship(FAILURE)
	var failure: FailureJson? = null

	@JsonIgnore
	@Relationship("failure_elements")
	var failureElementList: List<FailureElementJson>? = null

	@JsonIgnore
	@Relationship("failures")
	var failureList: List<FailureJson>? = null

	@JsonIgnore
	@Relationship(EVENTS)
	var eventList: List<EventJson>? = null

	@JsonIgnore
	@Relationship(EVENTS_PLANNED)
	var plannedEventList: List<EventJson>? = null

	@JsonIgnore
	@Relationship("profilePicture")
	var profilePicture: FileJson? = null

	@JsonIgnore
	@Relationship(FILES)
	var fileList: List<FileJson>? = null

	@JsonIgnore
	@Relationship(BUILDINGS)
	var buildingList: List<BuildingJson>? = null

	@JsonIgnore
	@Relationship(LOCATION)
	var location: LocationJson? = null

	@JsonIgnore
	@Relationship("locations")
	var locationList: List<LocationJson>? = null

	@JsonIgnore
	@Relationship(TYPOLOGY)
	var typology: TypologyJson? = null

	/**
	 * Typed as AddressJson while bound to the localBuildingInfo key.
	 */
	@JsonIgnore
	@Relationship(BUILDING_INFO)
	var buildingInfo: AddressJson? = null

	@JsonIgnore
	@Relationship(MESSAGES)
	var messageList: List<MessageJson>? = null

	@JsonIgnore
	@Relationship("publicMessages")
	var publicMessageList: List<MessageJson>? = null

	@JsonIgnore
	@Relationship("requests")
	var requestList: List<RequestJson>? = null

	@JsonIgnore
	@Relationship(WORK)
	var work: WorkJson? = null

	/**
	 * The key scheduled-work contains a hyphen, unlike the camelCase keys around it, so it must be
	 * matched exactly as written.
	 */
	@JsonIgnore
	@Relationship(SCHEDULED_WORK)
	var workScheduled: WorkScheduledJson? = null

	@JsonIgnore
	@Relationship("schedules")
	var scheduleList: List<WorkScheduledJson>? = null

	/**
	 * Fills each relationship of this resource that is still null with the source's value and
	 * leaves every non-null one as it is, so existing data wins. Values are shared by reference
	 * rather than cloned, and the source is not changed. Example: this.client is null and
	 * source.client is X, so this.client becomes X. this.fileList is an empty list and
	 * source.fileList holds two files, so this.fileList stays empty. If it is called with two
	 * sources in turn, each field keeps the first non-null value it receives.
	 */
	fun copyRelationshipsIfNotSet(source: BaseResource) {
		// Category
		this.category = this.category ?: source.category
		this.element = this.element ?: source.element
		this.problemArea = this.problemArea ?: source.problemArea
		this.problem = this.problem ?: source.problem
		this.subProblemList = this.subProblemList ?: source.subProblemList
		this.failureSLAList = this.failureSLAList ?: source.failureSLAList
		this.workSLAList = this.workSLAList ?: source.workSLAList
		this.scheduledWorkSLAList = this.scheduledWorkSLAList ?: source.scheduledWorkSLAList
		// Entity
		this.client = this.client ?: source.client
		this.clientList = this.clientList ?: source.clientList
		this.contactList = this.contactList ?: source.contactList
		this.entity = this.entity ?: source.entity
		this.operator = this.operator ?: source.operator
		this.reporter = this.reporter ?: source.reporter
		this.responsibleList = this.responsibleList ?: source.responsibleList
		this.supplier = this.supplier ?: source.supplier
		this.supplierList = this.supplierList ?: source.supplierList
		this.createdBy = this.createdBy ?: source.createdBy
		this.startedBy = this.startedBy ?: source.startedBy
		this.pausedBy = this.pausedBy ?: source.pausedBy
		this.completedBy = this.completedBy ?: source.completedBy
		// Failure
		this.eventList = this.eventList ?: source.eventList
		this.plannedEventList = this.plannedEventList ?: source.plannedEventList
		this.failureElementList = this.failureElementList ?: source.failureElementList
		this.failure = this.failure ?: source.failure
		this.failureList = this.failureList ?: source.failureList
		// File
		this.profilePicture = this.profilePicture ?: source.profilePicture
		this.fileList = this.fileList ?: source.fileList
		// Location
		this.buildingList = this.buildingList ?: source.buildingList
		this.location = this.location ?: source.location
		this.locationList = this.locationList ?: source.locationList
		this.typology = this.typology ?: source.typology
		this.buildingInfo = this.buildingInfo ?: source.buildingInfo
		// Message
		this.messageList = this.messageList ?: source.messageList
		this.publicMessageList = this.publicMessageList ?: source.publicMessageList
		// Request
		this.requestList = this.requestList ?: source.requestList
		// Work
		this.work = this.work ?: source.work
		this.workScheduled = this.workScheduled ?: source.workScheduled
		this.scheduleList = this.scheduleList ?: source.scheduleList
	}

	companion object {
		// Category
		const val CATEGORY = "category"
		const val PROBLEM_AREA = "problem_area"
		const val PROBLEM_TYPE = "problem"
		const val PROBLEM_TYPES = "subproblems"
		const val SELF_ELEMENT = "selfElement"
		// Entity
		const val CLIENT = "client"
		const val CLIENTS = "clients"
		const val CONTACTS = "contacts"
		const val ENTITY = "entity"
		const val COMPLETED_BY = "completedBy"
		const val OPERATOR = "operator"
		const val REPORTER = "reporter"
		const val RESPONSIBLES = "responsibles"
		const val SUPPLIER = "supplier"
		const val SUPPLIERS = "suppliers"
		// Failure
		const val EVENTS = "events"
		const val EVENTS_PLANNED = "eventsPlanned"
		const val FAILURE = "failure"
		const val FAILURE_ELEMENTS = "failureElements"
		const val FAILURE_PAUSE_REASON = "failure_pause_reason"
		const val FAILURE_PRIORITY = "failure_priority"
		const val FAILURE_SLAS = "failureSlas"
		const val WORK_SLAS = "workSlaRules"
		const val SCHEDULE_WORK_SLAS = "scheduledWorkSlas"
		// File
		const val FILES = "files"
		// Location
		const val BUILDINGS = "buildings"
		const val BUILDING_INFO = "localBuildingInfo"
		const val ELEMENT = "element"
		const val LOCATION = "location"
		const val LOCATIONS = "locations"
		const val TYPOLOGY = "typology"
		const val WAREHOUSE = "warehouse"
		// Message
		const val MESSAGES = "messages"
		// Work
		const val WORK = "work"
		const val SCHEDULED_WORK = "scheduled-work"
		const val PARENT_CATEGORY = "parent_category"
	}
}
