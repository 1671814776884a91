/*
 * Tests the flow where the server asks the device for its location. pushLocationRequest grants the
 * location permissions, enables the shadow GPS provider, logs in a user and feeds a
 * location_request push to the messaging service until GPS updates are requested. One test then
 * simulates a fix and waits for it at the server. The other turns GPS off and waits for the
 * pending request to be removed.
 */
package com.jallelio.view.feature.home

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.firebase.messaging.RemoteMessage
import com.jallelio.FromStart
import com.jallelio.v3.feature.notification.MessagingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLocationManager

/**
 * The home screen starts the device location service; for a user with location awareness on, a
 * location request pushed to the device sends its GPS fix to the server.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceLocationTest : FromStart() {

    @Test
    fun aPushedLocationRequestSendsTheDeviceLocation() {
        val gps = pushLocationRequest("l1")
        // The fix carries the current time and 8 m accuracy; the server check matches its latitude
        // and longitude as text.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.1496; longitude = -8.611; accuracy = 8f; time = System.currentTimeMillis() })

        waitFor("the location at the server") { server.dump("device_locations").takeIf { it.contains("41.1496") && it.contains("-8.611") } }
    }

    @Test
    fun turningGpsOffDropsAPendingLocationRequest() {
        val gps = pushLocationRequest("l2")
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)

        // Disabling the provider must remove the pending registration, which leaves the GPS
        // request list empty.
        waitFor("the GPS request dropped", 10) { gps.getLocationRequests(LocationManager.GPS_PROVIDER).takeIf { it.isEmpty() } }
    }

    private fun pushLocationRequest(messageId: String): ShadowLocationManager {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The push below addresses recipient "3". MessagingServiceTest shows that pushes for
        // another user are dropped.
        logIn("carla", "carla123")

        val messaging = Robolectric.buildService(MessagingService::class.java).create().get()
        val request = RemoteMessage.Builder("carla@fcm").setMessageId(messageId).addData("recipient_id", "3").addData("type", "location_request").build()
        // The push is sent again on every poll until a GPS request appears, so an early push that
        // registers nothing is simply retried.
        waitFor("the GPS request") {
            messaging.onMessageReceived(request)
            gps.getLocationRequests(LocationManager.GPS_PROVIDER).takeIf { it.isNotEmpty() }
        }
        return gps
    }
}
