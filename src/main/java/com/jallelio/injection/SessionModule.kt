/*
 * Declares a Koin module of session dependencies: a mapper, a SessionDatabase from an injected
 * value, two DAOs read from that database, and a SessionApi made by APIService.
 */
package com.jallelio.injection

import com.jallelio.data.core.session.local.SessionLocalInterface
import com.jallelio.v3.core.database.SessionDatabase
import com.jallelio.v3.core.session.local.EntityDao
import com.jallelio.v3.core.session.mapper.SessionMapper
import com.jallelio.v3.core.session.remote.SessionApi
import com.jallelio.v3.feature.api.APIService
import org.koin.dsl.module

private val sessionModule = module {
    factory {
        SessionMapper()
    }
    
    factory {
        // Every entry here is a factory, so getDatabase runs on each resolve of SessionDatabase.
        SessionDatabase.getDatabase(get())
    }
    
    factory<EntityDao> {
        // Each DAO request resolves SessionDatabase again through the factory above.
        get<SessionDatabase>().entityDao()
    }
    
    factory<SessionLocalInterface> {
        get<SessionDatabase>().sessionDao()
    }
    
    factory<SessionApi> {
        get<APIService>().createService(SessionApi::class.java)
    }
}
