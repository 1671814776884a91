/*
 * Answers OkHttp authentication challenges by refreshing the tokens of one fixed user through the
 * Koin-injected session repository, then retrying the original request with the new bearer token.
 * When the refresh yields null, it logs the failure and returns null, so OkHttp stops retrying and
 * passes the failed response on.
 */
package com.jallelio.api.interceptor

import com.jallelio.domain.core.log.logE
import com.jallelio.domain.repository.SessionRepositoryInterface
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.java.KoinJavaComponent.inject

class UnauthorizedHandler(private val userId: Long) : Authenticator {

    private val sessionRepository: SessionRepositoryInterface by inject(SessionRepositoryInterface::class.java)

    override fun authenticate(route: Route?, response: Response): Request? {
        return sessionRepository.refreshTokens(userId)?.let { response.request.run {
            newBuilder().header("Authorization", "Bearer ${it.oauthToken}").build()
        }} ?: run {
            logE(TAG,"authenticate | failed")
            null
        }
    }

}

private const val TAG = "UnauthorizedHandler"
