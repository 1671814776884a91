/*
 * Runs network calls through an injected APIService and wraps each outcome in a Response that
 * holds a mapped StatusCode, the body and the headers. executeCall builds a RequestModel before it
 * hands the request lambda to the service. That model holds a new UUID, the params' user ID and
 * the post time formatted as "yyyy-MM-dd HH:mm:ss". executeUnauthorizedCall passes only the
 * lambda. The header constants are only names and values; nothing in this object attaches them to
 * a request.
 */
package com.jallelio.v3.feature.api

import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.v3.feature.worker.WorkerMap
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Call

object Http {

    /**
     * Koin resolves this lazily on first use of either call method, so the container must be
     * started before any call.
     */
    private val apiService by inject <APIService> (APIService::class.java)

    enum class StatusCode (val code: Int) {
        // -1 and 0 are not HTTP statuses; ERROR is also what fromInt returns for any unknown code.
        ERROR(-1),
        NO_INTERNET(0),
        CONTINUE(100),
        OK(200),
        SEE_OTHER(303),
        NOT_MODIFIED(304),
        USE_PROXY(305),
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        CLIENT_TIMEOUT(408),
        CONFLICT(409),
        PRECONDITION_FAILED(412),
        UNSUPPORTED_TYPE(415),
        UPGRADE_REQUIRED(426),
        INTERNAL_SERVER_ERROR(500),
        NOT_IMPLEMENTED(501),
        BAD_GATEWAY(502),
        UNAVAILABLE(503),
        GATEWAY_TIMEOUT(504),
        VERSION(505);

        companion object {
            private val map = values().associateBy(StatusCode::code)
            /**
             * A code with no entry, such as 204 or 418, maps to ERROR instead of null.
             */
            fun fromInt(code: Int) = map[code] ?: ERROR
        }
    }

    class Response <ResponseBody> (code: Int, val body: ResponseBody?, val headers: MutableMap<String, String> = mutableMapOf()) {
        val code = StatusCode.fromInt(code)
        /**
         * These checks read the raw constructor Int, not the mapped StatusCode, so 204 gives code
         * ERROR and isSuccessful true.
         */
        val isSuccessful = code in 200..299
        val isUnauthorized = code == 401
        val isServerError = code in 500..599
    }

    // Headers
    const val HEADER_ACCEPT = "Accept"
    const val HEADER_ACCEPT_VALUE = "application/json"
    const val HEADER_AUTHORIZATION = "Authorization"
    const val HEADER_DEVICE_BRAND = "Device-Brand"
    const val HEADER_DEVICE_MODEL = "Device-Model"
    const val HEADER_DEVICE_VERSION = "Device-Version"
    const val HEADER_SYSTEM = "X-IS-System"
    const val HEADER_SYSTEM_VALUE = "android"
    const val HEADER_VERSION = "X-IS-Version"
    const val HEADER_CLIENT = "X-IS-Client"
    const val HEADER_CLIENT_VALUE = "TECHNICIAN_APP"
    const val HEADER_GEOLOCATION = "X-Geolocation"
    const val HEADER_TIMEZONE = "X-Timezone"
    const val HEADER_LANGUAGE = "Accept-Language"
    const val HEADER_DEVICE_UUID = "X-IS-Device-Uuid"
    const val HEADER_OFFLINE = "offline"
    const val HEADER_REQUEST_UUID = "postuuid"
    const val HEADER_REQUEST_POST_TIME = "posttime"
    const val HEADER_REQUEST_ACTUAL_TIME = "actualtime"

    const val HEADER_REQUEST_ACTUAL_TIME_ALT = "actualtime-2"
    const val HEADER_REQUEST_ACTUAL_TIME_EPOCH = "actualtime-3"
    // Headers

    fun <ResponseModel> executeCall (params: RemoteParams = WorkerMap(), onHttpRequest: (requestId: String) -> Call<ResponseModel>): Response <ResponseModel> = apiService.executeCall (
        requestModel = RequestModel(
            requestUuid = Security.getUuid(),
            userId = params.userId,
            postTime = DateTime.utcToDateTime(params.postTime, "yyyy-MM-dd HH:mm:ss")
        ),
        onExecuteHttpRequest = onHttpRequest
    )

    /**
     * No RequestModel is built here, so the lambda receives no request ID.
     */
    fun <ResponseModel> executeUnauthorizedCall (onHttpRequest: () -> Call<ResponseModel>): Response <ResponseModel> = apiService.executeCall (onHttpRequest = onHttpRequest)
}
