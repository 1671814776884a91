/*
 * Passes the report-sending parameters straight to the email dispatcher and returns the
 * SendReportResult it gives back.
 */
package com.jallelio.domain.feature.report.send

import com.jallelio.domain.repository.EmailDispatcherInterface
import com.jallelio.domain.usecase.UseCase

class SendReportUseCase(
    private val emailDispatcher: EmailDispatcherInterface
) : UseCase<SendReportParams, SendReportResult>() {
    override val TAG = "SendReportUseCase"

    override suspend fun execute(params: SendReportParams?): SendReportResult {
        return if (params != null) {
            emailDispatcher.sendEmail(params)
        } else {
            // Null params count as a caller error, so this throws instead of returning a
            // SendReportResult.Error.
            throw IllegalArgumentException("invalid params")
        }
    }
}
