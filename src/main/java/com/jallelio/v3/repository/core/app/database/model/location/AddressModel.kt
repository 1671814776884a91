/*
 * Holds one address record: a non-null address string plus optional postal code, city, country,
 * coordinates and schedules, alongside the BaseModel bookkeeping fields.
 */
package com.jallelio.v3.repository.core.app.database.model.location

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * A bare AddressModel() has an empty address and null everywhere else. Latitude and longitude are
 * separate nullables, so one may be set without the other. modelUuid and modifiedAt are read on
 * each construction.
 */
data class AddressModel(
    override var id: Long = 0,

    override var remoteId: String? = null,

    override var modelUuid: String = Security.uuid,

    override var workerUuid: String? = null,

    override var requestUuid: String? = null,

    override var modifiedAt: Long = DateTime.currentTime,

    override var deleted: Boolean = false,

    var address: String = "",
    var postalCode: String? = null,
    var city: String? = null,
    var country: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var schedules: String? = null
) : BaseModel
