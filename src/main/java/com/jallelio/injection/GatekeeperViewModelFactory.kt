/*
 * Builds a GatekeeperViewModel from two values the caller passes in, the Android context and both
 * gatekeeper use cases taken from the Koin scope.
 */
package com.jallelio.injection

import android.content.Context
import com.jallelio.domain.feature.gatekeeper.GetGatekeeperUseCase
import com.jallelio.domain.feature.gatekeeper.SubmitGatekeeperUseCase
import com.jallelio.view.feature.gatekeeper.GatekeeperViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GatekeeperViewModelFactory : Function2<Scope, DefinitionParameters, GatekeeperViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GatekeeperViewModel {
        // Parameters are read by position. The caller must pass the dataset id first and the room
        // number second, both as Long. If one is absent or has another type, component1 or
        // component2 fails when the view model is resolved.
        val datasetId: Long = parameters.component1()
        val roomNumber: Long = parameters.component2()
        val context: Context = scope.androidContext()
        val getGatekeeperUseCase: GetGatekeeperUseCase = scope.get<GetGatekeeperUseCase>()
        val submitGatekeeperUseCase: SubmitGatekeeperUseCase = scope.get<SubmitGatekeeperUseCase>()
        // The constructor takes the context first, then the two ids, then the get and submit use
        // cases.
        return GatekeeperViewModel(context, datasetId, roomNumber, getGatekeeperUseCase, submitGatekeeperUseCase)
    }
}
