/*
 * Supplies Koin with a TasksMapper; each invoke builds a new one and uses neither the scope nor
 * the parameters.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.task.mapper.TasksMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TasksMapperDefinition : (Scope, DefinitionParameters) -> TasksMapper {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = TasksMapper()
}
