package com.jallelio.view.extensions

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.jallelio.domain.core.DomainModule
import com.jallelio.domain.core.log.logI
import com.jallelio.domain.core.log.logW
import com.jallelio.domain.feature.login.FastLoginUseCase
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.view.feature.login.LoginActivity
import org.koin.java.KoinJavaComponent

/**
 * Asserts the session is valid based on [FastLoginUseCase]; if it isn't and this [Context]
 * is an [AppCompatActivity], it is replaced by the login screen.
 */
fun Context.assertValidSession() {
    // Once a session is loaded, the login use case is skipped.
    if (DomainModule.isSessionLoaded) {
        return
    }
    // The use case is resolved from Koin and run inline. Its result decides what follows.
    when(val loginResult = KoinJavaComponent.get(FastLoginUseCase::class.java).execute()) {
        is LoginResult.Success -> {
            logI("Session", "assertValidSession | validated session")
        }
        is LoginResult.Failure -> {
            logW("Session", "assertValidSession | no session")
            // Contexts that are not activities only log the failure, with no navigation.
            when (this) {
                is AppCompatActivity -> {
                    startActivity(LoginActivity.buildIntent(this))
                    // Finishing keeps Back from returning to this screen without a session.
                    finish()
                }
            }
        }
    }
}
