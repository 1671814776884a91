/*
 * Holds one building record as a mutable data class meeting the ElementModel contract, with
 * clientId and addressId as optional links that are null by default.
 */
package com.jallelio.v3.repository.core.app.database.model.location

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.category.ElementModel

/**
 * Each construction without explicit values calls Security.getUuid() and reads
 * DateTime.currentTime again; data-class equality compares these fields too, so two fresh
 * instances with equal names are unequal.
 */
data class BuildingModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.getUuid(),
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var clientId: Long? = null,
    var addressId: Long? = null,
    override var name: String = "",
    override var code: String? = null,
    override var observation: String? = null
) : ElementModel
