/*
 * Defines a supplier record that fills in BaseModel's identity, timestamp and deleted fields and
 * adds a name, empty by default, and an optional code.
 */
package com.jallelio.v3.repository.core.app.database.model.entity

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * As a data class, its equality and copy() cover all nine constructor properties, so two suppliers
 * with the same name still differ when id or modifiedAt differ.
 */
data class SupplierModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var name: String = "",
    var code: String? = null,
) : BaseModel
