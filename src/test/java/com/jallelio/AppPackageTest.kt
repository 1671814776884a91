package com.jallelio

import android.app.Application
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
import org.robolectric.annotation.Config

/** The build's package: manifest, linked resources and the app's code run together under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPackageTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun launcherIsTheSplashAndResourcesResolve() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val found = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        assertEquals("com.jallelio.v3.ui.view.SplashActivity", found.name)
        assertEquals("Jallelio", context.getString(R.string.app_name))
    }

    @Test
    fun cameraFeatureFollowsTheDevice() {
        assertFalse(Hardware.hasCompatibleCamera(context))
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        assertTrue(Hardware.hasCompatibleCamera(context))
    }
}
