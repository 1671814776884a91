/*
 * Koin definition function that builds the navigator; it ignores the scope and parameters and
 * returns a new NavigationController each call.
 */
package com.jallelio.injection

import com.jallelio.ui.NavigationController
import com.jallelio.view.compat.navigation.NavigatorInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigatorFactory : (Scope, DefinitionParameters) -> NavigatorInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavigatorInterface =
        NavigationController()
}
