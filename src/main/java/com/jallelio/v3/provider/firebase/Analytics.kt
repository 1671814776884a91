/*
 * Sends fixed-name analytics events, each carrying a base bundle plus event-specific parameters.
 * Every public function takes a new bundle from defaultBundle, adds its fields and hands it to
 * logEvent. logEvent forwards to Firebase Analytics only in non-debug builds and otherwise writes
 * just the event name to the local info log.
 */
package com.jallelio.v3.provider.firebase

import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.jallelio.Jallelio
import com.jallelio.domain.core.log.logI
import com.jallelio.v3.extensions.lowerCase
import com.jallelio.v3.provider.localization.DateTime

object Analytics {

    fun sendLoginNFC() {

        val bundle = defaultBundle

        bundle.putString("method", "login_nfc")

        logEvent("login", bundle)
    }

    fun sendLogin() {

        val bundle = defaultBundle

        bundle.putString("method", "login_user_pass")

        logEvent("login", bundle)
    }

    fun sendWhiteList() {

        val bundle = defaultBundle

        bundle.putString("manufacturer", Build.MANUFACTURER.lowerCase())

        bundle.putInt("sdk", Build.VERSION.SDK_INT)

        logEvent("whitelist", bundle)
    }

    fun sendLocaleTimezone() {

        val bundle = defaultBundle

        // Value has the form language-country, such as "en-US", then a space and the time zone
        // string.
        bundle.putString("locale_timezone", "${DateTime.getLocale().language}-${DateTime.getLocale().country} ${DateTime.timeZoneString}")

        logEvent("locale_timezone", bundle)
    }

    fun sendNotification() {

        logEvent("notification_receive", defaultBundle)
    }

    fun sendNotificationFailure() {

        logEvent("notification_fail", defaultBundle)
    }

    fun sendNewFailureNotification() {

        logEvent("notification_receive_new_failure", defaultBundle)
    }

    fun sendFailureNewResponsibleNotification() {

        logEvent("notification_receive_failure_new_responsible", defaultBundle)
    }

    fun sendExecuteTask() {

        logEvent("execute_task", defaultBundle)
    }

    fun sendSyncDuration(duration: Long) {

        val bundle = defaultBundle

        bundle.putLong("milliseconds", duration)

        logEvent("sync_duration", bundle)
    }

    /**
     * A getter rather than a stored property, so each access builds a new Bundle and keys added
     * for one event never leak into another; every event carries value = 1.
     */
    private val defaultBundle: Bundle
        get() {

            return Bundle().apply {

                putLong("value", 1)
            }
        }

    private fun logEvent(key: String, bundle: Bundle) {

        // In debug builds nothing reaches Firebase, and only the key is logged, not the bundle
        // contents.
        if (!Jallelio.isDebug()) {

            Firebase.analytics.logEvent(key, bundle)
        } else {

            logI(TAG, key)
        }
    }

    private const val TAG = "Analytics"
}
