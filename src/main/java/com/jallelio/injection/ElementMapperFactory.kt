/*
 * Builds a new ElementMapper on every call; it needs nothing from the scope and ignores the
 * definition parameters.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.element.mapper.ElementMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ElementMapperFactory : Function2<Scope, DefinitionParameters, ElementMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ElementMapper = ElementMapper()
}
