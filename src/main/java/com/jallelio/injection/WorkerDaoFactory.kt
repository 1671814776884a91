/*
 * Koin definition function that takes the worker DAO from the SessionDatabase registered in the
 * scope; parameters are unused.
 */
package com.jallelio.injection

import com.jallelio.v3.core.database.SessionDatabase
import com.jallelio.v3.feature.worker.WorkerDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WorkerDaoFactory : (Scope, DefinitionParameters) -> WorkerDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkerDao {
        return scope.get<SessionDatabase>().workerDao()
    }
}
