/*
 * Builds the EventInterface client via NetworkService.createServiceNewApi, the same factory used
 * for the asset events client; scope and parameters are ignored.
 */
package com.jallelio.injection

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.EventInterface

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventInterfaceDefinition : (Scope, DefinitionParameters) -> EventInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        NetworkService.createServiceNewApi(EventInterface::class.java)
}
