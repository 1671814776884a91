/*
 * Builds a NotificationService around the Context that Koin resolves, which startKoin registers
 * through androidContext; appModule keeps the result as a single.
 */
package com.jallelio.injection

import android.content.Context
import com.jallelio.v3.feature.notification.NotificationService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleNotificationServiceDefinition : Function2<Scope, DefinitionParameters, NotificationService> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NotificationService = NotificationService(scope.get<Context>())
}
