/*
 * Declares push-token operations; SessionController updates the remote token at session start and
 * invalidates it at stop.
 */
package com.jallelio.domain.core.push

import java.util.concurrent.ExecutionException

interface PushServiceInterface {
	suspend fun acquirePushToken(): String?
	fun updateRemotePushToken()
	@Throws(InterruptedException::class, ExecutionException::class)
	fun invalidateRemotePushToken()
	fun onTokenRefreshed(token: String)
}
