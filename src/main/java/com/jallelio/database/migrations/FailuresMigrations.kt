/*
 * Copies failures from the legacy model into the repository database. For each failure owned by
 * the current user, it first loads or creates the related priority, client, reporter, problem,
 * typology, building and location rows from DBFlow tables and gathers its equipment elements. It
 * then posts one repository task that upserts all of these through the per-type migration helpers,
 * then the failure, its events, its files and the equipment joins. After the loop, one more task
 * calls save on each helper. The two entry points for single failures reuse the failure upsert
 * directly.
 */
package com.jallelio.database.migrations

import com.jallelio.database.migrations.model.CategoryMigrations
import com.jallelio.database.migrations.model.ClientMigrations
import com.jallelio.database.migrations.model.ContactMigrations
import com.jallelio.database.migrations.model.ElementMigrations
import com.jallelio.database.migrations.model.EntityMigrations
import com.jallelio.database.migrations.model.EventMigrations
import com.jallelio.database.migrations.model.FailureMigrations
import com.jallelio.database.migrations.model.FailurePriorityMigrations
import com.jallelio.database.migrations.model.FileMigrations
import com.jallelio.database.migrations.model.LocationMigrations
import com.jallelio.database.migrations.model.OperatorMigrations
import com.jallelio.database.migrations.model.ProblemMigrations
import com.jallelio.database.migrations.model.SupplierMigrations
import com.jallelio.database.migrations.model.TypologyMigrations
import com.jallelio.database.model.Client
import com.jallelio.database.model.Client_Table
import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.Failure
import com.jallelio.database.model.FailurePriority
import com.jallelio.database.model.FailurePriority_Table
import com.jallelio.database.model.File
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.Operator
import com.jallelio.database.model.Operator_Table
import com.jallelio.database.model.Problem
import com.jallelio.database.model.Problem_Table
import com.jallelio.database.model.Typology
import com.jallelio.database.model.Typology_Table
import com.jallelio.domain.core.log.logE
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.equipment.EquipmentFailureJoin
import com.raizlabs.android.dbflow.sql.language.Select

/**
 * Stateless holder; every method takes the RepositoryManager that supplies the current user id and
 * the database.
 */
object FailuresMigrations {

    private const val TAG = "FailuresMigrations"

    /**
     * Runs on the caller's thread up to each post. DBFlow lookups happen here, while the helper
     * upserts run inside the posted tasks. A failure or child record is handled only when its
     * ownerOperatorId equals repositoryManager.userId, and a null owner is skipped.
     */
    fun onFailureList(repositoryManager: RepositoryManager, modelList: List<Failure>) {
        for (model in modelList) {
            // Failures owned by another operator, or with no owner, are skipped entirely. None of
            // their related records are gathered or upserted.
            if (model.ownerOperatorId != null && model.ownerOperatorId!!.toLong() == repositoryManager.userId) {
                // Looks for a stored priority that matches on priority value, text, owner operator
                // and entity, and otherwise starts a blank one. In both cases name and priority
                // are then overwritten from the model. A query exception gives null, so no
                // priority is upserted for this failure.
                val failurePriority: FailurePriority? = runCatching {
                    (Select()
                        .from(FailurePriority::class.java)
                        .where(FailurePriority_Table.priority.eq(model.priority))
                        .and(FailurePriority_Table.name.eq(model.priorityText))
                        .and(FailurePriority_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                        .and(FailurePriority_Table.owner_entity_id.eq(model.entityId))
                        .querySingle()
                            ?: FailurePriority()).also {
                        it.name = model.priorityText
                        it.priority = model.priority
                    }
                }.getOrNull()

                // Prefers the failure's own client and falls back to the location's client. For
                // example, clientId null with localClientId 7 looks up and builds client 7.
                val clientId: Int? = model.clientId ?: model.localClientId

                // Reloads the stored client for this user and entity when one exists, then
                // overwrites its fields from the flattened client columns on the failure.
                val client: Client? = if (clientId != null) {
                    runCatching {
                        (Select()
                            .from(Client::class.java)
                            .where(Client_Table.client_id.eq(clientId))
                            .and(Client_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                            .and(Client_Table.owner_entity_id.eq(model.entityId))
                            .querySingle()
                                ?: Client()).also {
                            it.clientId = clientId
                            it.name = model.clientName
                            it.code = model.clientCode
                            it.nif = model.clientNif
                            it.city = model.clientCity
                            it.postalCode = model.clientPostalCode
                            it.address = model.clientAddress
                            // ownerEntityId is replaced only when the model has one. A reloaded
                            // client otherwise keeps its stored owner entity.
                            if (model.ownerEntityId != null) it.ownerEntityId = model.ownerEntityId!!
                        }
                    }.getOrNull()
                } else {
                    null
                }

                // The reporter becomes an Operator row keyed by reporterOperatorId, carrying only
                // id and full name. The reporter contact is handled separately in the posted task.
                val operator: Operator? = if (model.reporterOperatorId != null) {
                    runCatching {
                        (Select()
                            .from(Operator::class.java)
                            .where(Operator_Table.operator_id.eq(model.reporterOperatorId))
                            .and(Operator_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                            .and(Operator_Table.owner_entity_id.eq(model.entityId))
                            .querySingle()
                                ?: Operator()).also {
                            // The !! relies on the non-null check in the enclosing if.
                            it.operatorId = model.reporterOperatorId!!
                            it.fullName = model.reporterFullName
                        }
                    }.getOrNull()
                } else {
                    null
                }

                // Same load-or-create pattern for the problem. Only id and name come from the
                // failure.
                val problem: Problem? = if (model.problemId != null) {
                    runCatching {
                        (Select()
                            .from(Problem::class.java)
                            .where(Problem_Table.problem_id.eq(model.problemId))
                            .and(Problem_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                            .and(Problem_Table.owner_entity_id.eq(model.entityId))
                            .querySingle()
                                ?: Problem()).also {
                            it.problemId = model.problemId!!
                            it.name = model.problemName
                        }
                    }.getOrNull()
                } else {
                    null
                }

                // The typology carries only the local type id. Any other stored fields of a
                // reloaded row are kept as they were.
                val typology: Typology? = if (model.localTypeId != null) {
                    runCatching {
                        (Select()
                            .from(Typology::class.java)
                            .where(Typology_Table.local_type_id.eq(model.localTypeId))
                            .and(Typology_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                            .and(Typology_Table.owner_entity_id.eq(model.entityId))
                            .querySingle()
                                ?: Typology()).also {
                            it.localTypeId = model.localTypeId
                        }
                    }.getOrNull()
                } else {
                    null
                }

                // The root location is reduced to its id and is later upserted as a building, not
                // as a local.
                val rootLocal: Local? = if (model.rootLocalId != null) {
                    runCatching {
                        (Select()
                            .from(Local::class.java)
                            .where(Local_Table.local_id.eq(model.rootLocalId))
                            .and(Local_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                            .and(Local_Table.owner_entity_id.eq(model.entityId))
                            .querySingle()
                                ?: Local()).also {
                            it.localId = model.rootLocalId!!
                        }
                    }.getOrNull()
                } else {
                    null
                }

                // The failure's own location is filled from the flattened local columns. Its
                // upsert result becomes the location id passed to the failure upsert.
                val location: Local? = if (model.localId != null) {
                    runCatching {
                        (Select()
                            .from(Local::class.java)
                            .where(Local_Table.local_id.eq(model.localId))
                            .and(Local_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                            .and(Local_Table.owner_entity_id.eq(model.entityId))
                            .querySingle()
                                ?: Local()).also {
                            it.localId = model.localId
                            it.parentId = model.localParentId
                            it.name = model.localName
                            it.fullName = model.localFullName
                            it.code = model.localCode
                            it.fullCode = model.localFullCode
                            it.observation = model.localObservation
                            it.elementId = model.localElementId
                            // Links this location to the root local that is upserted as a building
                            // above.
                            it.rootParentId = model.rootLocalId
                            if (model.localIsReal != null) it.isReal = model.localIsReal!!
                            // The location stores its client id as text, so the Int is converted
                            // with toString.
                            if (model.localClientId != null) it.clientId = model.localClientId.toString()
                        }
                    }.getOrNull()
                } else {
                    null
                }

                // A null file list is treated as empty, so the file loop in the task simply does
                // nothing.
                val fileList: List<File> = model.files ?: emptyList()

                // Each entry pairs an equipment element with its status as text. The status,
                // possibly null, is stored on the equipment–failure join.
                val equipmentList: MutableList<Pair<Element, String?>> = mutableListOf()
                model.failureElements?.let { failureElementList ->
                    for (failureElement in failureElementList) {
                        // Each failure element passes the same owner check as the failure, and
                        // then only the EQUIPMENT type is kept.
                        if (failureElement.ownerOperatorId != null && failureElement.ownerOperatorId!!.toLong() == repositoryManager.userId) {
                            if (failureElement.elementType == "EQUIPMENT") {
                                // An element embedded in the failure is used as is. Only when it
                                // is absent is the stored element for this user and entity
                                // queried.
                                val element: Element? = failureElement.element ?: (Select()
                                    .from(Element::class.java)
                                    .where(Element_Table.element_id.eq(failureElement.elementId))
                                    .and(Element_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                                    .and(Element_Table.owner_entity_id.eq(model.entityId))
                                    .querySingle())

                                // Equipment that is neither embedded nor found in the table is
                                // dropped, so no join is created for it.
                                if (element != null) {
                                    equipmentList.add(Pair(element, failureElement.elementStatus?.toString()))
                                }
                            }
                        }
                    }
                }

                // Everything gathered above is captured by this closure. Dependencies are upserted
                // before the failure, and each step has its own runCatching, so a throw is logged
                // and the next step still runs.
                Executor.postToRepository {
                    runCatching {
                        // The failure's entity id and its client's entity id are each upserted as
                        // a legacy entity when present.
                        model.entityId?.toString()?.let { EntityMigrations.upsertLegacyEntity(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert entity.", e) }
                    runCatching {
                        model.clientEntityId?.toString()?.let { EntityMigrations.upsertLegacyEntity(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert entity.", e) }
                    runCatching {
                        failurePriority?.let { FailurePriorityMigrations.upsertLegacyFailurePriority(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert priority.", e) }
                    runCatching {
                        client?.let { ClientMigrations.upsertLegacyClient(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert client.", e) }
                    runCatching {
                        operator?.let { OperatorMigrations.upsertLegacyOperator(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert operator.", e) }
                    runCatching {
                        // The reporter contact is upserted straight from its id and name, without
                        // a DBFlow lookup.
                        model.reporterContactId?.let { ContactMigrations.upsertLegacyContact(repositoryManager, it, model.reporterFullName) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert contact.", e) }
                    runCatching {
                        // The supplier is also upserted straight from the flattened id, name and
                        // code on the failure.
                        model.supplierId?.let { SupplierMigrations.upsertLegacySupplier(repositoryManager, it, model.supplierName, model.supplierCode) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert supplier.", e) }
                    runCatching {
                        problem?.let { ProblemMigrations.upsertLegacyProblem(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert problem.", e) }
                    runCatching {
                        typology?.let { TypologyMigrations.upsertLegacyTypology(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert typology.", e) }
                    runCatching {
                        rootLocal?.let { LocationMigrations.upsertLegacyBuilding(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert building.", e) }
                    // Null if there is no location or its upsert threw. The failure is then
                    // upserted with a null location id.
                    val locationId: Long? = runCatching {
                        location?.let { LocationMigrations.upsertLegacyLocal(repositoryManager, it) }
                    }.onFailure { e -> logE(TAG, "Unable to upsert location.", e) }.getOrNull()
                    // failureId is kept for the equipment joins below. If this upsert throws, no
                    // join is written for any equipment of this failure.
                    val failureId: Long? = runCatching {
                        FailureMigrations.upsertLegacyFailure(repositoryManager, model, locationId)
                    }.onFailure { e -> logE(TAG, "Unable to upsert failure.", e) }.getOrNull()
                    // Events are filtered by owner again. Each event is upserted on its own, so
                    // one failing event does not stop the others.
                    model.eventList.forEach { event ->
                        if (event.ownerOperatorId != null && event.ownerOperatorId!!.toLong() == repositoryManager.userId) {
                            runCatching { EventMigrations.upsertLegacyFailureEvent(repositoryManager, event) }
                                .onFailure { e -> logE(TAG, "Unable to upsert event.", e) }
                        }
                    }
                    fileList.forEach { file ->
                        if (file.ownerOperatorId != null && file.ownerOperatorId!!.toLong() == repositoryManager.userId) {
                            runCatching {
                                // Files typed "signature" go to the signature upsert, and every
                                // other type goes to the generic file upsert.
                                if (file.type == "signature") {
                                    FileMigrations.upsertLegacySignature(repositoryManager, file)
                                } else {
                                    FileMigrations.upsertLegacyFile(repositoryManager, file)
                                }
                            }.onFailure { e -> logE(TAG, "Unable to upsert file.", e) }
                        }
                    }
                    // Equipment is handled inside the same task, after the failure, because each
                    // join needs both the element id and failureId.
                    equipmentList.forEach { pair ->
                        val equipment = pair.first

                        // A null category list is treated as empty.
                        val categories = equipment.categories ?: emptyList()

                        // The equipment's client is looked up by the equipment's own clientId and
                        // entityId. It can therefore differ from the failure's client.
                        val client: Client? = if (equipment.clientId != null) {
                            runCatching {
                                (Select()
                                    .from(Client::class.java)
                                    .where(Client_Table.client_id.eq(equipment.clientId))
                                    .and(Client_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                                    .and(Client_Table.owner_entity_id.eq(equipment.entityId))
                                    .querySingle()
                                        ?: Client()).also {
                                    it.clientId = equipment.clientId!!
                                    it.name = equipment.clientName
                                    if (equipment.ownerEntityId != null) it.ownerEntityId = equipment.ownerEntityId!!
                                }
                            }.getOrNull()
                        } else {
                            null
                        }

                        // equipment.localId is converted with toInt both for the query and for the
                        // new row's localId. Only client id and name come from the equipment for
                        // the client; the location gets the fuller set of local fields.
                        val location: Local? = if (equipment.localId != null) {
                            runCatching {
                                (Select()
                                    .from(Local::class.java)
                                    .where(Local_Table.local_id.eq(equipment.localId!!.toInt()))
                                    .and(Local_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
                                    .and(Local_Table.owner_entity_id.eq(equipment.entityId))
                                    .querySingle()
                                        ?: Local()).also {
                                    it.localId = equipment.localId!!.toInt()
                                    it.elementId = equipment.localElementId
                                    it.name = equipment.localName
                                    it.fullName = equipment.localFullName
                                    it.fullCode = equipment.localFullCode
                                    it.observation = equipment.localObservation
                                    it.localTypeName = equipment.localTypeName
                                    it.clientId = equipment.clientId?.toString()
                                }
                            }.getOrNull()
                        } else {
                            null
                        }

                        // This inner post is made while the outer task runs, so the categories,
                        // client and location are queued then, not while the loop above is
                        // posting. Note that the location upsert used here is not the one used for
                        // the failure's location.
                        Executor.postToRepository {
                            categories.forEach { category ->
                                runCatching { CategoryMigrations.upsertLegacyCategory(repositoryManager, category) }
                                    .onFailure { e -> logE(TAG, "Unable to upsert category.", e) }
                            }
                            runCatching {
                                client?.let { ClientMigrations.upsertLegacyClient(repositoryManager, it) }
                            }.onFailure { e -> logE(TAG, "Unable to upsert client.", e) }
                            runCatching {
                                location?.let { LocationMigrations.upsertLegacyLocation(repositoryManager, it) }
                            }.onFailure { e -> logE(TAG, "Unable to upsert location.", e) }
                        }

                        // The element upsert runs directly in the outer task, not in the inner
                        // post, so its id is available for the join right away.
                        val elementId: Long? = runCatching {
                            ElementMigrations.upsertLegacyEquipmentElement(repositoryManager, equipment)
                        }.onFailure { e -> logE(TAG, "Unable to upsert element.", e) }.getOrNull()

                        // A join is inserted only when both the element and the failure produced
                        // ids. Its third value is the equipment status text from the pair.
                        if (elementId != null && failureId != null) {
                            runCatching {
                                repositoryManager.database.equipmentFailureJoinDao().insert(
                                    EquipmentFailureJoin(
                                        elementId.toLong(),
                                        failureId,
                                        pair.second
                                    )
                                )
                            }.onFailure { e ->
                                logE(TAG, "Unable to join equipment and failure: $elementId - $failureId", e)
                            }
                        }
                    }
                }
            }
        }

        // Save every migration once all failures have been queued
        Executor.postToRepository {
            // Each migration helper is saved once after the batch. This block is posted after
            // every per-failure task posted by the loop.
            FailurePriorityMigrations.save()
            ClientMigrations.save()
            OperatorMigrations.save()
            ProblemMigrations.save()
            TypologyMigrations.save()
            LocationMigrations.save()
            CategoryMigrations.save()
            ElementMigrations.save()
            FailureMigrations.save()
            EventMigrations.save()
            FileMigrations.save()
        }
    }

    /**
     * Upserts the failure synchronously and returns that id. onFailureList then queues a second
     * upsert of the same failure, with its related records, but only when the current user owns
     * it.
     */
    fun onFailureNotification(repositoryManager: RepositoryManager, failure: Failure): Long? {
        val localId = FailureMigrations.upsertLegacyFailure(repositoryManager, failure)
        onFailureList(repositoryManager, listOf(failure))
        return localId
    }

    /**
     * Upserts and saves only the failure itself, off the caller's thread. Any exception is caught
     * by runCatching and not logged.
     */
    fun onFailureMainFragment(repositoryManager: RepositoryManager, failure: Failure) {
        Executor.doAsync {
            runCatching {
                FailureMigrations.upsertLegacyFailure(repositoryManager, failure)
                FailureMigrations.save()
            }
        }
    }
}
