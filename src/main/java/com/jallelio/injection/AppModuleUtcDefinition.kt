/*
 * Answers UTCInterface lookups with the DateTime object, the same value
 * AppModuleDateTimeDefinition returns for DateTimeInterface, so both share one implementation.
 */
package com.jallelio.injection

import com.jallelio.domain.feature.localization.UTCInterface
import com.jallelio.v3.provider.localization.DateTime
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleUtcDefinition : Function2<Scope, DefinitionParameters, UTCInterface> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UTCInterface = DateTime
}
