/*
 * Builds a CalendarEventsViewModel whose first argument is the String the caller passes as the
 * first injection parameter, with the other three resolved from the scope by type.
 */
package com.jallelio.injection

import com.jallelio.calendar.view.CalendarEventsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CalendarEventsViewModelDefinition : (Scope, DefinitionParameters) -> CalendarEventsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CalendarEventsViewModel(
        parameters.component1<String>(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
