/*
 * Sends a report email from SendReportParams and returns a SendReportResult through a plain,
 * non-suspending call.
 */
package com.jallelio.domain.repository

import com.jallelio.domain.feature.report.send.SendReportParams
import com.jallelio.domain.feature.report.send.SendReportResult

interface EmailDispatcherInterface {
	fun sendEmail(params: SendReportParams): SendReportResult
}
