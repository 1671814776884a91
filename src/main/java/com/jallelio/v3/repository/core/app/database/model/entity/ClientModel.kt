/*
 * Holds one client record with the shared BaseModel sync fields, a name, code and nif, and
 * optional entity and address ids.
 */
package com.jallelio.v3.repository.core.app.database.model.entity

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * Only name is non-null and defaults to empty, and every new instance gets its own uuid and
 * timestamp from its defaults.
 */
data class ClientModel(
    override var id: Long = 0L,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var entityId: Long? = null,
    var addressId: Long? = null,
    var name: String = "",
    var code: String? = null,
    var nif: String? = null
) : BaseModel
