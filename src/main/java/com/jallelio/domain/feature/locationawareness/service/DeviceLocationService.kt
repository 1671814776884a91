package com.jallelio.domain.feature.locationawareness.service

import com.jallelio.domain.core.log.logV
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.locationawareness.model.DeviceLocationRequest
import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.domain.repository.DeviceLocationRepositoryInterface
import com.jallelio.domain.repository.UserSettingsRepositoryInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

private const val TAG = "DeviceLocationService"

/**
 * Service that tracks the device's location.
 *
 * Receives location updates from the [DeviceLocationClientInterface] and sends them to the [DeviceLocationRepositoryInterface].
 * If the user has enabled location awareness in the settings, tracking is enabled.
 * If the user has disabled location awareness in the settings, tracking is disabled.
 */
class DeviceLocationService(
    private val userSettingsRepository: UserSettingsRepositoryInterface,
    private val deviceLocationRepository: DeviceLocationRepositoryInterface,
    private val deviceLocationClient: DeviceLocationClientInterface
) : DeviceLocationServiceInterface, CoroutineScope {

    /**
     * OFF: settings not observed. IDLE: observing, with no updates requested. RUNNING: updates
     * requested and locations stored.
     */
    enum class State {
        OFF,
        IDLE,
        RUNNING
    }

    /** Coroutine context */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /** Current state */
    @Volatile
    var state: State = State.OFF
        private set

    /** Passive location update request */
    private val deviceLocationRequestPassive = DeviceLocationRequest(
        15 * 60 * 1000L,            // 15'
        30 * 60 * 1000L             // 30'
    )
    /** Active location update request */
    private val deviceLocationRequestActive = DeviceLocationRequest(
        30 * 60 * 1000L,            // 30'
        2 * 60 * 60 * 1000L,        // 2h
        DeviceLocationRequest.Precision.MEDIUM,
        10.0f
    )

    private val listener = object : DeviceLocationClientInterface.Listener {
        override fun onLocationRequest() {
            // Moves the work onto IO. The check runs again because tracking may stop before the
            // coroutine starts.
            launch {
                if (!isDeviceLocationAwarenessAllowed()) return@launch
                insertDeviceLocation(deviceLocationClient.getFineLocation())
            }
        }
    }

    /**
     * Callback for user settings changes.
     */
    private val callback: (UserSettings) -> Unit = { userSettings ->
        changeStateByUserSettings(userSettings)
    }

    /**
     * Starts the service.
     */
    override fun start() {
        logV(TAG, "start | state=$state")
        // Acts only from OFF, so a repeated start never registers the settings observer twice.
        if (state == State.OFF) {
            state = State.IDLE
            userSettingsRepository.observe(callback)
        }
    }

    /**
     * Stops the service.
     */
    override fun stop() {
        logV(TAG, "stop | state=$state")
        userSettingsRepository.removeObserver(callback)
        if (state == State.RUNNING) stopLocationUpdates()
        // OFF makes every pending or later insert a no-op through the allowed check.
        state = State.OFF
    }

    /**
     * Starts the location updates if the user has enabled location awareness.
     * And changes state from [State.IDLE] to [State.RUNNING].
     */
    private fun startLocationUpdates() {
        // Settings may emit true repeatedly; this guard keeps the updates and the listener from
        // being registered again.
        if (state == State.IDLE) {
            // Set before launching so the coroutine's allowed check can pass.
            state = State.RUNNING
            launch {
                if (!isDeviceLocationAwarenessAllowed()) return@launch
                insertDeviceLocation(deviceLocationClient.getLastKnownLocation())
            }
            deviceLocationClient.subscribe(listener)
            deviceLocationClient.requestPassiveLocationUpdates(deviceLocationRequestPassive) { location: DeviceLocation? ->
                launch { insertDeviceLocation(location) }
            }
            deviceLocationClient.requestActiveLocationUpdates(deviceLocationRequestActive) { location: DeviceLocation? ->
                launch { insertDeviceLocation(location) }
            }
        }
    }

    /**
     * Stops the location updates if the user has disabled location awareness.
     * And changes state from [State.RUNNING] to [State.IDLE].
     */
    private fun stopLocationUpdates() {
        deviceLocationClient.unsubscribe()
        deviceLocationClient.removePassiveLocationUpdates()
        deviceLocationClient.removeActiveLocationUpdates()
        // Runs on every disabled emission, even when nothing was registered.
        state = State.IDLE
    }

    /**
     * Changes the state based on the user settings.
     */
    private fun changeStateByUserSettings(userSettings: UserSettings) {
        logV(TAG, "changeStateByUserSettings | userSettings=$userSettings | state=$state")
        if (userSettings.locationAwareness) startLocationUpdates() else stopLocationUpdates()
    }

    private fun isDeviceLocationAwarenessAllowed(): Boolean {
        // Permission is read on each call because it can be revoked while updates run.
        return deviceLocationClient.hasPermission() && state == State.RUNNING
    }

    /**
     * Schedules the insertion of a new location.
     */
    internal fun insertDeviceLocation(
        deviceLocation: DeviceLocation?
    ) {
        // Checked at insert time because update callbacks may still fire after tracking stops.
        val isAllowed = isDeviceLocationAwarenessAllowed()
        logV(TAG, "insertDeviceLocation | isAllowed=$isAllowed")
        logV(TAG, "insertDeviceLocation | isValid=${deviceLocation != null}")
        // Null locations are dropped without error.
        if (isAllowed && deviceLocation != null) deviceLocationRepository.scheduleInsert(deviceLocation)
    }

    override suspend fun getPassiveDeviceLocation(): DeviceLocation? {
        // Returns null instead of the last known location when tracking is off or permission is
        // missing.
        if (!isDeviceLocationAwarenessAllowed()) return null
        return deviceLocationClient.getLastKnownLocation()
    }
}
