/*
 * Koin definition function that obtains a LegacyReportInterface from NetworkService.
 */
package com.jallelio.injection

import com.jallelio.api.network.NetworkService
import com.jallelio.report.data.remote.legacy.LegacyReportInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LegacyReportFactory : Function2<Scope, DefinitionParameters, LegacyReportInterface> {

    /**
     * Scope and parameters are ignored, and the object keeps no state, so whether instances are
     * reused depends on how Koin registers it.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): LegacyReportInterface =
        NetworkService.createAndroidService(LegacyReportInterface::class.java)
}
