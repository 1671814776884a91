/*
 * Stores a text message attached to a failure, with the same sync fields as the event models; new
 * instances default to public, empty text, unsent (sentAt null), and creation and modification
 * times from DateTime.currentTime.
 */
package com.jallelio.v3.repository.core.app.database.model.failure

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.message.MessageModel

/**
 * failureId defaults to null, so the link to a failure is set separately.
 */
data class FailureMessageModel(

    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,

    override var operatorId: Long? = null,
    var failureId: Long? = null,
    override var message: String = "",
    override var isPublic: Boolean = true,
    override var createdAt: Long = DateTime.currentTime,
    override var sentAt: Long? = null

) : MessageModel
