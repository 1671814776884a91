/*
 * Holds a problem type record that implements ProblemModel. It has the same defaulted BaseModel
 * fields as ProblemAreaModel, plus a nullable problemAreaId.
 */
package com.jallelio.v3.repository.core.app.database.model.category

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

data class ProblemTypeModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,

    var problemAreaId: Long? = null,

    override var name: String = "",
    override var description: String? = null
) : ProblemModel
