package com.jallelio.ui.activity.element

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.jallelio.FromStart
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Jobs 19, 21, 22: an element opened by NFC tag or barcode, its main screen and information. */
@RunWith(RobolectricTestRunner::class)
class ElementMainTest : FromStart() {

    /** The device's network comes up (Wi-Fi with internet) and tells the app's connectivity callback. */
    @Before
    fun connectTheNetwork() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        waitFor("the app's network callback") { shadowOf(cm).networkCallbacks.firstOrNull() }
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    /** A tag the NFC reader hands to the screen in front, as its foreground dispatch does. */
    private fun readTag(screen: Activity, hex: String) {
        val id = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.java)
            .invoke(null, id, intArrayOf(), arrayOf<Bundle>(), 0L) as Tag
        val intent = Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, intent)
        idle()
    }

    /** Lets the screen's delayed work (its 1 s refresh) come due. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun readsTheElementOfAnNfcTag() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val home = logIn()
        readTag(home, "04EE0001")
        val element = next(home)

        val title = waitFor("the element's title") { later(); (element as androidx.appcompat.app.AppCompatActivity).supportActionBar?.title?.takeIf { it.contains("CH-01") } }
        assertEquals(true, title.endsWith("#CH-01"))
    }
}
