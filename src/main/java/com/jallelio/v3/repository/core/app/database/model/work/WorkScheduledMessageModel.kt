/*
 * Holds a message tied to scheduled work by workScheduledId, filling in every MessageModel and
 * BaseModel property with defaults.
 */
package com.jallelio.v3.repository.core.app.database.model.work

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.message.MessageModel

data class WorkScheduledMessageModel(

    override var id: Long = 0L,

    override var remoteId: String? = null,

    override var modelUuid: String = Security.uuid,

    override var workerUuid: String? = null,

    override var requestUuid: String? = null,

    override var modifiedAt: Long = DateTime.currentTime,

    override var deleted: Boolean = false,

    override var operatorId: Long? = null,

    var workScheduledId: Long? = null,

    override var message: String = "",

    override var isPublic: Boolean = true,

    override var createdAt: Long = DateTime.currentTime,

    override var sentAt: Long? = null,

    ) : MessageModel
