/*
 * Drives the messaging service directly, without the system's push delivery. Each test logs in,
 * builds the service through Robolectric and calls its token or message callback by hand. It then
 * checks the effect at the fake server or in the shadow notification manager. A push carries its
 * recipient id, type, action and JSON payload as data entries, and a shown notification is read
 * back from its extras.
 */
package com.jallelio.v3.feature.notification

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.jallelio.FromStart
import jallelio.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The messaging service sends a new push token to the server and shows the pushes it receives. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest : FromStart() {

    /**
     * Builds and creates a new service on each call, so the tests share no service state.
     */
    private fun service() = Robolectric.buildService(MessagingService::class.java).create().get()

    /**
     * Lists every notification posted so far through the shadow of the system manager; the list
     * stays empty until something is posted.
     */
    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun aNewPushTokenReachesTheServer() {
        logIn()
        service().onNewToken("fcm-token-ana-1")

        // The token reaches the server asynchronously, so the test polls the operators dump until
        // the push_token field holds this exact token.
        waitFor("the token at the server") { server.dump("operators").takeIf { it.contains("\"push_token\":\"fcm-token-ana-1\"") } }
    }

    @Test
    fun aFailurePushShowsTheFailureNotification() {
        logIn()
        // Recipient id "1" is expected to be shown here. The drop test below sends the same
        // payload with recipient "2" and expects nothing.
        service().onMessageReceived(RemoteMessage.Builder("ana@fcm").setMessageId("m1")
            .addData("recipient_id", "1").addData("type", "failures").addData("action", "NEW_FAILURE")
            .addData("data", "{\"id\":\"1\"}").build())

        val shown = waitFor("the failure notification") { notifications().firstOrNull() }
        assertEquals(app.getString(R.string.notification_failure_new), shown.extras.getString("android.title"))
        // The big text ends with the id from the data payload, so {"id":"1"} must show as "ID: 1".
        assertTrue(shown.extras.getCharSequence("android.bigText").toString().endsWith("ID: 1"))
    }

    @Test
    fun aPushForAnotherUserIsDropped() {
        logIn()
        service().onMessageReceived(RemoteMessage.Builder("ana@fcm").setMessageId("m2")
            .addData("recipient_id", "2").addData("type", "failures").addData("action", "NEW_FAILURE")
            .addData("data", "{\"id\":\"1\"}").build())

        // An absent notification can't be waited for, so the test sleeps a fixed second and drains
        // the main looper before counting. A post later than that would go unseen.
        Thread.sleep(1000)
        idle()
        assertEquals(0, notifications().size)
    }
}
