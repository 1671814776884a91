/*
 * Sends feedback through Http.executeCall, which supplies the request uuid; the body holds fixed
 * summary and page_url values plus the message and type name.
 */
package com.jallelio.v3.feature.feedback

import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.v3.feature.api.Http

class FeedbackEndpoint(private val api: FeedbackApi) {

    fun send(params: RemoteParams, feedback: FeedbackData) = Http.executeCall(params) { requestUuid ->
        api.insert(requestUuid, linkedMapOf("summary" to "Mobile Request", "description" to feedback.message, "type" to feedback.type.typeName, "page_url" to "technician_app"))
    }

}
