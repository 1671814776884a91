/*
 * Builds a CalendarFiltersModalViewModel, taking its single constructor argument from the Koin
 * scope by type and ignoring any parameters passed at injection.
 */
package com.jallelio.injection

import com.jallelio.view.feature.calendar.filter.CalendarFiltersModalViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CalendarFiltersModalViewModelDefinition : (Scope, DefinitionParameters) -> CalendarFiltersModalViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CalendarFiltersModalViewModel(
        scope.get(),
    )
}
