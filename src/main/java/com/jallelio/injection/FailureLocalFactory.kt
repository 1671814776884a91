/*
 * Supplies FailureLocalInterface by resolving AppDatabase from the scope and returning what its
 * newFailureDao call gives; the definition parameters are ignored.
 */
package com.jallelio.injection

import com.jallelio.data.feature.failure.local.FailureLocalInterface
import com.jallelio.v3.repository.core.app.database.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FailureLocalFactory : Function2<Scope, DefinitionParameters, FailureLocalInterface> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FailureLocalInterface = scope.get<AppDatabase>().newFailureDao()
}
