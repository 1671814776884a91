/*
 * Holds a problem area record that implements ProblemModel. Its constructor defaults fill
 * modelUuid from Security.uuid and modifiedAt from DateTime.currentTime.
 */
package com.jallelio.v3.repository.core.app.database.model.category

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

/**
 * Kotlin evaluates default arguments on each construction, so every instance built without them
 * reads both providers anew.
 */
data class ProblemAreaModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    override var name: String = "",
    override var description: String? = null
) : ProblemModel
