/*
 * Builds an EventsDataSource from three constructor arguments, each resolved from the Koin scope
 * by its declared type.
 */
package com.jallelio.injection

import com.jallelio.calendar.data.event.EventsDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventsDataSourceDefinition : (Scope, DefinitionParameters) -> EventsDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = EventsDataSource(
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
