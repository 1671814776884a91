/*
 * Declares the message fields that a model adds on top of BaseModel; WorkScheduledMessageModel
 * implements them.
 */
package com.jallelio.v3.repository.core.app.database.model.message

import com.jallelio.v3.repository.core.app.database.model.BaseModel

interface MessageModel : BaseModel {
    var operatorId: Long?
    var message: String
    var isPublic: Boolean
    var createdAt: Long
    var sentAt: Long?
}
