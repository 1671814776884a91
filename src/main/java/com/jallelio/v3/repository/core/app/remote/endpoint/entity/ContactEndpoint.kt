/*
 * Binds BaseEndpoint to ContactJson. Its service getter calls apiService.createService for
 * ContactApi on every read and does not store the result.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.entity

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.entity.ContactJson

class ContactEndpoint : BaseEndpoint<ContactJson>() {
    private val service get(): ContactApi = apiService.createService(ContactApi::class.java)
    private interface ContactApi {

    }

}
