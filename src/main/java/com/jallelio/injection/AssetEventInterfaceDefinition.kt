/*
 * Builds the AssetEventInterface client through NetworkService.createServiceNewApi; neither the
 * scope nor the parameters are used, so each call goes straight to that factory.
 */
package com.jallelio.injection

import com.jallelio.api.network.NetworkService
import com.jallelio.calendar.data.asset.AssetEventInterface

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AssetEventInterfaceDefinition : (Scope, DefinitionParameters) -> AssetEventInterface {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        NetworkService.createServiceNewApi(AssetEventInterface::class.java)
}
