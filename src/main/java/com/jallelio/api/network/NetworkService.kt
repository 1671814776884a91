/*
 * Builds and holds the Retrofit clients for the Android API and the V2 legacy API, plus the V1
 * base URL, all derived from the host settings of the APIService fetched from Koin. The object's
 * init calls reset once, and reset can be called again to rebuild everything when the host or user
 * changes; it also stores the user id read later by the interceptors and the authenticator. Every
 * request passes through doIntercept, which hands the token, uuid and timestamp to the API
 * service's buildRequest. In debug builds, requests and V2 legacy responses are logged. isOnline
 * mirrors the network observer's latest value.
 */
package com.jallelio.api.network

import com.jallelio.Jallelio
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.api.interceptor.UnauthorizedHandler
import com.jallelio.data.extensions.safeObserveForever
import com.jallelio.database.PreferenceService
import com.jallelio.domain.core.log.logI
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.api.Api
import com.jallelio.v3.feature.api.Domain
import com.jallelio.v3.feature.api.Host
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.network.NetworkObserver
import com.jallelio.v3.provider.security.Security

import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

import org.koin.java.KoinJavaComponent

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Deprecated("Kept for compatibility and keep the code working, soon to be deleted")
object NetworkService {

    private const val TAG = "NetworkService"

    /**
     * Set only by reset, which init calls, so it is assigned before any outside read.
     */
    lateinit var apiV1: String
        private set
    lateinit var apiAndroid: String
        private set

    private val UTF8 = Charset.forName("UTF-8")

    private lateinit var v2Legacy: Retrofit
    private lateinit var android: Retrofit

    /**
     * A null value from the observer is stored as offline.
     */
    var isOnline: Boolean = true
        private set

    /**
     * Stays -1 when no operator id is stored or the stored one is not a number.
     */
    private var userId: Long = -1L

    /**
     * Kotlin runs this on the first access to the object, so the clients exist before either
     * create method is called.
     */
    init {
        reset()

        NetworkObserver.safeObserveForever {
            isOnline = it ?: false
        }
    }

    /**
     * Updates retrofit instances to allow chance of domain or router
     */
    fun reset(userId: Long = PreferenceService.operatorId?.toLongOrNull() ?: -1L) {
        NetworkService.userId = userId

        val service = getApiService()

        // Branches are checked in order, so a known host takes the subdomain layout even if it
        // would also count as a development host.
        val connectionCustomType = service.isKnownHost(service.host)

        val baseLegacy: String
        val baseV2Legacy: String
        when {
            connectionCustomType -> {
                baseLegacy =
                    service.protocol + "://" + Domain.APP + "." + service.host + "/"
                baseV2Legacy =
                    service.protocol + "://" + Domain.API + "." + service.host + "/" + Api.V2 + "/"
            }
            service.isDevelopmentHost(service.host) -> {
                baseLegacy =
                    service.protocol + "://" + service.host + ":" + service.portLegacy + "/"
                baseV2Legacy =
                    service.protocol + "://" + service.host + ":" + service.port + "/" + Api.V2 + "/"
            }
            else -> {
                baseLegacy = service.protocol + "://" + service.host + "/"
                baseV2Legacy =
                    service.protocol + "://" + service.host + "/" + Api.V2_LEGACY + "/"
            }
        }

        apiV1 = baseLegacy + Api.V1 + "/"
        apiAndroid = baseLegacy + Api.ANDROID + "/"

        // Development hosts get unsafeHttpClient; every other host gets getHttpClient().
        android = buildApi(service, apiAndroid, !service.isDevelopmentHost(service.host)) { interceptAndroidChain(it) }
        v2Legacy = buildApi(service, baseV2Legacy, !service.isDevelopmentHost(service.host)) { interceptV2LegacyChain(it) }

        logI(TAG, "API V1: $apiV1")
        logI(TAG, "API Android: $apiAndroid")
        logI(TAG, "API V2 legacy: $baseV2Legacy")
    }

    private fun buildApi(
        api: APIService,
        url: String,
        safe: Boolean,
        interceptor: (Interceptor.Chain) -> Response
    ): Retrofit {
        val builder = Retrofit.Builder()

        // UnauthorizedHandler takes userId as it is when the client is built. A later user change
        // reaches the authenticator only after reset rebuilds the clients. The interceptors read
        // the field on each request instead.
        val client =
            (if (safe) api.getHttpClient() else api.unsafeHttpClient)
                .addInterceptor(Interceptor { chain -> interceptor(chain) })
                .authenticator(UnauthorizedHandler(userId))
                .build()

        return builder
            .client(client)
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(DeserializerService.gson))
            .build()
    }

    /**
     * The pattern is compiled as a regex, so its dots match any character, and every match is
     * replaced with the configured host.
     */
    fun parseDevelopmentHostToLocalHost(url: String): String {
        val original = Domain.API.toString() + "." + Host.DEVELOPMENT
        return url.replace(original.toRegex(), getApiService().host)
    }

    fun <Service> createServiceNewApi(serviceClass: Class<Service>): Service {
        return v2Legacy.create(serviceClass)
    }

    fun <Service> createAndroidService(serviceClass: Class<Service>): Service {
        return android.create(serviceClass)
    }

    private fun getApiService(): APIService {
        return KoinJavaComponent.get(APIService::class.java)
    }

    /**
     * The V2 legacy chain uses the API service's auth header for the stored user and also logs the
     * response. The Android chain logs only the request.
     */
    private fun interceptV2LegacyChain(chain: Interceptor.Chain): Response {
        return doIntercept(getApiService().getAuthHeader(userId), chain).setLogInterceptors()
    }

    private fun interceptAndroidChain(chain: Interceptor.Chain): Response {
        // A missing session id is sent as an empty token.
        return doIntercept(PreferenceService.sessionId ?: "", chain)
    }

    private fun doIntercept(token: String, chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Values already present in the posttime or postuuid headers are kept; only missing ones
        // are generated.
        val timestamp = original.header("posttime") ?: DateTime.now
        val uuid = original.header("postuuid") ?: Security.uuid

        // The method and body from the original request are applied again on the builder returned
        // by buildRequest.
        val request = getApiService()
            .buildRequest(original, token, uuid, timestamp)
            .method(original.method, original.body)
            .build()

        // Logging runs before proceed, so the request is logged even when the call then fails.
        request.setLogInterceptors(chain)

        // The failure is logged and then rethrown, so callers still see the exception.
        try {
            return chain.proceed(request)
        } catch (ex: Throwable) {
            Log.v(TAG, "<-- HTTP FAILED: $ex")
            Log.v(TAG, "Unable to get response.")
            throw ex
        }
    }

    private fun Request.setLogInterceptors(chain: Interceptor.Chain) {
        // All request logging is skipped outside debug builds.
        if (!Jallelio.isDebug()) return

        val requestBody = body

        val hasRequestBody = requestBody != null

        val connection = chain.connection()
        // Interceptors added with addInterceptor run before a connection exists, so this falls
        // back to HTTP/1.1.
        val protocol = connection?.protocol() ?: Protocol.HTTP_1_1

        var requestStartMessage = "--> ${method} $url $protocol"

        requestStartMessage += " (${requestBody?.contentLength()}-byte body)"
        Log.i(TAG, requestStartMessage)

        if (requestBody?.contentType() != null) {
            // Request body headers are only present when installed as a network interceptor.
            Log.i(TAG, "Content-Type: ${requestBody.contentType()}")

            if (requestBody.contentLength().toInt() != -1) {
                Log.i(TAG, "Content-Length: ${requestBody.contentLength()}")
            }
        }

        // Content-Type and Content-Length are skipped here because the body values were already
        // logged above.
        for (i in 0 until this.headers.size) {
            val nameHeader = this.headers.name(i)

            if (!"Content-Type".equals(nameHeader, ignoreCase = true) &&
                !"Content-Length".equals(nameHeader, ignoreCase = true)
            ) {
                Log.i(TAG, "$nameHeader: ${this.headers.value(i)}")
            }
        }

        // If reading the content type throws, null is used, and the body is then treated as
        // binary.
        val contentType = kotlin.run {
            try {
                requestBody?.contentType()?.toString()
            } catch (ex: Throwable) {
                Log.e(TAG, "Unable to get body.", ex)
                null
            }
        }

        // Outcomes: no body; an encoded body; a binary or multipart body, where the contents are
        // omitted; otherwise the body is copied into a buffer and printed if it looks like text.
        if (!hasRequestBody) {
            Log.v(TAG, "--> END ${method}")
        } else if (isBodyEncoded(this.headers)) {
            Log.v(TAG, "--> END ${method} (encoded body omitted)")
        } else if (contentType == null || contentType.contains("multipart/form-data;")) {
            Log.i(
                TAG, "--> END ${method} (binary ${requestBody?.contentLength()}-byte body omitted)"
            )
        } else {
            val buffer = Buffer()
            requestBody?.writeTo(buffer)

            // The content type's charset is used when it names one; otherwise UTF-8 is used.
            var charset: Charset? = NetworkService.UTF8
            val contentTypeJson: MediaType? = requestBody?.contentType()

            if (contentTypeJson != null) {
                charset = contentTypeJson.charset(NetworkService.UTF8)
            }

            if (isPlaintext(buffer)) {
                if (charset != null) {
                    Log.v(TAG, buffer.readString(charset))
                }
                Log.i(
                    TAG, "--> END ${method} (${requestBody?.contentLength()}-byte body)"
                )
            } else {
                Log.i(
                    TAG, "--> END ${method} (binary ${requestBody?.contentLength()}-byte body omitted)"
                )
            }
        }
    }

    private fun Response.setLogInterceptors(): Response {
        if (!Jallelio.isDebug()) return this

        // Example: sent at 1000 ms and received at 1250 ms gives 250ms.
        val tookMs: Long = this.receivedResponseAtMillis - this.sentRequestAtMillis

        val responseBody: ResponseBody? = this.body

        // With no body this is 0. An unknown length comes back as -1 and still counts as non-empty
        // below.
        val contentLength = responseBody?.contentLength() ?: 0

        Log.i(
            TAG,
            "<-- ${this.code} ${this.message} ${this.request.url} (${tookMs}ms)"
        )

        for (i in 0 until this.headers.size) {
            Log.i(TAG, "${this.headers.name(i)}: ${this.headers.value(i)}")
        }

        if (!isBodyEncoded(this.headers)) {
            responseBody?.source()?.let {
                // Buffering the whole source lets the clone below be read while the caller still
                // receives the full body.
                it.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = it.buffer

                var charset: Charset? = NetworkService.UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    try {
                        charset = contentType.charset(NetworkService.UTF8)
                    } catch (ex: UnsupportedCharsetException) {
                        Log.v(TAG, "Couldn't decode the response body; charset is likely malformed.")
                        Log.v(TAG, "<-- END HTTP")
                        Log.e(TAG, "Unable to decode response.", ex)

                        // This leaves only the let block, so the END line with the size is skipped
                        // but the response is still returned.
                        return@let
                    }
                }

                var bodyString = ""
                if (contentLength != 0L) {
                    if (charset != null) {
                        // Reading a clone leaves the source buffer untouched for the caller.
                        bodyString = buffer.clone().readString(charset)
                    }
                    Log.v(TAG, bodyString)
                }

                // The size counts the decoded string re-encoded as UTF-8, not the raw bytes
                // received. It is 0 when nothing was read.
                Log.i(TAG, "<-- END HTTP (${bodyString.toByteArray().size}-byte body)")
            }

        } else {
            Log.i(TAG, "<-- END HTTP (encoded body omitted)")
        }

        return this
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Samples at most 64 bytes; a 10-byte body copies all 10.
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0

            // Reads at most 16 code points (i from 0 to 15), or fewer if the sample runs out.
            while (i <= 15 && !prefix.exhausted()) {
                val codePoint = prefix.readUtf8CodePoint()

                // Tabs and newlines are control characters but also whitespace, so they pass. A
                // NUL byte fails the check.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }

                i++
            }

            return true
        } catch (ex: Exception) {
            // Any exception while decoding the sample makes the body count as binary.
            Log.e(TAG, "Unable to check if body is human readable plain text.", ex)

            return false
        }

    }

    private fun isBodyEncoded(headers: Headers): Boolean {
        // A missing header or "identity" (any case) counts as not encoded; any other value, such
        // as gzip, counts as encoded.
        val contentEncoding = headers.get("Content-Encoding")
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

}
