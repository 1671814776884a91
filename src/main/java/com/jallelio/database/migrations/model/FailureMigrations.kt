/*
 * Converts failures between the repository's FailureModel records and legacy DBFlow Failure rows,
 * in both directions. getLegacyFailure finds or creates the legacy row for a model and flattens
 * its related records (priority, reporters, problem, supplier, location, client) into plain legacy
 * fields. upsertLegacyFailure goes the other way: it turns each legacy id back into a repository
 * id and upserts a FailureModel. Both methods can put legacy rows on one shared queue, and those
 * rows reach the legacy database only when save() later drains the queue in one batch.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Failure
import com.jallelio.database.model.FailurePriority
import com.jallelio.database.model.FailurePriority_Table
import com.jallelio.database.model.Failure_Table
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.Operator
import com.jallelio.database.model.Operator_Table
import com.jallelio.database.model.Problem
import com.jallelio.database.model.Problem_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.head
import com.jallelio.v3.extensions.join
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.category.ElementModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.repository.core.app.database.model.location.FolderModel
import com.raizlabs.android.dbflow.sql.language.Select
import java.util.concurrent.ConcurrentLinkedQueue

object FailureMigrations {

    /**
     * Legacy rows waiting for save(). A ConcurrentLinkedQueue lets conversions on several threads
     * add rows while save() polls, without locking.
     */
    private val legacyModelQueue = ConcurrentLinkedQueue<Failure>()

    /**
     * Returns the legacy row without writing it; the row is stored only when addToQueue is true
     * and save() runs afterwards. Ids are numeric strings converted with toInt(), so a non-numeric
     * remoteId, userId or entityId throws NumberFormatException.
     */
    fun getLegacyFailure(entityId: String?, repository: RepositoryManager, failure: FailureModel, addToQueue: Boolean = false): Failure {
        // Looks up the existing legacy row by failure id, owner operator and owner entity; if none
        // matches, a blank Failure is filled in instead.
        val legacyFailure: Failure = (Select()
            .from(Failure::class.java)
            .where(Failure_Table.failure_id.eq(failure.remoteId?.toInt()))
            .and(Failure_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(Failure_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle())
            ?: Failure()

        // Links the legacy row to the model's local id. upsertLegacyFailure checks this field for
        // null to tell which rows still need the link and a save.
        legacyFailure.roomId = failure.id

        // Set only when entityId is given, so a null entityId keeps whatever owner entity the
        // loaded row already had.
        entityId?.let {
            legacyFailure.ownerEntityId = it.toInt()
        }
        legacyFailure.ownerOperatorId = repository.userId.toInt()
        failure.remoteId?.let {
            legacyFailure.failureId = it.toInt()
        }

        legacyFailure.description = failure.description
        legacyFailure.observations = failure.observations
        legacyFailure.state = failure.state
        legacyFailure.stateDescription = failure.stateDescription
        // reportedAt is always copied. The other dates below are copied only when non-null, so a
        // null source date leaves the row's earlier value in place.
        legacyFailure.startDate = DateTime.millisToCalendar(failure.reportedAt).time
        failure.approvedAt?.let {
            legacyFailure.approvedDate = DateTime.millisToCalendar(it).time
        }
        failure.startedAt?.let {
            legacyFailure.startedDate = DateTime.millisToCalendar(it).time
        }
        failure.pausedAt?.let {
            legacyFailure.pausedDate = DateTime.millisToCalendar(it).time
        }
        failure.completedAt?.let {
            legacyFailure.completeDate = DateTime.millisToCalendar(it).time
        }
        failure.slaPercentage?.let {
            legacyFailure.nextSlaPercentage = it.toDouble()
        }

        entityId?.let {
            legacyFailure.entityId = it.toInt()
        }

        // The priority is copied only when its value is above zero; a zero or negative priority
        // leaves priority and priorityText unchanged.
        repository.failurePriority.dao.get(failure.priorityId)?.let {
            if (it.value > 0) {
                legacyFailure.priority = it.value
                legacyFailure.priorityText = it.name
            }
        }

        repository.contact.dao.get(failure.reporterContactId)?.let {
            it.remoteId?.let {
                legacyFailure.reporterContactId = it.toInt()
            }
            legacyFailure.reporterFullName = it.name
        }

        // Runs after the contact block, so when a failure has both a reporter contact and a
        // reporter operator, the operator's name ends up in reporterFullName.
        repository.operator.dao.get(failure.reporterOperatorId)?.let {
            it.remoteId?.let {
                legacyFailure.reporterOperatorId = it.toInt()
            }
            legacyFailure.reporterFullName = it.name
        }

        repository.operator.dao.get(failure.closerOperatorId)?.let {
            it.remoteId?.let {
                legacyFailure.completedById = it.toInt()
            }
            legacyFailure.completedBy = it.name
        }

        // problemName combines the problem area name and the problem type name with " - ", for
        // example area "Electrical" and type "Lighting".
        repository.problemType.dao.get(failure.problemTypeId)?.let {
            it.remoteId?.let {
                legacyFailure.problemId = it.toInt()
            }
            legacyFailure.problemName = " - ".join(
                repository.problemArea.dao.get(it.problemAreaId)?.name,
                it.name
            )
        }

        repository.supplier.dao.get(failure.supplierId)?.let {
            it.remoteId?.let {
                legacyFailure.supplierId = it.toInt()
            }
            legacyFailure.supplierName = it.name
            legacyFailure.supplierCode = it.code
        }

        // The element label is built from the head of the failure's equipment list; if head()
        // gives null, elementListLabel keeps its previous value.
        repository.database.equipmentFailureJoinDao()
            .getEquipmentListOfFailure(failure.id)
            .head()
            ?.let {
                legacyFailure.elementListLabel = " - ".join(it.code, it.name)
            }

        // Inside this block, the folder lookup is typed as ElementModel? so that the building
        // fallback fits the same type; localParentId takes the folder's remote id, or the
        // building's when there is no folder.
        repository.location.dao.get(failure.locationId)?.let {
            it.remoteId?.let {
                legacyFailure.localId = it.toInt()
            }
            // Parent is the folder when there is one, otherwise the building
            repository.folder.dao.get(it.folderId)
                .let<FolderModel?, ElementModel?> { folder ->
                    folder
                }
                .let { parent ->
                    parent ?: repository.building.dao.get(it.buildingId)
                }
                ?.let { parent ->
                    legacyFailure.localParentId = parent.remoteId?.toInt()
                }
            legacyFailure.localName = it.name
            legacyFailure.localCode = it.code

            // The location tree is fetched here and used further down to find the root building
            // and its client.
            val tree = it.getTree(repository)
            legacyFailure.localFullName = it.fullName
            legacyFailure.localFullCode = it.fullCode
            legacyFailure.localObservation = it.observation
            // Every converted location is marked as real.
            legacyFailure.localIsReal = true
            it.remoteElementId?.let {
                legacyFailure.localElementId = it.toInt()
            }
            repository.typology.dao.get(it.typologyId)?.let {
                legacyFailure.localTypeId = it.remoteId?.toInt()
            }

            // The head of the tree is cast to BuildingModel inside runCatching. If that cast
            // fails, for instance because the head is not a building or is null, the exception is
            // caught and the root and client fields are skipped.
            runCatching { tree.head() as BuildingModel }.getOrNull()?.let {
                it.remoteId?.let {
                    legacyFailure.rootLocalId = it.toInt()
                }
                // The client's remote id is written to both localClientId and clientId.
                repository.client.dao.get(it.clientId)?.let {
                    it.remoteId?.let {
                        legacyFailure.localClientId = it.toInt()
                    }
                    it.remoteId?.let {
                        legacyFailure.clientId = it.toInt()
                    }
                    legacyFailure.clientName = it.name
                    legacyFailure.clientCode = it.code
                    legacyFailure.clientNif = it.nif
                    repository.entity.dao.get(it.entityId)?.let {
                        legacyFailure.clientEntityId = it.remoteId?.toInt()
                    }
                    repository.address.dao.get(it.addressId)?.let {
                        legacyFailure.clientAddress = it.address
                        legacyFailure.clientPostalCode = it.postalCode
                        legacyFailure.clientCity = it.city
                    }
                }
            }
        }

        // With addToQueue false, the caller is responsible for persisting the returned row.
        if (addToQueue) {
            legacyModelQueue.add(legacyFailure)
        }

        return legacyFailure
    }

    /**
     * Returns the upserted model's id, or null without writing anything when the legacy row has no
     * failureId. Each reference is resolved by reading the legacy row, taking its remote id, and
     * looking that up with the DAO's getByRemoteId; any miss gives null.
     */
    fun upsertLegacyFailure(repository: RepositoryManager, legacyFailure: Failure, locationId: Long? = null): Long? {
        // The existing model found by remote id is reused, so copy() keeps its fields that are not
        // overwritten below; a new FailureModel is used when none exists.
        return legacyFailure.failureId?.toString()?.let { failureRemoteId ->
            val failureData = repository.failure.dao.getByRemoteId(failureRemoteId)
                ?: FailureModel()

            // The legacy priority is matched on its value and name pair, not on an id, within the
            // same owner operator and entity.
            val priority: Long? = (Select()
                .from(FailurePriority::class.java)
                .where(FailurePriority_Table.priority.eq(legacyFailure.priority))
                .and(FailurePriority_Table.name.eq(legacyFailure.priorityText))
                .and(FailurePriority_Table.owner_operator_id.eq(legacyFailure.ownerOperatorId))
                .and(FailurePriority_Table.owner_entity_id.eq(legacyFailure.entityId))
                .querySingle())

                ?.failurePriorityId
                    ?.let {
                        repository.failurePriority.dao.getByRemoteId(it.toString())?.id
                    }

            val problem: Long? = (Select()
                .from(Problem::class.java)
                .where(Problem_Table.problem_id.eq(legacyFailure.problemId))
                .and(Problem_Table.owner_operator_id.eq(legacyFailure.ownerOperatorId))
                .and(Problem_Table.owner_entity_id.eq(legacyFailure.entityId))
                .querySingle())

                ?.problemId
                    ?.let {
                        repository.problemType.dao.getByRemoteId(it.toString())?.id
                    }

            // Suppliers, like reporter contacts below, are resolved straight from their remote id,
            // without a query on a legacy table.
            val supplier: Long? = repository.supplier.dao.getByRemoteId(legacyFailure.supplierId?.toString())?.id

            val reporterOperator: Long? = (Select()
                .from(Operator::class.java)
                .where(Operator_Table.operator_id.eq(legacyFailure.reporterOperatorId))
                .and(Operator_Table.owner_operator_id.eq(legacyFailure.ownerOperatorId))
                .and(Operator_Table.owner_entity_id.eq(legacyFailure.entityId))
                .querySingle())


                ?.operatorId
                    ?.let {
                        repository.operator.dao.getByRemoteId(it.toString())?.id
                    }

            val reporterContact: Long? = legacyFailure.reporterContactId
                ?.let {
                    repository.contact.dao.getByRemoteId(it.toString())?.id
                }

            // Resolved the same way as the reporter, but keyed on completedById.
            val closerOperator: Long? = (Select()
                .from(Operator::class.java)
                .where(Operator_Table.operator_id.eq(legacyFailure.completedById))
                .and(Operator_Table.owner_operator_id.eq(legacyFailure.ownerOperatorId))
                .and(Operator_Table.owner_entity_id.eq(legacyFailure.entityId))
                .querySingle())

                ?.operatorId
                    ?.let {
                        repository.operator.dao.getByRemoteId(it.toString())?.id
                    }

            // An explicit locationId takes precedence and skips the legacy Local lookup entirely.
            val local: Long? = locationId
                ?: Select()
                    .from(Local::class.java)
                    .where(Local_Table.local_id.eq(legacyFailure.localId))
                    .and(Local_Table.owner_operator_id.eq(legacyFailure.ownerOperatorId))
                    .and(Local_Table.owner_entity_id.eq(legacyFailure.entityId))
                    .querySingle()

                    ?.let {
                        it.localId
                            ?.let {
                                repository.location.dao.getByRemoteId(it.toString())?.id
                            }

                    }

            // Every reference field is overwritten, so a reference that could not be resolved
            // clears the model's earlier value. A missing state defaults to "WAITING_APPROVAL",
            // and a missing startDate falls back to the current time.
            repository.failure.dao.upsert(
                failureData.copy(
                    remoteId = failureRemoteId,
                    modelUuid = legacyFailure.uuid,
                    priorityId = priority,
                    problemTypeId = problem,
                    supplierId = supplier,
                    reporterOperatorId = reporterOperator,
                    reporterContactId = reporterContact,
                    closerOperatorId = closerOperator,
                    locationId = local,
                    description = legacyFailure.description,
                    observations = legacyFailure.observations,
                    shared = !legacyFailure.isAlone(),
                    state = legacyFailure.state ?: "WAITING_APPROVAL",
                    stateDescription = legacyFailure.stateDescription,
                    reportedAt = legacyFailure.startDate?.time ?: DateTime.currentTime,
                    approvedAt = legacyFailure.approvedDate?.time,
                    startedAt = legacyFailure.startedDate?.time,
                    pausedAt = legacyFailure.pausedDate?.time,
                    completedAt = legacyFailure.completeDate?.time,
                    slaPercentage = legacyFailure.nextSlaPercentage?.toFloat()
                )
            ).also { upsertId ->
                if (legacyFailure.roomId == null) {
                    // A legacy row with no model link receives the new id and is queued, so the
                    // link is stored on the next save(). Rows that are already linked are not
                    // queued again here.
                    legacyFailure.roomId = upsertId
                    legacyModelQueue.add(legacyFailure)
                }
            }
        }
    }

    /**
     * Takes the queued rows out of the queue, then writes them in one batch.
     */
    fun save() {
        // generateSequence stops at the first null from poll(), which drains every queued row;
        // rows added during the drain may be included or left for the next call.
        val batch = generateSequence { legacyModelQueue.poll() }.toList()
        // An empty queue passes an empty list to saveAll.
        BaseModel.saveAll(batch)
    }
}
