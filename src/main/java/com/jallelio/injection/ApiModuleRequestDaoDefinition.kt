/*
 * Supplies a RequestDao by calling requestDao() on the SessionDatabase resolved from the scope;
 * apiModule registers this as a factory, so every lookup runs it again.
 */
package com.jallelio.injection

import com.jallelio.v3.core.database.SessionDatabase
import com.jallelio.v3.feature.api.RequestDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiModuleRequestDaoDefinition : Function2<Scope, DefinitionParameters, RequestDao> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RequestDao = scope.get<SessionDatabase>().requestDao()
}
