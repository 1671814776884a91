/*
 * Holds one entity record (a name with an optional license and logo) alongside the id, remote,
 * uuid, timestamp and deleted fields BaseModel declares.
 */
package com.jallelio.v3.repository.core.app.database.model.entity

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * Each instance built without arguments starts with id 0, not deleted, a fresh modelUuid and
 * modifiedAt set to construction time.
 */
data class EntityModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var name: String = "",
    var license: String? = null,
    var logo: String? = null
) : BaseModel
