/*
 * Adds the home screen's definitions to a module: a factory for the session info use case, and a
 * view model built by HomeViewModelFactory.
 */
package com.jallelio.injection

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object HomeKoinModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory(
            qualifier = null,
            definition = GetSessionInfoUseCaseFactory
        )

        module.viewModel(
            qualifier = null,
            definition = HomeViewModelFactory
        )

    }
}
