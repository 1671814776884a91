/*
 * Adds the gatekeeper feature's Koin definitions to the module it receives. It registers six
 * factory definitions, each backed by a function object in this package, and one view model
 * definition. Koin resolves definitions only when they are requested, so the order of these calls
 * does not decide which dependency is built first.
 */
package com.jallelio.injection

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object GatekeeperKoinModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory(
            qualifier = null,
            definition = GatekeeperMapperFactory
        )

        module.factory(
            qualifier = null,
            definition = GatekeeperApiFactory
        )

        module.factory(
            qualifier = null,
            definition = GatekeeperRemoteFactory
        )

        module.factory(
            qualifier = null,
            definition = GatekeeperRepositoryFactory
        )

        module.factory(
            qualifier = null,
            definition = GetGatekeeperUseCaseFactory
        )

        module.factory(
            qualifier = null,
            definition = SubmitGatekeeperUseCaseFactory
        )

        // The view model DSL is used here instead of factory, so the Android view model lifecycle
        // keeps this instance rather than a new one being built on every lookup.
        module.viewModel(
            qualifier = null,
            definition = GatekeeperViewModelFactory
        )

    }
}
