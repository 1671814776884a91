/*
 * Holds one location record: sync metadata (ids, UUIDs, modification time, deleted flag) plus
 * naming fields, and links to its parent through either folderId or buildingId. getParent resolves
 * the direct parent through the repository's folder and building DAOs, checking the folder first.
 * getTree walks upward from the location through the folder chain to a root building and returns
 * the path ordered from root to this location. Both methods catch every Throwable, so lookup
 * failures give null or a partial list rather than an exception.
 */
package com.jallelio.v3.repository.core.app.database.model.location

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.category.ElementModel
import java.util.LinkedList

data class LocationModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,

    var remoteElementId: String? = null,
    var typologyId: Long? = null,
    var buildingId: Long? = null,
    var folderId: Long? = null,
    override var name: String = "",
    override var code: String? = null,
    var fullName: String = "",
    var fullCode: String? = null,
    override var observation: String? = null,
) : ElementModel {
    /**
     * If both ids resolve, the folder wins; the Throwable thrown when neither resolves is caught
     * at once, so callers get null.
     */
    fun getParent(repository: RepositoryManager): ElementModel? {
        return try {
            repository.folder.dao.get(folderId)
                ?: repository.building.dao.get(buildingId)
                ?: throw Throwable("A Location must have either a parent building or folder defined: $this")
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Example: this location is in folder F2, F2's parent is F1, and F1 has buildingId B; the
     * result is [B, F1, F2, this].
     */
    fun getTree(repository: RepositoryManager): LinkedList<ElementModel> {
        val nodes = LinkedList<ElementModel>()
        // On any failure the list built so far is returned, e.g. folders and this location with no
        // building at the front.
        try {
            nodes.add(this)

            // Get folder above our location, if any
            val startingNode = repository.folder.dao.get(folderId)

            // Rebuild the tree (upwards) and find the root building id
            val rootBuildingId = if (startingNode == null) {
                buildingId
            } else {
                nodes.addFirst(startingNode)
                // buildNodes returns the topmost folder, and its buildingId is the root building.
                buildNodes(repository, nodes, startingNode).buildingId
            }

            val building = repository.building.dao.get(rootBuildingId)
                ?: throw Throwable("A Location tree must have a root building.")

            // Add root building
            nodes.addFirst(building)
        } catch (throwable: Throwable) {
        }
        return nodes
    }

    /**
     * Prepends each parent folder and recurses until a folder has a non-null buildingId; a missing
     * parent throws, which getTree catches.
     */
    private fun buildNodes(
        repository: RepositoryManager,
        nodes: LinkedList<ElementModel>,
        node: FolderModel
    ): FolderModel {
        return if (node.buildingId != null)
            node

        else // Define the parent folder (node above)
            repository.folder.dao.get(node.parentFolderId)?.let { nodeAbove ->
                // Add node folder to the system tree
                nodes.addFirst(nodeAbove)
                // Add nodes above to the system tree recursively
                buildNodes(repository, nodes, nodeAbove)
            } ?: throw Throwable("A Folder must have either a parent building or folder defined.")
    }
}
