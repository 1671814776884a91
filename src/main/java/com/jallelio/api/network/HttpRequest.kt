/*
 * Runs one HTTP call off the main thread with the legacy Apache client. The first Intent's data
 * gives the URL, and its extras give the verb, the parameters and a task action name.
 * doInBackground builds the request through getRequest, which adds fixed client, locale and device
 * headers plus an optional geolocation header. It then executes the request through Firebase
 * Performance's wrapper and turns the reply into a result Intent in parseResponse. Any failure
 * becomes an Intent with an empty HTTP_RESULT; a 401 also shows a toast and logs the user out. On
 * completion or cancellation, the TaskFragment and HttpRequestCallback set beforehand are notified
 * on the main thread.
 */
package com.jallelio.api.network

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import com.google.firebase.perf.network.FirebasePerfHttpClient
import com.google.gson.Gson
import com.jallelio.Jallelio
import com.jallelio.database.PreferenceService
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationServiceInterface
import com.jallelio.domain.feature.login.LogoutUseCase
import com.jallelio.support.app.AppService
import com.jallelio.v3.extensions.toBase64
import com.jallelio.v3.feature.api.APIService
import com.jallelio.v3.feature.api.Port
import com.jallelio.v3.feature.api.Protocol
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.localization.simpleLanguageTag
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.R
import java.io.IOException
import java.net.Socket
import java.net.URI
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlinx.coroutines.runBlocking
import org.apache.http.HttpResponse
import org.apache.http.client.HttpClient
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.client.methods.HttpDelete
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import org.apache.http.client.methods.HttpPut
import org.apache.http.client.methods.HttpRequestBase
import org.apache.http.conn.scheme.Scheme
import org.apache.http.conn.ssl.SSLSocketFactory
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.message.BasicNameValuePair
import org.apache.http.util.EntityUtils
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

/**
 * Input and result are both Intents. The fragment and callback are read only when the task ends,
 * so they must be set before it finishes.
 */
@Suppress("DEPRECATION")
class HttpRequest : AsyncTask<Intent, Intent, Intent>() {

    companion object {
        private val TAG by lazy { HttpRequest::class.java.simpleName }

        /**
         * Extra keys read from the outer intent: the verb as an Int, defaulting to GET, and the
         * parameters as a nested Bundle.
         */
        private const val EXTRA_HTTP_VERB = "EXTRA_HTTP_VERB"
        private const val EXTRA_PARAMS = "EXTRA_PARAMS"
        /**
         * Verb codes. Any value other than 2, 3 or 4, including a missing extra, is sent as GET.
         */
        private const val GET = 1
        private const val POST = 2
        private const val PUT = 3
        private const val DELETE = 4
    }

    /**
     * Resolved from Koin on first use, which happens only on a 401 reply.
     */
    private val logoutUseCase: LogoutUseCase by inject(LogoutUseCase::class.java)

    /**
     * Optional listeners. If both are set, both are notified; null ones are skipped.
     */
    private var taskFragment: TaskFragment? = null
    private var callback: HttpRequestCallback? = null

    fun setFragment(fragment: TaskFragment?) {
        taskFragment = fragment
    }

    fun setCallback(callback: HttpRequestCallback?) {
        this@HttpRequest.callback = callback
    }

    /**
     * Only the first intent is used. A missing data URI or extras bundle jumps straight to the
     * outer catch, which yields an empty HTTP_RESULT and HTTP_CODE 0.
     */
    override fun doInBackground(vararg intent: Intent?): Intent = try {
        val action = intent[0]?.data
        val extras = intent[0]?.extras

        if (extras == null || action == null) throw Throwable("Missing intent components")

        // Echoed back as TASK_ACTION in a result that has a body; null if the extra is absent.
        val actionName = extras.getString("TASK_ACTION")
        // Each stage rewraps its failure with a prefix, so the single outer catch logs which stage
        // failed.
        val request = try {
            getRequest(action, extras)
        } catch (t: Throwable) {
            throw Throwable("Unable to build request. " + t.message)
        }

        // A new client is created for every call. The finally block shuts its connection manager
        // down after parseResponse has read the body, whether parsing succeeds or throws.
        val client = getLegacyUnsafeHttpClient()
        try {
            val response = try {
                FirebasePerfHttpClient.execute(client, request)
            } catch (t: Throwable) {
                throw Throwable("Unable to execute request. " + t.message)
            }

            parseResponse(actionName, response)
        } finally {
            client.connectionManager.shutdown()
        }
    } catch (throwable: Throwable) {
        // Every stage's failure ends here, so the task never throws and onPostExecute still runs,
        // with code 0.
        Log.e(TAG, "Request error", throwable)
        Intent().apply {
            putExtra("HTTP_RESULT", "")
            putExtra("HTTP_CODE", 0)
        }
    }

    /**
     * Runs on the main thread after doInBackground; the fragment is notified before the callback.
     */
    override fun onPostExecute(respIntent: Intent?) {
        super.onPostExecute(respIntent)
        taskFragment?.taskFinished(respIntent)
        callback?.onCompleted(respIntent)
    }

    /**
     * Runs on the main thread instead of onPostExecute after cancellation. The fragment receives
     * null rather than the result.
     */
    override fun onCancelled(result: Intent?) {
        super.onCancelled(result)
        taskFragment?.onCancelled(null)
        callback?.onCanceled()
    }

    /**
     * POST and PUT send params as a UTF-8 form body, while DELETE and GET append them to the URL
     * query. Any params Bundle first gets android_native set to true, so that flag is always sent
     * along.
     */
    private fun getRequest(action: Uri, extras: Bundle): HttpRequestBase {
        var request: HttpRequestBase
        var jsonParams: String? = null
        var nameParams = "GET"
        val runNative = true
        val params = extras.getParcelable<Bundle>(EXTRA_PARAMS)
        params?.putBoolean("android_native", runNative)

        val verb = extras.getInt(EXTRA_HTTP_VERB, GET)
        val parsedAction = Uri.parse(action.toString())

        when(verb) {
            POST -> {
                request = HttpPost().apply {
                    nameParams = "POST"
                    uri = URI(parsedAction.toString())
                    // Without params, POST or PUT goes out with no body. jsonParams is set only
                    // here, so only POST and PUT parameters reach the debug log.
                    if (params != null) {
                        entity = UrlEncodedFormEntity(paramsToList(params), "UTF-8")
                        jsonParams = paramsToJson(params)
                    }
                }
            }
            PUT -> {
                request = HttpPut().apply {
                    nameParams = "PUT"
                    uri = URI(parsedAction.toString())
                    if (params != null) {
                        entity = UrlEncodedFormEntity(paramsToList(params), "UTF-8")
                        jsonParams = paramsToJson(params)
                    }
                }
            }
            DELETE -> {
                nameParams = "DELETE"
                request = HttpDelete().apply {
                    attachUriWithQuery(this, parsedAction, params)
                }
            }
            else -> {
                nameParams = "GET"
                request = HttpGet().apply {
                    attachUriWithQuery(this, parsedAction, params)
                }
            }
        }

        // Logging happens before the headers below are added, so the header loop prints none of
        // them.
        if (Jallelio.isDebug()) {
            Log.v(TAG, "--> $nameParams $action")
            for (header in request.allHeaders) Log.v(TAG, "${header.name}: ${header.value}")
            jsonParams?.let { Log.v(TAG, it) }
            Log.v(TAG, "--> END $nameParams")
        }

        request.addHeader("X-IS-Version", Jallelio.version)
        request.addHeader("Accept", "application/json")
        request.addHeader("Accept-Language", DateTime.locale.simpleLanguageTag())
        request.addHeader("X-Timezone", DateTime.timeZoneString)
        request.addHeader("X-IS-Client", "TECHNICIAN_APP")
        request.addHeader("X-IS-System", "android")

        // Added only when a passive location is available and serializes to JSON; the header
        // carries that JSON base64-encoded.
        getDeviceLocation()?.let { deviceLocation ->
            deviceLocation.toJson()?.toBase64()?.let {
                request.addHeader("X-Geolocation", it)
            }
        }

        request.addHeader("X-IS-Device-Uuid", PreferenceService.deviceUuid)
        request.addHeader("Device-Brand", Build.BRAND)
        request.addHeader("Device-Model", Build.MODEL)
        request.addHeader("Device-Version", Build.VERSION.RELEASE)

        return request
    }

    /**
     * Blocks the background thread until the suspend lookup returns. A missing Koin binding or any
     * error yields null, and the request then goes out without geolocation.
     */
    private fun getDeviceLocation(): DeviceLocation? = runBlocking {
        try {
            val dlsi = get(DeviceLocationServiceInterface::class.java)
            return@runBlocking dlsi.getPassiveDeviceLocation()
        } catch (t: Throwable) {
            return@runBlocking null
        }
    }

    /**
     * When there is a body, HTTP_RESULT holds its text for any status, including 4xx and 5xx,
     * alongside HTTP_CODE and TASK_ACTION. A 401 shows a toast and runs the logout use case
     * without reading the body. Both a 401 and a missing body give an empty HTTP_RESULT with the
     * real status code and no TASK_ACTION.
     */
    private fun parseResponse(actionName: String?, response: HttpResponse): Intent {
        val responseIntent = Intent()

        val entity = response.entity
        // A missing status line is reported as code 0, the same code used for a failed call.
        val statusCode = response.statusLine?.statusCode ?: 0

        try {
            if (statusCode == 401) {
                Toast.show(AppService.app, R.string.error_401)
                logoutUseCase.execute()
                throw Throwable("Status code 401.")
            } else if (entity != null) {
                responseIntent.putExtra("HTTP_RESULT", EntityUtils.toString(entity))
                responseIntent.putExtra("HTTP_CODE", statusCode)
                responseIntent.putExtra("TASK_ACTION", actionName)
            } else {
                throw Throwable("Empty response entity.")
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Response error", t)
            with(responseIntent) {
                putExtra("HTTP_RESULT", "")
                putExtra("HTTP_CODE", statusCode)
            }
        }

        return responseIntent
    }

    private fun attachUriWithQuery(request: HttpRequestBase, uri: Uri, params: Bundle?) {
        try {
            val uri: URI =
                    if (params == null) URI(uri.toString())
                    else uri.buildUpon().apply {
                        for (param in paramsToList(params)) {
                            appendQueryParameter(param.name, param.value)
                        }
                    }.build().let { URI(it.toString()) }

            request.uri = uri
        } catch (t: Throwable) {
            Log.e(TAG, "URI syntax was incorrect: $uri", t)
        }
    }

    /**
     * Converts each non-null value with toString and drops null values. Pair order follows the
     * Bundle's key set, not insertion order.
     */
    private fun paramsToList(params: Bundle): List<BasicNameValuePair> {
        val nvps = ArrayList<BasicNameValuePair>(params.size())

        for (key in params.keySet()) {
            params.get(key)?.let {
                nvps.add(BasicNameValuePair(key, it.toString()))
            }
        }

        return nvps
    }

    /**
     * Used only for the debug log. A String value starting with { is parsed into a nested map; if
     * that parse fails, the raw string is kept. Null values are skipped.
     */
    private fun paramsToJson(params: Bundle): String = Gson().run {
        val mParams = HashMap<String, Any>()

        for (key in params.keySet()) {
            var jsonObj: Any? = params.get(key)

            if (jsonObj is String && jsonObj.startsWith("{")) {
                try {
                    jsonObj = Gson().fromJson(jsonObj, MutableMap::class.java)
                } catch (t: Throwable) {
                    Log.e(TAG, "Unable to parse params to json.", t)
                }
            }

            jsonObj?.let { mParams[key] = it }
        }

        toJson(mParams)
    }

    /**
     * Registers an HTTPS scheme, using the factory below on the port given by Port.LEGACY, in a
     * default client's connection manager. It then builds a new client from that manager and the
     * first client's parameters.
     */
    private fun getLegacyUnsafeHttpClient(): HttpClient {
        return DefaultHttpClient().let {
            val ccm = it.connectionManager
            val sr = ccm.schemeRegistry

            sr.register(Scheme(Protocol.HTTPS.toString(), getLegacySSLSocketFactory(), Port.LEGACY.toInt()))
            DefaultHttpClient(ccm, it.params)
        }
    }

    // Accepts any certificate and any host name only for development hosts, as APIService does.
    private fun getLegacySSLSocketFactory(): SSLSocketFactory? {
        // Stays null if any step below throws; the error is logged and null is returned.
        var ssf: SSLSocketFactory? = null

        try {
            val unsafe = get(APIService::class.java).isDevelopmentHost()
            val sslcontext = SSLContext.getInstance("TLS").also {
                it.init(null, if (unsafe) arrayOf<TrustManager>(Security.unsafeTrustManager) else null, null)
            }

            // The superclass is built with no keystore. Both socket-creation overrides delegate to
            // the TLS context's own socket factory instead.
            ssf = object : SSLSocketFactory(null as KeyStore?) {
                @Throws(IOException::class)
                override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket {
                    return sslcontext.socketFactory.createSocket(socket, host, port, autoClose)
                }

                @Throws(IOException::class)
                override fun createSocket(): Socket {
                    return sslcontext.socketFactory.createSocket()
                }
            }.also {
                it.hostnameVerifier = if (unsafe) SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER
                    else SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER
            }

        } catch (t: Throwable) {
            logE(TAG, "Unable to create socket factory", t)
        }

        return ssf
    }

}
