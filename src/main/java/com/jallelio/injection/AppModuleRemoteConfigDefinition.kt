/*
 * Provides the RemoteConfigInterface implementation by constructing RemoteConfig with the scope's
 * Context, passed by name; the lookup needs the Context that startKoin registers through
 * androidContext.
 */
package com.jallelio.injection

import android.content.Context
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.v3.provider.firebase.RemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleRemoteConfigDefinition : Function2<Scope, DefinitionParameters, RemoteConfigInterface> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RemoteConfigInterface = RemoteConfig(
        context = scope.get<Context>()
    )
}
