/*
 * Registers the user-settings bindings on a Koin module, each as a factory, so every injection
 * builds a new instance. Each lambda passes its scope and parameters to a definition object, which
 * can resolve the other bindings from that scope by type.
 */
package com.jallelio.injection

import com.jallelio.data.feature.settings.local.UserSettingsLocalInterface
import com.jallelio.data.feature.settings.remote.UserSettingsRemoteInterface
import com.jallelio.data.feature.settings.scheduler.UserSettingsSchedulerInterface
import com.jallelio.domain.repository.UserSettingsRepositoryInterface
import com.jallelio.v3.feature.settings.mapper.UserSettingsMapper
import com.jallelio.v3.feature.settings.remote.UserSettingsApi
import org.koin.core.module.Module

internal object UserSettingsModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The mapper has no dependencies, so it is built inline rather than through a definition
        // object.
        module.factory { UserSettingsMapper() }
        module.factory<UserSettingsLocalInterface> { UserSettingsLocalDefinition(this, it) }
        module.factory<UserSettingsSchedulerInterface> { UserSettingsSchedulerDefinition(this, it) }
        module.factory<UserSettingsApi> { UserSettingsApiDefinition(this, it) }
        module.factory<UserSettingsRemoteInterface> { UserSettingsRemoteFactory(this, it) }
        module.factory<UserSettingsRepositoryInterface> { UserSettingsRepositoryFactory(this, it) }
    }
}
