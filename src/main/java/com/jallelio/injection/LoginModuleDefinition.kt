/*
 * Registers the login feature in a Koin module: seven login use cases as factories, each created
 * by its own factory object, and a LoginViewModel built from five of them. Because they are
 * registered as factories, every resolution gets a fresh use case.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.login.AutoLoginUseCase
import com.jallelio.domain.feature.login.FastLoginUseCase
import com.jallelio.domain.feature.login.LoginWithCredentialsUseCase
import com.jallelio.domain.feature.login.LoginWithNfcUseCase
import com.jallelio.domain.feature.login.LoginWithSsoTokenUseCase
import com.jallelio.domain.feature.login.LogoutUseCase
import com.jallelio.domain.feature.login.ValidateSsoLoginUseCase
import com.jallelio.view.extensions.hasLocationPermissions
import com.jallelio.view.feature.login.LoginViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object LoginModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            factory<FastLoginUseCase>(definition = FastLoginFactory)
            factory<LoginWithNfcUseCase>(definition = LoginWithNfcFactory)
            factory<LoginWithSsoTokenUseCase>(definition = LoginWithSsoTokenFactory)
            factory<LoginWithCredentialsUseCase>(definition = LoginWithCredentialsFactory)
            factory<AutoLoginUseCase>(definition = AutoLoginFactory)
            factory<ValidateSsoLoginUseCase>(definition = ValidateSsoLoginFactory)
            factory<LogoutUseCase>(definition = LogoutFactory)
            // FastLoginUseCase and LogoutUseCase are registered above but are not injected here,
            // and each of the five get() calls resolves by its constructor parameter's type.
            viewModel {
                // hasBaseLocationPermissions is read once, when the view model is created, and
                // androidContext() throws if Koin was started without an Android context.
                LoginViewModel(
                    autoLoginUseCase = get(),
                    loginWithCredentialsUseCase = get(),
                    loginWithNfcUseCase = get(),
                    loginWithSsoTokenUseCase = get(),
                    validateSsoLoginUseCase = get(),
                    hasBaseLocationPermissions = androidContext().hasLocationPermissions()
                )
            }
        }
    }
}
