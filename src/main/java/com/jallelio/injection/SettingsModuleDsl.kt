/*
 * Wires the settings feature into Koin. The transformer and three use cases are factories, so each
 * injection gets a new instance. The view model is registered with Koin's viewModel DSL, which
 * ties its lifetime to the owning screen.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.settings.GetUserSettingsUseCase
import com.jallelio.domain.feature.settings.ReSyncDatabaseUseCase
import com.jallelio.domain.feature.settings.UpdateUserSettingsUseCase
import com.jallelio.view.feature.settings.SettingsViewModel
import com.jallelio.view.feature.settings.model.SettingsTransformer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object SettingsModuleDsl : (Module) -> Unit {

    override operator fun invoke(module: Module) {
        module.factory<SettingsTransformer> {
            SettingsTransformer()
        }

        // Each use case takes one argument, and Koin picks it by the constructor's parameter type.
        module.factory<GetUserSettingsUseCase> {
            GetUserSettingsUseCase(get())
        }

        module.factory<UpdateUserSettingsUseCase> {
            UpdateUserSettingsUseCase(get())
        }

        module.factory<ReSyncDatabaseUseCase> {
            ReSyncDatabaseUseCase(get())
        }

        // All six arguments are resolved by type, in constructor order. Adding a parameter needs a
        // matching definition somewhere in the graph, or resolution fails when the view model is
        // created.
        module.viewModel {
            SettingsViewModel(
                get(),
                get(),
                get(),//StartDeviceLocationUseCase
                get(),//StopDeviceLocationUseCase
                get(),
                get()
            )
        }
    }

}
