/*
 * Koin definition that returns a newly constructed StockMapper on each call, needing nothing from
 * the scope and ignoring the parameters.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.material.mapper.StockMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StockMapperDefinition : (Scope, DefinitionParameters) -> StockMapper {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StockMapper {
        return StockMapper()
    }
}
