/*
 * Runs a single-sign-on login inside a full-screen WebView and returns the resulting token to the
 * calling activity. The caller starts it with the intent from buildIntent. onCreate wipes cookies
 * and cache, then POSTs the form-encoded email to the given URL. Each non-null request the page
 * makes passes through the WebViewClient into processRequest, which reads the cookies for that
 * URL. Once the token cookie carries a refresh token, it stops loading and finishes with
 * RESULT_OK.
 */
package com.jallelio.view.feature.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.jallelio.domain.core.log.logV

import java.net.URLDecoder
import java.net.URLEncoder

class LoginSsoActivity : AppCompatActivity() {

    companion object {

        private const val TAG = "LoginSsoActivity"

        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_URL = "url"

        private const val COOKIE_TOKEN = "AuthToken"

        const val RESULT_EXTRA_TOKEN = "extra_token"

        fun buildIntent(context: Context, url: String, email: String): Intent {
            val intent = Intent(context, LoginSsoActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)

        val email = intent.getStringExtra(EXTRA_EMAIL)
        // Throws if the URL extra is absent; buildIntent always sets it.
        val url = intent.getStringExtra(EXTRA_URL)!!
        val data = "email=${URLEncoder.encode(email, "UTF-8")}"

        // Clears cookies left from any earlier session so that a leftover AuthToken cookie cannot
        // end the flow before the user signs in.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        webView.clearCache(true)
        webView.clearHistory()
        webView.postUrl(url, data.toByteArray())
        webView.settings.userAgentString = "TECHNICIAN_APP"
        webView.settings.javaScriptEnabled = true
        webView.settings.setAppCacheEnabled(false)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                request?.let {
                    processRequest(webView, it)
                }
                // Returns the default response, so interception only inspects cookies and never
                // replaces what the page loads.
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    // Finishes with the auth token once the SSO flow has set a cookie holding a refresh token.
    private fun processRequest(
        webView: WebView,
        request: WebResourceRequest
    ) {
        request.requestHeaders["X-IS-Client"] = "TECHNICIAN_APP"
        logV(TAG, "shouldInterceptRequest | ${request.url} | ${request.requestHeaders}")

        val cookies = CookieManager.getInstance().getCookie(request.url.toString())
        // Example: the cookie string "x=1; AuthToken=v" splits into "x=1" and " AuthToken=v"; the
        // second one matches after trimming and yields "v".
        val foundCookie =
            cookies?.split(";")?.firstOrNull { it.trim().startsWith(COOKIE_TOKEN) }
                ?.substringAfter("=")
        if (!foundCookie.isNullOrBlank() && foundCookie.contains("refresh_token")) {
            // shouldInterceptRequest runs off the UI thread, so the call that stops the WebView is
            // posted to it.
            runOnUiThread {
                webView.stopLoading()
            }
            logV(
                TAG,
                "shouldInterceptRequest | cookie monster happy"
            )
            val intent = Intent()
            // The cookie value is URL-encoded, so it is decoded before being handed back under
            // RESULT_EXTRA_TOKEN.
            val token = URLDecoder.decode(foundCookie, "UTF-8")
            intent.putExtra(RESULT_EXTRA_TOKEN, token)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
