package com.jallelio.v3.feature.api

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.jallelio.Jallelio
import com.jallelio.database.PreferenceService
import com.jallelio.domain.core.session.currentUserId
import com.jallelio.domain.repository.SessionRepositoryInterface
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.provider.storage.Storage
import com.jallelio.v3.repository.http.JsonAPIConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

private const val TAG = "APIService"

/**
 * The app's HTTP setup: where the server is (host, ports and protocol, kept in the "api"
 * preferences so a build or a test can point the app at another server), the OkHttp clients, the
 * Retrofit services of the v3 API, the headers every request carries, and the request records kept
 * in the session database.
 *
 * A known host (Host, but DEVELOPMENT) is reached through its sub-domains (api., app.,
 * suggestions.); a development host (Host.DEVELOPMENT, localhost or an IP address) as
 * protocol://host:port/; any other host as protocol://host/.
 */
class APIService(context: Context, private val requestDao: RequestDao) {

    companion object {
        const val PREFERENCES_NAME = "api"
        const val KEY_HOST = "host"
        const val KEY_PORT = "port"
        const val KEY_PORT_LEGACY = "portLegacy"
        const val KEY_PROTOCOL = "protocol"

        private const val TIMEOUT_SECONDS = 60L
        private const val SSO_LOGIN_PATH = "sso/auth"
    }

    private val preferences: SharedPreferences = Storage.getPreferences(context, PREFERENCES_NAME)
    private val sessionRepository: SessionRepositoryInterface by inject(SessionRepositoryInterface::class.java)

    val host: String get() = preferences.getString(KEY_HOST, null) ?: Host.PRODUCTION.toString()
    val port: String get() = preferences.getString(KEY_PORT, null) ?: Port.DEFAULT.toString()
    val portLegacy: String get() = preferences.getString(KEY_PORT_LEGACY, null) ?: Port.LEGACY.toString()
    val protocol: String get() = preferences.getString(KEY_PROTOCOL, null) ?: Protocol.HTTPS.toString()

    val ssoLoginUrl: String get() = getBaseUrl(Domain.API) + SSO_LOGIN_PATH

    fun isKnownHost(host: String = this.host): Boolean = Host.fromString(host).let { it != null && it != Host.DEVELOPMENT }

    fun isDevelopmentHost(host: String = this.host): Boolean =
        Host.fromString(host) == Host.DEVELOPMENT || host == "localhost" || host.matches(Regex("[0-9.]+|\\[?[0-9a-fA-F:]+]?"))

    /**
     * The root of the legacy (php) server, e.g. https://app.jallelio.com/; also names the per-user
     * databases.
     */
    fun getLegacyUrl(): String = when {
        isKnownHost() -> "$protocol://${Domain.APP}.$host/"
        isDevelopmentHost() -> "$protocol://$host:$portLegacy/"
        else -> "$protocol://$host/"
    }

    private fun getBaseUrl(domain: Domain): String = when {
        isKnownHost() -> "$protocol://$domain.$host/${Api.V3}/"
        isDevelopmentHost() -> "$protocol://$host:$port/${Api.V3}/"
        else -> "$protocol://$host/${Api.V3}/"
    }

    /** Clients with the app's time-outs; all but development hosts keep the platform's certificate checks. */
    fun getHttpClient(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    val unsafeHttpClient: OkHttpClient.Builder
        @JvmName("newUnsafeHttpClient") get() = getUnsafeHttpClient()

    fun getUnsafeHttpClient(): OkHttpClient.Builder {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(Security.unsafeTrustManager), null)
        return getHttpClient()
            .sslSocketFactory(sslContext.socketFactory, Security.unsafeTrustManager)
            .hostnameVerifier { _, _ -> true }
    }

    fun <Service> createService(serviceClass: Class<Service>): Service =
        build(Domain.API, JsonAPIConverterFactory.create()).create(serviceClass)

    inline fun <reified Service> createService(): Service = createService(Service::class.java)

    fun <Service> createFailureService(serviceClass: Class<Service>): Service =
        build(Domain.API, JsonAPIConverterFactory.createFailure()).create(serviceClass)

    fun <Service> createSuggestionsService(serviceClass: Class<Service>): Service =
        build(Domain.SUGGESTIONS, JsonAPIConverterFactory.create()).create(serviceClass)

    private fun build(domain: Domain, converter: com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory): Retrofit {
        converter.setAlternativeFactory(GsonConverterFactory.create())
        val client = (if (isDevelopmentHost()) getUnsafeHttpClient() else getHttpClient())
            .addInterceptor(Interceptor { chain -> intercept(chain) })
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(getBaseUrl(domain))
            .addConverterFactory(converter)
            .build()
    }

    /**
     * A call that carries a request uuid is signed for the user of its stored request record and
     * posted at its time; a call without one (the logins) goes out unsigned.
     */
    private fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val original = chain.request()
        val uuid = original.header(Http.HEADER_REQUEST_UUID)
        val request: RequestModel? = uuid?.let { requestDao.get(it) }
        val token = request?.let { getAuthHeader(it.userId) } ?: ""
        val timestamp = request?.postTime ?: original.header(Http.HEADER_REQUEST_POST_TIME) ?: DateTime.now
        return chain.proceed(
            buildRequest(original, token, uuid ?: Security.uuid, timestamp)
                .method(original.method, original.body)
                .build()
        )
    }

    /** "Bearer <access token>" of the user's stored session, or "" without one. */
    fun getAuthHeader(userId: Long = currentUserId): String =
        sessionRepository.getAccessTokens(userId)?.oauthToken?.let { "Bearer $it" } ?: ""

    /** A copy of the original request with the app's headers, the token and the request's uuid and time. */
    fun buildRequest(original: Request, token: String, uuid: String, timestamp: String): Request.Builder =
        original.newBuilder().buildRequest(token, uuid, timestamp)

    private fun Request.Builder.buildRequest(token: String, uuid: String, timestamp: String): Request.Builder = apply {
        header(Http.HEADER_ACCEPT, Http.HEADER_ACCEPT_VALUE)
        if (token.isNotEmpty()) header(Http.HEADER_AUTHORIZATION, token)
        header(Http.HEADER_SYSTEM, Http.HEADER_SYSTEM_VALUE)
        header(Http.HEADER_CLIENT, Http.HEADER_CLIENT_VALUE)
        header(Http.HEADER_VERSION, Jallelio.versionName)
        header(Http.HEADER_DEVICE_BRAND, Build.BRAND ?: "")
        header(Http.HEADER_DEVICE_MODEL, Build.MODEL ?: "")
        header(Http.HEADER_DEVICE_VERSION, Build.VERSION.RELEASE ?: "")
        header(Http.HEADER_DEVICE_UUID, PreferenceService.deviceUuid)
        header(Http.HEADER_TIMEZONE, TimeZone.getDefault().id)
        header(Http.HEADER_LANGUAGE, Locale.getDefault().toLanguageTag())
        header(Http.HEADER_REQUEST_UUID, uuid)
        header(Http.HEADER_REQUEST_POST_TIME, timestamp)
    }

    /** Keeps the request record, so the call made with its uuid is signed for its user. */
    fun createRequest(request: RequestModel) {
        requestDao.upsert(request)
    }

    /** Renews the user's tokens with the refresh token; true when new ones were stored. */
    fun refreshToken(userId: Long): Boolean = sessionRepository.refreshTokens(userId) != null

    fun <ResponseModel> executeCall(
        requestModel: RequestModel,
        onExecuteHttpRequest: (requestId: String) -> Call<ResponseModel>
    ): Http.Response<ResponseModel> {
        createRequest(requestModel)
        return execute { onExecuteHttpRequest(requestModel.requestUuid) }
    }

    fun <ResponseModel> executeCall(onHttpRequest: () -> Call<ResponseModel>): Http.Response<ResponseModel> =
        execute(onHttpRequest)

    /** A call that can't reach the server answers NO_INTERNET with no body. */
    private fun <ResponseModel> execute(call: () -> Call<ResponseModel>): Http.Response<ResponseModel> = try {
        val response = call().execute()
        Http.Response(
            response.code(),
            response.body(),
            response.headers().toMultimap().mapValuesTo(mutableMapOf()) { it.value.first() }
        )
    } catch (e: Throwable) {
        Log.e(TAG, "executeCall | failed", e)
        Http.Response(Http.StatusCode.NO_INTERNET.code, null)
    }
}
