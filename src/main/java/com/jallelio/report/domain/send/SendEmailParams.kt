/*
 * Inputs for one report send: report id and type, an extra address, and the chosen contacts.
 */
package com.jallelio.report.domain.send

import com.jallelio.report.data.ReportType
import com.jallelio.report.data.remote.legacy.ContactData

data class SendEmailParams(

    val id: String,

    val reportType: ReportType,

    val otherEmail: String,

    val recipients: List<ContactData>
)
