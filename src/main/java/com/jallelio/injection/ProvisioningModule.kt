/*
 * Koin module body that registers ProvisioningViewModel as a view model, resolving both of its
 * user-settings use cases from the container.
 */
package com.jallelio.injection

import com.jallelio.view.feature.login.provisioning.ProvisioningViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

internal val provisioningModuleDefinition: ModuleDeclaration = {
    viewModel {
        ProvisioningViewModel(
            getUserSettingsUseCase = get(),
            updateUserSettingsUseCase = get()
        )
    }
}
