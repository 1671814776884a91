package com.jallelio.v3.provider.os

import android.content.Context
import android.content.pm.PackageManager

object Hardware {

    /**
     * Maximum size in bytes for in-memory byte arrays.
     */
    const val MAXIMUM_BYTE_ARRAY_MEMORY = 2048

    /**
     * Used to check if the device have any explicit feature.
     *
     * @param context: Context used to check the feature
     * @param feature: Feature string to check
     *
     * @return True if the device have the feature, otherwise will return false
     */
    private fun hasSystemFeature(context: Context, feature: String): Boolean {
        // Any failure from the package manager is reported as a missing feature rather than thrown
        // to the caller.
        return try {
            context.packageManager.hasSystemFeature(
                feature
            )
        } catch (exception: Throwable ) {
            false
        }
    }

    /**
     * Used to check if the device has a camera
     *
     * @param context: Context used to check the feature
     *
     * @return True if the device reports the camera feature, otherwise will return false
     */
    fun hasCompatibleCamera(context: Context): Boolean {
        // FEATURE_CAMERA refers to a rear-facing camera. A device with only a front camera returns
        // false.
        return hasSystemFeature(
            context,
            PackageManager.FEATURE_CAMERA
        )
    }

}
