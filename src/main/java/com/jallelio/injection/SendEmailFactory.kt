/*
 * Koin definition function that builds a SendEmailUseCase around the LegacyReportInterface
 * resolved from the scope.
 */
package com.jallelio.injection

import com.jallelio.report.data.remote.legacy.LegacyReportInterface
import com.jallelio.report.domain.send.SendEmailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendEmailFactory : Function2<Scope, DefinitionParameters, SendEmailUseCase> {
    /**
     * Definition parameters are ignored, and LegacyReportInterface must already be registered, for
     * example through LegacyReportFactory.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): SendEmailUseCase =
        SendEmailUseCase(scope.get<LegacyReportInterface>())
}
