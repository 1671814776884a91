package com.jallelio.v3.repository.core.app.remote.endpoint.entity

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.entity.SupplierJson

class SupplierEndpoint : BaseEndpoint<SupplierJson>() {
    private val service get(): SupplierApi = apiService.createService(SupplierApi::class.java)

    private interface SupplierApi {

    }

}
