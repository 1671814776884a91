package com.jallelio.view.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Match this code in onRequestPermissionsResult to recognise the location request.
 */
const val REQUEST_CODE_LOCATION_PERMISSIONS = 60
private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * Returns true if all the [permissions] were granted at this point in time.
 * Refreshes itself for each call.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean {
    // Stops at the first permission not granted. With no permissions passed, it returns true.
    permissions.forEach { permission ->
        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

/**
 * Returns true if all the relevant location permissions were granted at this point in time.
 * Refreshes itself for each call.
 */
fun Context.hasLocationPermissions(): Boolean = hasPermissions(*locationPermissions)

/**
 * Requests the relevant [locationPermissions] in such a way that we get a callback in
 * the proper activity override of onRequestPermissionsResult.
 */
fun AppCompatActivity.requestLocationPermissions() {
    // Below API 23, permissions are granted at install. Nothing is requested then, and no result
    // callback arrives.
    if (hasMarshmallow()) {
        requestPermissions(locationPermissions, REQUEST_CODE_LOCATION_PERMISSIONS)
    }
}

/**
 * Requests the relevant [locationPermissions] in such a way that we get a callback in
 * the proper activity override of onRequestPermissionsResult.
 */
fun Fragment.requestLocationPermissions() {
    if (hasMarshmallow()) {
        // The fragment variant delivers the result to the fragment's own
        // onRequestPermissionsResult.
        requestPermissions(locationPermissions, REQUEST_CODE_LOCATION_PERMISSIONS)
    }
}
