/*
 * Koin module body for push: one shared PushService serves every PushServiceInterface request, and
 * PushApi is built from APIService on each request.
 */
package com.jallelio.injection

import com.jallelio.domain.core.push.PushServiceInterface
import com.jallelio.v3.core.push.PushApi
import com.jallelio.v3.core.push.PushService
import com.jallelio.v3.feature.api.APIService
import org.koin.dsl.ModuleDeclaration

internal val pushModuleDefinition: ModuleDeclaration = {

    /** Push Module */
    single<PushServiceInterface> { PushService(get()) }
    factory {
        get<APIService>().createService(PushApi::class.java)
    }
}
