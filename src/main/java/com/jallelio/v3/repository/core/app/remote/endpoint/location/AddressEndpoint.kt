/*
 * Ties AddressJson to BaseEndpoint. Its Retrofit interface declares no requests, so the proxy from
 * getService has nothing to call.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.location

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.location.AddressJson

class AddressEndpoint : BaseEndpoint<AddressJson>() {

    private interface AddressApi {

    }

    private fun getService(): AddressApi = apiService.createService(AddressApi::class.java)
}
