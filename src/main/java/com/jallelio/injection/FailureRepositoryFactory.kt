/*
 * Koin definition function that builds the FailureRepository behind FailureRepositoryInterface. It
 * joins the local, remote and scheduler sources resolved from the scope and ignores its
 * parameters.
 */
package com.jallelio.injection

import com.jallelio.data.feature.failure.FailureRepository
import com.jallelio.data.feature.failure.local.FailureLocalInterface
import com.jallelio.data.feature.failure.remote.FailureRemoteInterface
import com.jallelio.data.feature.failure.scheduler.FailureSchedulerInterface
import com.jallelio.domain.repository.FailureRepositoryInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FailureRepositoryFactory : Function2<Scope, DefinitionParameters, FailureRepositoryInterface> {

    override fun invoke(scope: Scope, params: DefinitionParameters): FailureRepositoryInterface {
        // The remote source is resolved through FailureRemoteFactory's type, and that in turn
        // needs FailureApi. Resolving the repository therefore pulls in that whole chain.
        return FailureRepository(
            scope.get<FailureLocalInterface>(),
            scope.get<FailureRemoteInterface>(),
            scope.get<FailureSchedulerInterface>()
        )
    }
}
