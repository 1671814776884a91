/*
 * Binds BaseEndpoint to SLAJson. Its service getter calls apiService.createService for SLAApi on
 * every read and does not store the result.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.contract

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.contract.SLAJson

class SLAEndpoint : BaseEndpoint<SLAJson>() {
    private val service get(): SLAApi = apiService.createService(SLAApi::class.java)

    private interface SLAApi {

    }

}
