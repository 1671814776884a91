/*
 * Ties TypologyJson to BaseEndpoint. Its Retrofit interface declares no requests, so getService
 * returns a proxy with nothing to call.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.location

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.TypologyJson

class TypologyEndpoint : BaseEndpoint<TypologyJson>() {

    private interface TypologyApi {

    }

    private fun getService(): TypologyApi = apiService.createService(TypologyApi::class.java)
}
