package com.jallelio.v3.feature.locationawareness.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.RemoteMessage
import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.locationawareness.model.DeviceLocation
import com.jallelio.domain.feature.locationawareness.model.DeviceLocationRequest
import com.jallelio.domain.feature.locationawareness.model.ProviderType
import com.jallelio.domain.feature.locationawareness.service.DeviceLocationClientInterface
import com.jallelio.v3.feature.notification.MessagingService
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.extensions.hasLocationPermissions
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Tag string used to label log output from this file.
 */
private const val TAG = "DeviceLocationManager"

/**
 * Lint check is suppressed, so callers must hold the fine location permission before calling.
 */
@SuppressLint("MissingPermission")
suspend fun LocationManager.getFineLocation() = suspendCancellableCoroutine<Location> {
    requestSingleUpdate(
        LocationManager.GPS_PROVIDER,
        object : LocationListener {
            override fun onLocationChanged(location: Location) {
                it.resume(location)
            }

            // A disabled provider never delivers the single update, so the request is dropped.
            override fun onProviderDisabled(provider: String) {
                removeUpdates(this)
                it.resumeWithException(IllegalStateException("$provider disabled"))
            }
        }, Looper.myLooper()
    )
}

internal fun DeviceLocationRequest.toLocationRequest(): LocationRequest =
    LocationRequest().apply {
        // interval is twice the fastest interval, e.g. minimum 5000 gives interval 10000.
        fastestInterval = minimum
        interval = minimum * 2
        maxWaitTime = maximum
        // Displacement is only set when given; otherwise the request keeps its default.
        displacement?.run { smallestDisplacement = this }
        priority = when (precision) {
            DeviceLocationRequest.Precision.LOW -> LocationRequest.PRIORITY_LOW_POWER
            DeviceLocationRequest.Precision.MEDIUM -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            DeviceLocationRequest.Precision.HIGH -> LocationRequest.PRIORITY_HIGH_ACCURACY
            else -> LocationRequest.PRIORITY_NO_POWER
        }
    }

/**
 * The device's locations: the last known and fresh fixes, and passive and active updates from the
 * fused provider. A push with the payload type "location_request" asks the subscriber for a fix now.
 */
@SuppressLint("MissingPermission")
class DeviceLocationClient(
    private val context: Context,
    private val dateTime: DateTimeInterface
) : DeviceLocationClientInterface {

    private val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    private var passiveCallback: LocationCallback? = null
    private var activeCallback: LocationCallback? = null
    private var listener: DeviceLocationClientInterface.Listener? = null

    private val locationRequestPayload = object : MessagingService.Payload {
        override val type = "location_request"
        override val callback: (Context, Long, RemoteMessage) -> Unit = { _, _, _ -> listener?.onLocationRequest() }
    }

    override fun hasPermission(): Boolean = context.hasLocationPermissions()

    override suspend fun getLastKnownLocation(): DeviceLocation? = try {
        fusedClient.lastLocation.await()?.toDeviceLocation()
    } catch (e: Throwable) {
        logE(TAG, "getLastKnownLocation | failed", e)
        null
    }

    override suspend fun getFineLocation(): DeviceLocation? = try {
        // The single update is delivered on the calling thread's looper: the main one.
        withContext(Dispatchers.Main) { (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).getFineLocation() }.toDeviceLocation()
    } catch (e: Throwable) {
        logE(TAG, "getFineLocation | failed", e)
        null
    }

    override fun requestPassiveLocationUpdates(request: DeviceLocationRequest, callback: (DeviceLocation?) -> Unit) {
        removePassiveLocationUpdates()
        passiveCallback = request(request, callback)
    }

    override fun removePassiveLocationUpdates() {
        passiveCallback?.let { runCatching { fusedClient.removeLocationUpdates(it) } }
        passiveCallback = null
    }

    override fun requestActiveLocationUpdates(request: DeviceLocationRequest, callback: (DeviceLocation?) -> Unit) {
        removeActiveLocationUpdates()
        activeCallback = request(request, callback)
    }

    override fun removeActiveLocationUpdates() {
        activeCallback?.let { runCatching { fusedClient.removeLocationUpdates(it) } }
        activeCallback = null
    }

    override fun subscribe(listener: DeviceLocationClientInterface.Listener) {
        this.listener = listener
        MessagingService.subscribeToPayload(locationRequestPayload)
    }

    override fun unsubscribe() {
        listener = null
    }

    private fun request(request: DeviceLocationRequest, callback: (DeviceLocation?) -> Unit): LocationCallback {
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                callback(result.lastLocation?.toDeviceLocation())
            }
        }
        runCatching {
            fusedClient.requestLocationUpdates(request.toLocationRequest(), locationCallback, Looper.getMainLooper())
        }.onFailure { logE(TAG, "requestLocationUpdates | failed", it) }
        return locationCallback
    }

    private fun Location.toDeviceLocation() = DeviceLocation(
        uuid = Security.uuid,
        provider = when (provider) {
            LocationManager.GPS_PROVIDER -> ProviderType.GPS
            LocationManager.NETWORK_PROVIDER -> ProviderType.NETWORK
            "fused" -> ProviderType.FUSED
            else -> ProviderType.UNKNOWN
        },
        fixTime = dateTime.millisToUtc(time),
        deviceTime = dateTime.getCurrentUtc(),
        latitude = latitude,
        longitude = longitude,
        accuracy = if (hasAccuracy()) accuracy else null,
        altitude = if (hasAltitude()) altitude else null,
        bearing = if (hasBearing()) bearing else null,
        speed = if (hasSpeed()) speed else null
    )
}
