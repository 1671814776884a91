/*
 * Supplies Koin with a TasksApi that the scope's APIService creates from the TasksApi class.
 */
package com.jallelio.injection

import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.task.remote.TasksApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TasksApiDefinition : (Scope, DefinitionParameters) -> TasksApi {
    /**
     * Parameters are ignored; scope.get fails unless an APIService is registered and resolvable
     * here.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = scope.get<APIService>().createService(TasksApi::class.java)
}
