/*
 * Holds one locally stored report with the bookkeeping fields that BaseModel requires. The
 * defaults give a new instance a fresh uuid from Security and the current time, and add an
 * immutable name and type.
 */
package com.jallelio.report.data.local

import com.jallelio.report.data.ReportType
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

data class ReportModel(
        override var id: Long = 0,
        override var remoteId: String? = null,
        override var modelUuid: String = Security.uuid,
        override var workerUuid: String? = null,
        override var requestUuid: String? = null,
        override var modifiedAt: Long = DateTime.currentTime,
        override var deleted: Boolean = false,
        val name: String,
        val type: ReportType
) : BaseModel
