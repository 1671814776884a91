/*
 * Registers worker bindings: WorkManager and WorkService as singletons, and the worker DAO as a
 * factory that is fetched again on each injection.
 */
package com.jallelio.injection

import org.koin.core.module.Module

internal object WorkerModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single { WorkManagerFactory(this, it) }
        module.factory { WorkerDaoFactory(this, it) }
        module.single { WorkServiceFactory(this, it) }
    }
}
