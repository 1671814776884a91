/*
 * Builds a ScheduledEventsMapper with its no-argument constructor, so it needs nothing from the
 * scope or the injection parameters.
 */
package com.jallelio.injection

import com.jallelio.calendar.view.map.ScheduledEventsMapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScheduledEventsMapperDefinition : (Scope, DefinitionParameters) -> ScheduledEventsMapper {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ScheduledEventsMapper()
}
