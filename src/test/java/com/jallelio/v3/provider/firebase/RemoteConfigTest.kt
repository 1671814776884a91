package com.jallelio.v3.provider.firebase

import com.google.firebase.messaging.ktx.Messaging
import com.jallelio.FromStart
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The app's start loads the remote config (the sync page sizes the app defaults to, refreshed on
 * pushes to its config topic) and sends its analytics events: locale and time zone, and the initial sync's
 * duration.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : FromStart() {

    private fun events() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    @Test
    fun theStartLoadsTheRemoteConfigAndSendsItsAnalytics() {
        logIn()

        waitFor("the sync duration event", 60) { events().firstOrNull { it.startsWith("sync_duration {milliseconds=") } }
        assertTrue(events().any { it.startsWith("locale_timezone {locale_timezone=") })
        assertTrue(Messaging.topics.contains("PUSH_RC"))
        assertEquals(1000, KoinJavaComponent.get(RemoteConfigInterface::class.java).get("page_size_sync_materials").asInt())
    }
}
