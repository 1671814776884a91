/*
 * Runs the services bound to one active session. Construction builds the feature store from the
 * entity's extension set, updates the remote push token and starts the device location service.
 * stop undoes these steps in the same order.
 */
package com.jallelio.domain.core.session

import com.jallelio.domain.core.log.logI
import com.jallelio.domain.core.push.PushServiceInterface
import com.jallelio.domain.core.session.feature.FeatureStore
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationServiceInterface
import org.koin.java.KoinJavaComponent
import java.util.concurrent.ExecutionException

private const val TAG = "SessionController"

class SessionController(sessionData: SessionData) : SessionInterface {
	/**
	 * Koin resolves this lazily at first use inside init, so both services must be registered
	 * before a session is constructed.
	 */
	private val pushService: PushServiceInterface by KoinJavaComponent.inject(PushServiceInterface::class.java)
	private val deviceLocationService: DeviceLocationServiceInterface by KoinJavaComponent.inject(DeviceLocationServiceInterface::class.java)
	private val featureStore: FeatureStore
	init {
		logI(TAG, "preparing new session")
		featureStore = FeatureStore(sessionData.entity.extensionSet)
		pushService.updateRemotePushToken()
		deviceLocationService.start()
	}
	@Throws(InterruptedException::class, ExecutionException::class)
	override fun stop() {
		logI(TAG, "clearing session")
		featureStore.stop()
		pushService.invalidateRemotePushToken()
		deviceLocationService.stop()
	}
}
