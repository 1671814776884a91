/*
 * Holds one signature record, a name and a URL, together with the id, remote id, uuid, timestamp
 * and deletion fields that BaseModel requires.
 */
package com.jallelio.v3.repository.core.app.database.model.file

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * Each construction gives a new modelUuid from Security.uuid and a modifiedAt from
 * DateTime.currentTime; copy() keeps the source's values unless they are passed explicitly.
 */
data class SignatureModel(
    override var id: Long = 0,

    override var remoteId: String? = null,

    override var modelUuid: String = Security.uuid,

    override var workerUuid: String? = null,

    override var requestUuid: String? = null,

    override var modifiedAt: Long = DateTime.currentTime,

    override var deleted: Boolean = false,

    /**
     * The signature name.
     */
    var name: String = "",

    /**
     * The signature URL.
     */
    var url: String = ""
) : BaseModel
