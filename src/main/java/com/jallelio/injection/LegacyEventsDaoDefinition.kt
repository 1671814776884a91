/*
 * Builds a LegacyEventsDao around one dependency resolved from the scope by type; injection
 * parameters are ignored.
 */
package com.jallelio.injection

import com.jallelio.calendar.data.LegacyEventsDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LegacyEventsDaoDefinition : (Scope, DefinitionParameters) -> LegacyEventsDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LegacyEventsDao(
        scope.get(),
    )
}
