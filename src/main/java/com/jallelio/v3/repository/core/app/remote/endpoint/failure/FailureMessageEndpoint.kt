/*
 * Ties MessageJson records to BaseEndpoint and adds a service getter over FailureMessageApi
 * without overriding any call hook.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.failure

import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.message.MessageJson

class FailureMessageEndpoint : BaseEndpoint<MessageJson>() {
    private val service get() = apiService.createService(FailureMessageApi::class.java)

    private interface FailureMessageApi
}
