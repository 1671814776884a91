/*
 * Converts failure data between three shapes: JSON:API response objects from the remote layer,
 * domain models, and local storage models. The FailureJson conversion assembles one Failure by
 * handing nested parts to the injected client, location, element, event, person and supplier
 * mappers. It uses DateTimeInterface to turn the reported, completed and modified timestamps into
 * UTC. Problem areas arrive from the API with their types nested inside them, but for local
 * storage they are flattened into separate rows, and each type row points back to its area through
 * parentId. The class keeps no state of its own beyond its injected collaborators.
 */
package com.jallelio.v3.feature.failure.mapper

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.feature.failure.model.Failure
import com.jallelio.domain.feature.failure.model.FailureActionLog
import com.jallelio.domain.feature.failure.model.FailurePriority
import com.jallelio.domain.feature.failure.model.FailureProblemArea
import com.jallelio.domain.feature.failure.model.FailureProblemType
import com.jallelio.domain.feature.failure.model.FailureState
import com.jallelio.domain.feature.failure.model.FailureStateRegistry
import com.jallelio.v3.feature.client.mapper.ClientMapper
import com.jallelio.v3.feature.element.mapper.ElementMapper
import com.jallelio.v3.feature.event.mapper.EventMapper
import com.jallelio.v3.feature.failure.local.FailurePriorityModel
import com.jallelio.v3.feature.failure.local.FailureProblemAreaModel
import com.jallelio.v3.feature.failure.local.FailureProblemTypeModel
import com.jallelio.v3.feature.failure.remote.FailureCounterJson
import com.jallelio.v3.feature.failure.remote.FailureJson
import com.jallelio.v3.feature.failure.remote.FailurePriorityJson
import com.jallelio.v3.feature.failure.remote.FailureProblemAreaJson
import com.jallelio.v3.feature.failure.remote.FailureProblemTypeJson
import com.jallelio.v3.feature.location.mapper.LocationMapper
import com.jallelio.v3.feature.person.mapper.PersonMapper
import com.jallelio.v3.feature.supplier.mapper.SupplierMapper

class FailureMapper(
    private val dateTime: DateTimeInterface,
    private val clientMapper: ClientMapper,
    private val locationMapper: LocationMapper,
    private val elementMapper: ElementMapper,
    private val eventMapper: EventMapper,
    private val personMapper: PersonMapper,
    private val supplierMapper: SupplierMapper,
) {

    /**
     * Builds a per-state tally from the summary counters. Any entry whose status FailureState.get
     * does not resolve (returns null) is skipped instead of failing the whole count.
     */
    fun toFailureCount(json: List<FailureCounterJson>): FailureState.Count {
        val count = FailureState.Count()
        json.forEach {
            FailureState.get(it.status)?.run { count.put(this, it.value) }
        }

        return count
    }

    /**
     * Each nested type goes through the FailureProblemTypeJson overload below, so the area's types
     * list keeps the order of the JSON.
     */
    fun toDomainModel(failureProblemArea: FailureProblemAreaJson): FailureProblemArea {
        return FailureProblemArea(
            id = failureProblemArea.id.toLong(),
            name = failureProblemArea.name,
            description = failureProblemArea.description,
            types = failureProblemArea.types.map {
                toDomainModel(it)
            },
        )
    }

    fun toDomainModel(failureProblemType: FailureProblemTypeJson): FailureProblemType {
        return FailureProblemType(
            id = failureProblemType.id.toLong(),
            name = failureProblemType.name,
            description = failureProblemType.description,
        )
    }

    fun toDomainModel(failurePriority: FailurePriorityJson): FailurePriority {
        return FailurePriority(
            id = failurePriority.id.toLong(),
            name = failurePriority.name,
            value = failurePriority.value,
        )
    }


    /**
     * The problemType, priority, client, location and reportedBy fields must all be non-null here.
     * If the response lacks any of them, the !! operator throws NullPointerException.
     */
    fun toDomainModel(failure: FailureJson): Failure {
        // Type and priority are built inline with the same field mapping as the
        // FailureProblemTypeJson and FailurePriorityJson overloads.
        val type = FailureProblemType(
            id = failure.problemType!!.id.toLong(),
            name = failure.problemType!!.name,
            description = failure.problemType!!.description,
        )
        val priority = FailurePriority(
            id = failure.priority!!.id.toLong(),
            name = failure.priority!!.name,
            value = failure.priority!!.value,
        )
        val client = clientMapper.toDomainModel(failure.client!!)
        val location = locationMapper.toDomainModel(failure.location!!)
        // mapNotNull drops every failure element for which the element mapper returns null, so
        // equipments can be shorter than failureElements.
        val equipments = failure.failureElements.mapNotNull { element ->
            elementMapper.toEquipmentDomainModel(element)
        }
        // The state is resolved with valueOf on the raw string, unlike toFailureCount, which uses
        // FailureState.get and skips values it does not recognise.
        val state = FailureState.valueOf(failure.state)
        val reportedBy = personMapper.toDomainModel(failure.reportedBy!!)
        val stateLogCreation = FailureActionLog(
            at = dateTime.dateTimeToUtc(failure.reportedAt),
            by = reportedBy,
        )
        // A completion log exists only when completedAt is set. In that case completedBy must also
        // be present, or the !! throws.
        val stateLogCompletion = failure.completedAt?.let {
            FailureActionLog(
                at = dateTime.dateTimeToUtc(it),
                by = personMapper.toDomainModel(failure.completedBy!!),
                description = failure.stateDescription,
            )
        }
        // modifiedAt falls back to reportedAt when the server sends no modification time, so it
        // always has a value. supplier stays null when the response has none.
        return Failure(
            uuid = failure.uuid,
            id = failure.id.toLong(),
            problemType = type,
            priority = priority,
            location = location,
            client = client,
            equipments = equipments,
            description = failure.description,
            state = state,
            stateRegistry = FailureStateRegistry(
                reported = stateLogCreation,
                completed = stateLogCompletion,
            ),
            modifiedAt = dateTime.dateTimeToUtc(failure.modifiedAt ?: failure.reportedAt),
            events = failure.events.map(eventMapper::toFailureEventDomainModel),
            supplier = failure.supplier?.let { supplierMapper.toDomainModel(it) },
            slaPercentage = failure.slaPercentage,
            observations = failure.observations,
        )
    }

    fun toDomainModel(map: Map<String, Any?>): Failure {
        TODO("Not yet implemented")
    }

    /**
     * Only the area's own fields are stored here. Its types are written separately through the
     * two-argument overload.
     */
    fun toLocalModel(
        failureProblemArea: FailureProblemArea,
    ): FailureProblemAreaModel {
        return FailureProblemAreaModel(
            id = failureProblemArea.id,
            name = failureProblemArea.name,
            description = failureProblemArea.description,
        )
    }

    /**
     * The area is passed only to supply parentId, which links the type row to its area. For
     * example, area id 4 with type id 12 gives a model with id 12 and parentId 4.
     */
    fun toLocalModel(
        failureProblemArea: FailureProblemArea,
        failureProblemType: FailureProblemType,
    ): FailureProblemTypeModel {
        return FailureProblemTypeModel(
            id = failureProblemType.id,
            name = failureProblemType.name,
            description = failureProblemType.description,
            parentId = failureProblemArea.id
        )
    }

    fun toLocalModel(failurePriority: FailurePriority): FailurePriorityModel {
        return FailurePriorityModel(
            id = failurePriority.id,
            name = failurePriority.name,
            value = failurePriority.value,
        )
    }

    fun toMap(failure: Failure): LinkedHashMap<String, Any> {
        TODO("Not yet implemented")
    }

}
