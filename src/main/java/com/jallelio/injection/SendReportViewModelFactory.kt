/*
 * Koin definition function that builds a SendReportViewModel from three caller-supplied
 * parameters, plus two use cases and the report repository resolved from the scope.
 */
package com.jallelio.injection

import com.jallelio.report.data.ReportType
import com.jallelio.report.domain.download.PreviewReportUseCase
import com.jallelio.report.domain.send.SendEmailUseCase
import com.jallelio.report.view.SendReportViewModel
import com.jallelio.v3.repository.RepositoryManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Description: Factory for the SendReportViewModel dependency injection
 *
 * Special Notes: Requires parameters: Person Name, Language and the current Report Type.
 *
 */

internal object SendReportViewModelFactory : Function2<Scope, DefinitionParameters, SendReportViewModel> {
    /**
     * Parameters are read by position, so callers must pass two Strings and then a ReportType in
     * that order; a missing or mistyped element makes elementAt fail.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendReportViewModel =
        SendReportViewModel(
            id          = parameters.elementAt(0, String::class),
            data        = parameters.elementAt(1, String::class),
            reportType  = parameters.elementAt(2, ReportType::class),
            previewUseCase = scope.get<PreviewReportUseCase>(),
            sendEmailUseCase = scope.get<SendEmailUseCase>(),
            reportRepository = scope.get<RepositoryManager>().report
        )
}
