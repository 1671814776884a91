package com.jallelio.v3.feature.locationawareness.service

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.jallelio.domain.feature.locationawareness.model.DeviceLocationRequest
import kotlin.coroutines.resume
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
