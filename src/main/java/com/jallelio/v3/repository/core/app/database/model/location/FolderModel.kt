/*
 * Holds one folder record in the same ElementModel shape as BuildingModel, adding nullable
 * buildingId and parentFolderId links; nothing here checks that their targets exist.
 */
package com.jallelio.v3.repository.core.app.database.model.location

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.category.ElementModel

/**
 * An id of 0 is only the default; remoteId, workerUuid and requestUuid stay null until set, and
 * copy() keeps the original modelUuid unless a new one is passed.
 */
data class FolderModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.getUuid(),
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var buildingId: Long? = null,
    var parentFolderId: Long? = null,
    override var name: String = "",
    override var code: String? = null,
    override var observation: String? = null
) : ElementModel
