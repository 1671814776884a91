/*
 * Holds one contact record (name, email and optional phone and cellphone) together with the id,
 * uuid, timestamp and deleted fields that ReporterModel declares.
 */
package com.jallelio.v3.repository.core.app.database.model.entity

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

/**
 * Defaults are evaluated on each construction, so every new contact gets its own modelUuid and its
 * creation time as modifiedAt.
 */
data class ContactModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    override var name: String = "",
    override var email: String = "",
    override var phone: String? = null,
    override var cellphone: String? = null
) : ReporterModel {
    companion object {
        /**
         * Compile-time table name, usable wherever a constant string is required.
         */
        const val table = "contact"
    }
}
