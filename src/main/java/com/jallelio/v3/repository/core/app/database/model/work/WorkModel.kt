/*
 * Holds a work record for the database layer with its BaseModel bookkeeping fields; as a data
 * class, its equality, hashCode and copy cover every constructor property.
 */
package com.jallelio.v3.repository.core.app.database.model.work

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

data class WorkModel(

    override var id: Long = 0L,

    override var remoteId: String? = null,

    override var modelUuid: String = Security.uuid,

    override var workerUuid: String? = null,

    override var requestUuid: String? = null,

    override var modifiedAt: Long = DateTime.currentTime,

    override var deleted: Boolean = false,

    var supplierId: Long? = null,

    var name: String = "",

    var description: String? = null,

    var periodicity: String? = null,

    ) : BaseModel
