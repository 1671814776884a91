/*
 * Koin definition function that supplies FailureSchedulerInterface as a FailureScheduler backed by
 * the WorkService in the scope.
 */
package com.jallelio.injection

import com.jallelio.data.feature.failure.scheduler.FailureSchedulerInterface
import com.jallelio.v3.feature.failure.scheduler.FailureScheduler
import com.jallelio.v3.feature.worker.WorkService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FailureSchedulerFactory : Function2<Scope, DefinitionParameters, FailureSchedulerInterface> {

    override fun invoke(scope: Scope, params: DefinitionParameters): FailureSchedulerInterface {
        // The WorkService is the only dependency, so this can be resolved whenever the scope can
        // provide WorkService.
        return FailureScheduler(scope.get<WorkService>())
    }
}
