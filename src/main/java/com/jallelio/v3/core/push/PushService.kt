/*
 * Gets the Firebase instance-ID token and hands it to background work that uploads it, but only
 * while a session is logged in. Both token refreshes and explicit update calls end in
 * updatePushToken, which enqueues one named work request that runs once the network is connected.
 * Invalidation cancels work under that same name. Coroutines are launched on the default
 * dispatcher in a scope that is never cancelled here.
 */
package com.jallelio.v3.core.push

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

import com.google.firebase.iid.FirebaseInstanceId
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logI
import com.jallelio.domain.core.log.logV
import com.jallelio.domain.core.push.PushServiceInterface
import com.jallelio.domain.core.session.isLoggedIn
import com.jallelio.v3.feature.worker.WorkService

import java.util.concurrent.ExecutionException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

private const val TAG = "PushService"
private const val UPDATE_PUSH_TOKEN_WORKER = "Update Push Token"

class PushService(private val workService: WorkService) :
    PushServiceInterface, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Default

    override suspend fun acquirePushToken(): String? {
        return try {
            logV(TAG, "acquirePushToken")
            // Suspends until the Firebase task finishes; any throwable, including a failed task,
            // is logged and turned into null instead of propagating.
            FirebaseInstanceId.getInstance().instanceId.await().token
        } catch (throwable: Throwable) {
            logE(TAG, "acquirePushToken", throwable)
            null
        }
    }

    override fun onTokenRefreshed(token: String) {
        logV(TAG, "onTokenRefreshed")
        updatePushToken(token)
    }

    override fun updateRemotePushToken() {
        logV(TAG, "updateRemotePushToken")
        launch {
            // A null token means acquisition failed, so nothing is enqueued.
            acquirePushToken()?.let { updatePushToken(it) }
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun invalidateRemotePushToken() {
        logV(TAG, "invalidateRemotePushToken")
        workService.cancelByName(UPDATE_PUSH_TOKEN_WORKER)
    }

    private fun updatePushToken(token: String) {
        // The session is checked only at call time, before anything is enqueued.
        if (!isLoggedIn) {
            logI(TAG, "updatePushToken | no session logged in")
            return
        }

        logV(TAG, "updatePushToken")

        // The same map is passed to enqueue and also copied into the request's input Data.
        with(UpdatePushTokenWorker.getInputMap(token)) {
            launch {
                // Name and tag are the same constant, and ExistingWorkPolicy.REPLACE lets a newer
                // request supersede one queued under that name.
                workService.enqueue(
                    UPDATE_PUSH_TOKEN_WORKER,
                    UPDATE_PUSH_TOKEN_WORKER,
                    this@with,
                    OneTimeWorkRequest.Builder(UpdatePushTokenWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .setInputData(
                            Data.Builder()
                                .putAll(this@with)
                                .build()
                        )
                        .build(),
                    ExistingWorkPolicy.REPLACE
                )
            }
        }
    }
}
