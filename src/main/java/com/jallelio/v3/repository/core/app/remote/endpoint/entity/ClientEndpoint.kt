/*
 * Binds BaseEndpoint to ClientJson. Its service getter calls apiService.createService for
 * ClientApi on every read and does not store the result.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.entity

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.entity.ClientJson

class ClientEndpoint : BaseEndpoint<ClientJson>() {
    private val service get(): ClientApi = apiService.createService(ClientApi::class.java)

    private interface ClientApi {

    }

}
