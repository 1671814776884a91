/*
 * Koin definition function that builds a FailureObservationViewModel for one failure, using the id
 * the caller passes in.
 */
package com.jallelio.injection

import com.jallelio.ui.activity.observation.FailureObservationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FailureObservationViewModelFactory : Function2<Scope, DefinitionParameters, FailureObservationViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): FailureObservationViewModel {

        // The caller must put the failure id first in the parameters, as a Long, or this
        // destructuring fails.
        val (failureId: Long) = parameters

        return FailureObservationViewModel(failureId)
    }
}
