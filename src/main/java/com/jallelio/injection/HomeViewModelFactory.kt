/*
 * Builds a HomeViewModel by taking four use cases from the Koin scope and passing them to its
 * constructor in a fixed order. No definition parameters are read.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.failure.GetFailureCountUseCase
import com.jallelio.domain.feature.home.GetSessionInfoUseCase
import com.jallelio.domain.feature.locationawareness.StartDeviceLocationUseCase
import com.jallelio.domain.feature.login.LogoutUseCase
import com.jallelio.view.feature.home.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelFactory : Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel {
        val sessionInfoUseCase: GetSessionInfoUseCase = scope.get<GetSessionInfoUseCase>()
        // HomeKoinModule registers only the session info use case. The logout, device location and
        // failure count use cases must be bound by other modules loaded into the same Koin
        // context. Otherwise these lookups fail when the view model is created.
        val logoutUseCase: LogoutUseCase = scope.get<LogoutUseCase>()
        val startDeviceLocationUseCase: StartDeviceLocationUseCase = scope.get<StartDeviceLocationUseCase>()
        val getFailureCountUseCase: GetFailureCountUseCase = scope.get<GetFailureCountUseCase>()
        return HomeViewModel(sessionInfoUseCase, logoutUseCase, startDeviceLocationUseCase, getFailureCountUseCase)
    }
}
