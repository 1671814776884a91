/*
 * Koin definition function that builds a PreviewReportUseCase from the scope's Context and the
 * report member of RepositoryManager.
 */
package com.jallelio.injection

import android.content.Context
import com.jallelio.report.domain.download.PreviewReportUseCase
import com.jallelio.v3.repository.RepositoryManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreviewReportFactory : Function2<Scope, DefinitionParameters, PreviewReportUseCase> {
    /**
     * Context and RepositoryManager must already be registered in the scope, or the get calls
     * fail.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): PreviewReportUseCase =
        PreviewReportUseCase(
            scope.get<Context>(),
            scope.get<RepositoryManager>().report
        )
}
