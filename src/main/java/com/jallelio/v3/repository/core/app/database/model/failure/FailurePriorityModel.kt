package com.jallelio.v3.repository.core.app.database.model.failure

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * FailurePriorityModel is a priority of a failure, with its numeric value and name
 */
data class FailurePriorityModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var value: Int = 0,
    var name: String = ""
) : BaseModel
