/*
 * Returns the DateTime object as the DateTimeInterface binding; AppModuleUtcDefinition returns
 * that same object, so both interfaces resolve to one implementation.
 */
package com.jallelio.injection

import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.v3.provider.localization.DateTime
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppModuleDateTimeDefinition : Function2<Scope, DefinitionParameters, DateTimeInterface> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DateTimeInterface = DateTime
}
