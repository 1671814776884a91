package com.jallelio.domain.feature.login

import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.usecase.UseCase
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.pow

/**
 * Implementation of {@link UseCase} that wraps a login execution
 * The execution will be delayed as a countermeasure to prevent attacks
 * Upon a successful login the session will be started
 *
 */
abstract class LoginUseCase<LoginParams>(private val domainModule: DomainModule) :
    UseCase<LoginParams, LoginResult>() {


    /**
     * This count lives per instance and nothing here resets it, so every execute call on the same
     * instance waits longer.
     */
    private var loginAttempts = 1

    override suspend fun execute(params: LoginParams?): LoginResult {
        // The wait happens before the login attempt, so even a successful login pays it.
        delay(computeDelay())
        @Suppress("UNCHECKED_CAST")
        return login(params as LoginParams).also { result ->
            if (result is LoginResult.Success) domainModule.startSession(result.sessionData)
        }
    }


    abstract fun login(params: LoginParams): LoginResult


    /**
     * Will calculate a penalizing delay for the command
     *
     * @return time in milliseconds
     */
    private fun computeDelay(): Long {
        // The square uses the count before the increment on 200L. Calls 1, 2 and 3 wait 1*200=200,
        // 4*200=800 and 9*200=1800 ms.
        return max(1L, loginAttempts.toDouble().pow(2).toLong()) * 200L.also { loginAttempts++ }
    }
}
