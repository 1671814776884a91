package com.jallelio.injection

import com.jallelio.view.feature.login.provisioning.ProvisioningViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val provisioningModule = module {
    // Koin resolves both use cases by type when the view model is created.
    viewModel {
        ProvisioningViewModel(
            getUserSettingsUC   = get(),
            updateUserSettingsUC  = get()
        )
    }
}
