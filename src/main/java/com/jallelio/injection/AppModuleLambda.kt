/*
 * Registers the app's core bindings on a Koin module, and can be passed wherever a module-building
 * lambda is expected. Each binding pairs an interface or class with a definition object that
 * builds the instance when it is requested.
 */
package com.jallelio.injection

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.core.identifier.IdFactoryInterface
import com.jallelio.domain.feature.localization.UTCInterface
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.v3.feature.notification.NotificationService
import com.jallelio.v3.provider.content.ResourceProvider
import com.jallelio.view.core.ViewModule

import org.koin.core.module.Module

object AppModuleLambda : (Module) -> Unit {
    override fun invoke(it: Module) {
        // The single bindings keep one shared instance for the container's lifetime, while the
        // factory bindings build a new instance on every request.
        it.single<RemoteConfigInterface>(definition = AppModuleRemoteConfigDefinition)
        it.single<NotificationService>(definition = AppModuleNotificationServiceDefinition)
        it.factory<ResourceProvider>(definition = AppModuleResourceProviderDefinition)
        it.factory<UTCInterface>(definition = AppModuleUtcDefinition)
        it.factory<DateTimeInterface>(definition = AppModuleDateTimeDefinition)
        it.factory<IdFactoryInterface>(definition = AppModuleIdFactoryDefinition)
        it.single<DomainModule>(definition = AppModuleDomainModuleDefinition)
        it.single<ViewModule>(definition = ViewModuleDefinition)
    }
}
