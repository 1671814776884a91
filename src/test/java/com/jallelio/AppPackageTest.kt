/*
 * Checks under Robolectric that the launcher intent resolves to exactly the splash activity, that
 * string resources and the Jallelio Application load, and that the camera check follows the
 * package manager's features. Koin is stopped after each test so a new context can be started for
 * the next.
 */
package com.jallelio

import android.app.Application
import org.junit.After
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import com.jallelio.v3.provider.os.Hardware
import jallelio.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The build's package: manifest, linked resources and the app's code (its own Application) run together under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class AppPackageTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @After
    fun stopTheApp() = org.koin.core.context.stopKoin()

    @Test
    fun launcherIsTheSplashAndResourcesResolve() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails if no activity, or more than one, answers the launcher intent, so a
        // second launcher entry in the manifest fails this test.
        val found = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        assertEquals("com.jallelio.v3.ui.view.SplashActivity", found.name)
        assertEquals("Jallelio", context.getString(R.string.app_name))
        assertTrue(context is Jallelio)
    }

    @Test
    fun cameraFeatureFollowsTheDevice() {
        // Robolectric reports no system features until they are set, so the check starts false;
        // setting FEATURE_CAMERA alone turns it true.
        assertFalse(Hardware.hasCompatibleCamera(context))
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        assertTrue(Hardware.hasCompatibleCamera(context))
    }
}
