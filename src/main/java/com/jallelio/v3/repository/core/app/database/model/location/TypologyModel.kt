/*
 * Holds a typology record: the shared sync metadata fields plus a name, all with defaults so an
 * instance can be built with no arguments.
 */
package com.jallelio.v3.repository.core.app.database.model.location

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * The modelUuid and modifiedAt defaults are read from Security.uuid and DateTime.currentTime each
 * time an instance is constructed.
 */
data class TypologyModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var name: String = ""
) : BaseModel
