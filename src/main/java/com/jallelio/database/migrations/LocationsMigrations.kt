/*
 * Mirrors location records fetched through the repository into the legacy location store for the
 * current entity, with one entry point per kind of fetch. Each entry point reads the entity id
 * from PreferenceService and does nothing when it is null. Otherwise it passes every model to the
 * matching LocationMigrations getter with the final flag set to true, then calls
 * LocationMigrations.save() once.
 */
package com.jallelio.database.migrations

import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.model.LocationMigrations
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.location.BuildingModel
import com.jallelio.v3.repository.core.app.database.model.location.FolderModel
import com.jallelio.v3.repository.core.app.database.model.location.LocationModel

object LocationsMigrations {

    fun onPullLocationTree(
        repository: RepositoryManager,
        buildings: List<BuildingModel>,
        folders: List<FolderModel>,
        locations: List<LocationModel>
    ) {
        val entityId = PreferenceService.entityId
        if (entityId != null) {
            // Buildings are converted first, then folders, then locations, and save is called once
            // after all three passes rather than once per list.
            buildings.forEach { LocationMigrations.getLegacyBuilding(entityId, repository, it, true) }
            folders.forEach { LocationMigrations.getLegacyFolder(entityId, repository, it, true) }
            locations.forEach { LocationMigrations.getLegacyLocation(entityId, repository, it, true) }
            LocationMigrations.save()
        }
    }

    fun onBuildingList(
        repository: RepositoryManager,
        buildings: List<BuildingModel>
    ) {
        // This is the same guard as in the other entry points: with no stored entity id, nothing
        // is converted and save is never called.
        val entityId = PreferenceService.entityId
        if (entityId != null) {
            buildings.forEach { LocationMigrations.getLegacyBuilding(entityId, repository, it, true) }
            LocationMigrations.save()
        }
    }

    fun onFolderList(
        repository: RepositoryManager,
        folders: List<FolderModel>
    ) {
        val entityId = PreferenceService.entityId
        if (entityId != null) {
            folders.forEach { LocationMigrations.getLegacyFolder(entityId, repository, it, true) }
            LocationMigrations.save()
        }
    }

    fun onLocationList(
        repository: RepositoryManager,
        locations: List<LocationModel>
    ) {
        val entityId = PreferenceService.entityId
        if (entityId != null) {
            locations.forEach { LocationMigrations.getLegacyLocation(entityId, repository, it, true) }
            LocationMigrations.save()
        }
    }
}
