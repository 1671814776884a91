/*
 * Defines an operator record that implements ReporterModel's contact fields and adds account,
 * language, timezone, costPerHour and an optional entityId, with the table name "operator" held as
 * a compile-time constant.
 */
package com.jallelio.v3.repository.core.app.database.model.entity

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

/**
 * The modelUuid and modifiedAt defaults are evaluated on every constructor call that omits them,
 * so each new instance reads Security.uuid and DateTime.currentTime separately.
 */
data class OperatorModel(
    override var id: Long = 0,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var entityId: Long? = null,
    override var name: String = "",
    override var email: String = "",
    var account: String = "",
    override var phone: String? = null,
    override var cellphone: String? = null,
    var language: String? = null,
    var timezone: String? = null,
    var costPerHour: Float? = null,
) : ReporterModel {
    companion object {
        const val table = "operator"
    }
}
