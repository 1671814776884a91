/*
 * Simulates an update by setting longVersionCode on the installed package's info in Robolectric's
 * package manager, then sending ACTION_MY_PACKAGE_REPLACED to the app. The result is read from the
 * shadow ActivityManager's user-data-cleared flag. Version 343 shows the offline update toast and
 * is cleared once the main looper has advanced 4 s. Version 344 is not cleared after 5 s.
 */
package com.jallelio.v3.broadcast

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.jallelio.FromStart
import com.jallelio.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The app's update broadcast wipes the application data when the installed version asks for it. */
@RunWith(RobolectricTestRunner::class)
class UpdateReceiverTest : FromStart() {

    /**
     * Declared as a getter, so each use takes the shadow of the current ActivityManager system
     * service.
     */
    private val activityManager get() = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)

    private fun installVersion(code: Long) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = code
    }

    @Test
    fun updatingToTheWipeVersionClearsTheApplicationData() {
        logIn()
        installVersion(343)
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idle()

        assertEquals(app.getString(R.string.offline_update), ShadowToast.getTextOfLatestToast())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(activityManager.isApplicationUserDataCleared)
    }

    @Test
    fun updatingToAnotherVersionKeepsTheData() {
        logIn()
        installVersion(344)
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        // The test waits 5 s, longer than the 4 s the wipe test waits, so any delayed clear would
        // have run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertFalse(activityManager.isApplicationUserDataCleared)
    }
}
