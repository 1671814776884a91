/*
 * Koin definition function that returns the WorkManager for the Context registered in the scope;
 * parameters are unused.
 */
package com.jallelio.injection

import android.content.Context
import androidx.work.WorkManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorkManagerFactory : (Scope, DefinitionParameters) -> WorkManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkManager {
        return WorkManager.getInstance(scope.get<Context>())
    }
}
