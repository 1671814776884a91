/*
 * Registers the session data layer with Koin, so that each dependency is resolved by type from the
 * container when it is injected. The database and the repository are singletons. The mapper, DAOs,
 * API and endpoint are factories, which build a new object on every request. Because the database
 * is a singleton, every DAO factory reads from the same database instance.
 */
package com.jallelio.injection

import com.jallelio.data.core.session.SessionRepository
import com.jallelio.data.core.session.local.SessionLocalInterface
import com.jallelio.data.core.session.remote.SessionRemoteInterface
import com.jallelio.domain.repository.SessionRepositoryInterface
import com.jallelio.v3.core.database.SessionDatabase
import com.jallelio.v3.core.session.local.EntityDao
import com.jallelio.v3.core.session.mapper.SessionMapper
import com.jallelio.v3.core.session.remote.SessionApi
import com.jallelio.v3.core.session.remote.SessionEndpoint
import com.jallelio.v3.feature.api.APIService
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module

object SessionModuleDsl : (Module) -> Unit {

    override operator fun invoke(module: Module) {
        module.factory<SessionMapper> {
            SessionMapper()
        }

        // androidApplication() only works when Koin was started with an Android context.
        module.single<SessionDatabase> {
            SessionDatabase.getDatabase(androidApplication())
        }

        module.factory<EntityDao> {
            get<SessionDatabase>().entityDao()
        }

        module.factory<SessionLocalInterface> {
            get<SessionDatabase>().sessionDao()
        }

        module.factory<SessionApi> {
            get<APIService>().createService(SessionApi::class.java)
        }

        module.factory<SessionRemoteInterface> {
            // The first two arguments are inferred from the constructor's parameter types. The
            // login URL is read from APIService again each time this factory runs.
            SessionEndpoint(get(), get(), get<APIService>().ssoLoginUrl)
        }

        // As a singleton, one repository serves the whole app, and its two arguments are resolved
        // once, on first use.
        module.single<SessionRepositoryInterface> {
            SessionRepository(get(), get())
        }

    }

}
