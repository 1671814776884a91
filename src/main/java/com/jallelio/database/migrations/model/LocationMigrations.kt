/*
 * Converts location data between the newer building, folder and location models and legacy `Local`
 * rows, in both directions. The `getLegacy*` methods reuse the `Local` row that matches the remote
 * id, operator and owner entity, or start a new one. They copy fields and walk up parent links to
 * build `fullName`, `fullCode`, client, entity and address. The `upsert*` methods write a `Local`
 * back into the newer DAOs and record the resulting id in `roomId`. Changed `Local` rows wait in
 * one shared queue until `save()` writes them all.
 */
package com.jallelio.database.migrations.model

import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.Typology
import com.jallelio.database.model.Typology_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.v3.extensions.isNotNull
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.repository.core.app.database.model.location.FolderModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel
import com.raizlabs.android.dbflow.sql.language.Select

import java.util.concurrent.ConcurrentLinkedQueue

object LocationMigrations {
    /**
     * Shared by every caller of this object. It holds `Local` rows waiting for `save()`. Its
     * concurrent type lets several threads add at once. The same object can be queued more than
     * once and would then be saved more than once.
     */
    private val legacyModelQueue = ConcurrentLinkedQueue<Local>()

    fun getLegacyBuilding(
        entityId: String?,
        repository: RepositoryManager,
        building: BuildingModel,
        addToQueue: Boolean = false
    ): Local {
        // Matches on remote id, the current operator and the owner entity, so the same building
        // seen again updates its existing legacy row. A remote id that is not numeric makes
        // `toInt()` throw `NumberFormatException`.
        val local = Select().from(Local::class.java)
            .where(Local_Table.local_id.eq(building.remoteId?.toInt()))
            .and(Local_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(Local_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle()
            ?: Local()

        // Links the legacy row to the newer model's local id. The upsert methods use `roomId ==
        // null` to tell whether that link is still missing.
        local.roomId = building.id
        // A null `entityId` leaves any owner entity already on a reused row unchanged.
        if (entityId != null) {
            local.ownerEntityId = entityId.toInt()
        }
        local.ownerOperatorId = repository.userId.toInt()
        if (building.remoteId != null) {
            local.localId = building.remoteId!!.toInt()
        }
        local.name = building.name
        local.code = building.code
        // A building is the root of the hierarchy, so its full name and code are just its own.
        // Folders and locations prefix them with their parents.
        local.fullName = building.name
        local.fullCode = building.code
        local.type = "buildings"
        local.observation = building.observation
        // `upsertLegacyLocal` checks `isReal` only for rows with a parent, so buildings are routed
        // by their blank `parentId` instead.
        local.isReal = true

        // The entity is looked up only through a found client. Without a client, `clientId` and
        // `entityId` keep their previous values.
        repository.client.dao.get(building.clientId)?.also {
            if (it.remoteId != null) {
                local.clientId = it.remoteId
            }
            repository.entity.dao.get(it.entityId)?.also { entity ->
                local.entityId = entity.remoteId?.toInt()
            }
        }

        repository.address.dao.get(building.addressId)?.also {
            local.address = it.address
            local.postalCode = it.postalCode
            local.city = it.city
        }

        if (addToQueue) {
            legacyModelQueue.add(local)
        }

        return local
    }

    /**
     * Returns null and changes nothing when the legacy row has no `localId`. An existing building
     * with the same remote id is updated rather than duplicated, because `copy` keeps its other
     * fields, such as its local id.
     */
    fun upsertLegacyBuilding(repository: RepositoryManager, legacyLocal: Local): Long? {
        val remoteId = legacyLocal.localId?.toString() ?: return null

        val building = repository.building.dao.getByRemoteId(remoteId) ?: BuildingModel()
        val clientId = repository.client.dao.getByRemoteId(legacyLocal.clientId)?.id
        val addressId = AddressMigrations.getUpsertByValues(
            repository,
            legacyLocal.address,
            legacyLocal.postalCode,
            legacyLocal.city
        )
        val upsertBuildingId = repository.building.dao.upsert(
            building.copy(
                remoteId = remoteId,
                clientId = clientId,
                addressId = addressId,
                name = legacyLocal.name.orEmpty(),
                code = legacyLocal.code,
                observation = legacyLocal.observation
            )
        )
        // Queued so that `save()` writes the new `roomId` back to the legacy table. Rows already
        // linked are not queued again here.
        if (legacyLocal.roomId == null) {
            legacyLocal.roomId = upsertBuildingId
            // Update the legacy building to prevent add it twice
            legacyModelQueue.add(legacyLocal)
        }

        return upsertBuildingId
    }

    fun getLegacyFolder(
        entityId: String?,
        repository: RepositoryManager,
        folder: FolderModel,
        addToQueue: Boolean = false
    ): Local {
        val local = Select().from(Local::class.java)
            .where(Local_Table.local_id.eq(folder.remoteId?.toInt()))
            .and(Local_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(Local_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle()
            ?: Local()

        local.roomId = folder.id
        if (entityId != null) {
            local.ownerEntityId = entityId.toInt()
        }
        local.ownerOperatorId = repository.userId.toInt()
        if (folder.remoteId != null) {
            local.localId = folder.remoteId!!.toInt()
        }
        local.name = folder.name
        local.code = folder.code
        local.fullName = folder.name
        local.fullCode = folder.code
        local.type = "locations-folders"
        local.observation = folder.observation
        // False marks the row as a folder, and `upsertLegacyLocal` sends non-real rows that have a
        // parent to `upsertLegacyFolder`.
        local.isReal = false

        val building: BuildingModel?
        if (folder.parentFolderId.isNotNull) {
            // For a nested folder, `parentId` is the direct parent folder's remote id. Example:
            // building "B1" holds folder "F1", which holds "F2". `fullCode` grows from "F2" to
            // "F1.F2" here and to "B1.F1.F2` once the building is found.
            building = repository.folder.dao.get(folder.parentFolderId)?.also {
                local.parentId = it.remoteId?.toInt()
                local.fullName = "${it.name} - ${local.fullName}"
                local.fullCode = "${it.code}.${local.fullCode}"
            }?.let {
                try {
                    var parent: FolderModel = it
                    // Climbs the chain until an ancestor has a `buildingId` or has no parent. If
                    // an ancestor cannot be loaded, or anything throws, the building becomes null,
                    // but the prefixes added so far stay in the name and code.
                    while (parent.buildingId == null && parent.parentFolderId != null) {
                        parent.parentFolderId?.also {
                            parent = repository.folder.dao.get(it) ?: return@let null
                            local.fullName = "${parent.name} - ${local.fullName}"
                            local.fullCode = "${parent.code}.${local.fullCode}"
                        }
                    }
                    parent.buildingId
                } catch (e: Throwable) {
                    null
                }
            }?.let {
                repository.building.dao.get(it)
            }
        } else {
            // A folder directly under a building takes the building's remote id as `parentId`. The
            // same id then also becomes `rootParentId` below.
            building = repository.building.dao.get(folder.buildingId)?.also {
                local.parentId = it.remoteId?.toInt()
            }
        }
        // Adds the root prefix and copies `rootParentId`, client, entity and address from the
        // building that owns the whole chain.
        building?.also {
            local.fullName = "${it.name} - ${local.fullName}"
            local.fullCode = "${it.code}.${local.fullCode}"
            if (it.remoteId != null) {
                local.rootParentId = it.remoteId?.toInt()
            }
            repository.client.dao.get(it.clientId)?.also { client ->
                if (client.remoteId != null) {
                    local.clientId = client.remoteId
                }
                repository.entity.dao.get(client.entityId)?.also { entity ->
                    local.entityId = entity.remoteId?.toInt()
                }
            }
            repository.address.dao.get(it.addressId)?.also { address ->
                local.address = address.address
                local.postalCode = address.postalCode
                local.city = address.city
            }
        }

        if (addToQueue) {
            legacyModelQueue.add(local)
        }

        return local
    }

    /**
     * Reached only through `upsertLegacyLocal`, when the row has a parent and is not marked real.
     */
    private fun upsertLegacyFolder(repository: RepositoryManager, legacyLocal: Local): Long? {
        val remoteId = legacyLocal.localId?.toString() ?: return null

        val folder = repository.folder.dao.getByRemoteId(remoteId) ?: FolderModel()
        // The parent remote id is looked up as a building and as a folder, filling buildingId and parentFolderId.
        val buildingId = legacyLocal.parentId?.toString().orEmpty().let {
            // A null `parentId` becomes an empty-string lookup. The pair's first item feeds
            // `buildingId` and its second feeds `parentFolderId`.
            repository.building.dao.getByRemoteId(it)?.id to
                repository.folder.dao.getByRemoteId(it)?.id
        }
        val upsertFolderId = repository.folder.dao.upsert(
            folder.copy(
                remoteId = remoteId,
                buildingId = buildingId.first,
                parentFolderId = buildingId.second,
                name = legacyLocal.name.orEmpty(),
                code = legacyLocal.code,
                observation = legacyLocal.observation
            )
        )
        if (legacyLocal.roomId == null) {
            legacyLocal.roomId = upsertFolderId
            // Update the legacy folder to prevent add it twice
            legacyModelQueue.add(legacyLocal)
        }

        return upsertFolderId
    }

    fun getLegacyLocation(
        entityId: String?,
        repository: RepositoryManager,
        location: LocationModel,
        addToQueue: Boolean = false
    ): Local {
        val local = Select().from(Local::class.java)
            .where(Local_Table.local_id.eq(location.remoteId?.toInt()))
            .and(Local_Table.owner_operator_id.eq(repository.userId.toInt()))
            .and(Local_Table.owner_entity_id.eq(entityId?.toInt()))
            .querySingle()
            ?: Local()

        local.roomId = location.id
        if (entityId != null) {
            local.ownerEntityId = entityId.toInt()
        }
        local.ownerOperatorId = repository.userId.toInt()
        if (location.remoteId != null) {
            local.localId = location.remoteId!!.toInt()
        }
        local.name = location.name
        local.code = location.code
        local.fullName = location.name
        local.fullCode = location.code
        local.type = "locations"
        local.observation = location.observation
        local.isReal = true
        // Locations are always leaves in the legacy hierarchy.
        local.hasChild = false
        if (location.remoteElementId != null) {
            local.elementId = location.remoteElementId!!.toInt()
        }

        val building: BuildingModel?
        if (location.folderId.isNotNull) {
            // As in `getLegacyFolder`, the direct folder's remote id becomes `parentId`, and the
            // chain is walked up to a building to prefix names and codes.
            building = repository.folder.dao.get(location.folderId)?.also {
                local.parentId = it.remoteId?.toInt()
                local.fullName = "${it.name} - ${local.fullName}"
                local.fullCode = "${it.code}.${local.fullCode}"
            }?.let {
                try {
                    var parent: FolderModel = it
                    while (parent.buildingId == null && parent.parentFolderId != null) {
                        parent.parentFolderId?.also {
                            parent = repository.folder.dao.get(it) ?: return@let null
                            local.fullName = "${parent.name} - ${local.fullName}"
                            local.fullCode = "${parent.code}.${local.fullCode}"
                        }
                    }
                    parent.buildingId
                } catch (e: Throwable) {
                    null
                }
            }?.let {
                repository.building.dao.get(it)
            }
        } else {
            // Without a folder, the building is the direct parent, so `parentId` and
            // `rootParentId` both end up holding its remote id.
            building = repository.building.dao.get(location.buildingId)?.also {
                local.parentId = it.remoteId?.toInt()
            }
        }
        building?.also {
            local.fullName = "${it.name} - ${local.fullName}"
            local.fullCode = "${it.code}.${local.fullCode}"
            if (it.remoteId != null) {
                local.rootParentId = it.remoteId?.toInt()
            }
            repository.client.dao.get(it.clientId)?.also { client ->
                if (client.remoteId != null) {
                    local.clientId = client.remoteId
                }
                repository.entity.dao.get(client.entityId)?.also { entity ->
                    local.entityId = entity.remoteId?.toInt()
                }
            }
            repository.address.dao.get(it.addressId)?.also { address ->
                local.address = address.address
                local.postalCode = address.postalCode
                local.city = address.city
            }
        }
        // Sets both the typology name and the matching legacy `Typology` row built by
        // `TypologyMigrations.getLegacyTypology`.
        repository.typology.dao.get(location.typologyId)?.also { typology ->
            local.localTypeName = typology.name
            local.typology = TypologyMigrations.getLegacyTypology(entityId, repository, typology)
        }

        if (addToQueue) {
            legacyModelQueue.add(local)
        }

        return local
    }

    /**
     * Returns null without changes when `localId` is missing. Otherwise it updates the location
     * with the same remote id, or creates one.
     */
    fun upsertLegacyLocation(repository: RepositoryManager, legacyLocal: Local): Long? {
        val remoteId = legacyLocal.localId?.toString() ?: return null

        val location = repository.location.dao.getByRemoteId(remoteId) ?: LocationModel()
        // Maps the legacy typology to the newer one in two steps: first the legacy `Typology` row
        // for this operator and entity, then the newer typology whose remote id equals its
        // `localTypeId`. If either step finds nothing, `typologyId` is null.
        val typologyId = Select().from(Typology::class.java)
            .where(Typology_Table.local_type_id.eq(legacyLocal.typology?.localTypeId))
            .and(Typology_Table.owner_operator_id.eq(legacyLocal.ownerOperatorId))
            .and(Typology_Table.owner_entity_id.eq(legacyLocal.ownerEntityId))
            .querySingle()?.localTypeId?.let {
                repository.typology.dao.getByRemoteId(it.toString())?.id
            }
        // Prefers the stored element id and otherwise falls back to the id on the attached element
        // object.
        val elementId = legacyLocal.elementId ?: legacyLocal.element?.elementId
        // `buildingId` comes from `rootParentId` and `folderId` from `parentId`. For a location
        // placed directly in a building, `parentId` holds the building's id, so `folderId` is set
        // only if a folder has that same remote id.
        val upsertLocationId = repository.location.dao.upsert(
            location.copy(
                remoteId = remoteId,
                remoteElementId = elementId?.toString(),
                typologyId = typologyId,
                buildingId = repository.building.dao.getByRemoteId(
                    legacyLocal.rootParentId?.toString()
                )?.id,
                folderId = repository.folder.dao.getByRemoteId(
                    legacyLocal.parentId?.toString()
                )?.id,
                name = legacyLocal.name.orEmpty(),
                code = legacyLocal.code,
                fullName = legacyLocal.fullName.orEmpty(),
                fullCode = legacyLocal.fullCode,
                observation = legacyLocal.observation
            )
        )
        if (legacyLocal.roomId == null) {
            legacyLocal.roomId = upsertLocationId
            // Update the legacy location to prevent add it twice
            legacyModelQueue.add(legacyLocal)
        }

        return upsertLocationId
    }

    /**
     * Single entry point that routes a legacy row to the right upsert by its shape.
     */
    fun upsertLegacyLocal(repository: RepositoryManager, legacyLocal: Local): Long? {
        legacyLocal.localId ?: return null

        val parentRemoteId = legacyLocal.parentId?.toString().orEmpty()
        // Example: a row with `parentId` 12 and `isReal` false goes to the folder branch. A row
        // with no `parentId` is treated as a building, whatever its `isReal` says.
        return if (parentRemoteId.isBlank()) {
            // BUILDING
            upsertLegacyBuilding(repository, legacyLocal)
        } else if (legacyLocal.isReal == true) {
            // LOCATION
            upsertLegacyLocation(repository, legacyLocal)
        } else {
            // FOLDER
            upsertLegacyFolder(repository, legacyLocal)
        }?.also {
            // Each branch already sets `roomId` and queues the row when it was null. This block
            // acts only if that did not happen, so the row is not queued twice.
            if (legacyLocal.roomId == null) {
                legacyLocal.roomId = it
                // Update the legacy location to prevent add it twice
                legacyModelQueue.add(legacyLocal)
            }
        }
    }

    /**
     * The queued rows are taken off the queue and saved in one call.
     */
    fun save() {
        // `poll()` returns null on an empty queue, which ends the sequence. Rows added by other
        // threads while it drains may be included in this batch or left for the next call.
        BaseModel.saveAll(generateSequence { legacyModelQueue.poll() }.toList())
    }
}
