package com.jallelio.ui.activity.element

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import com.jallelio.Jallelio
import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.Select
import com.jallelio.api.network.NetworkService
import com.jallelio.v3.provider.os.Hardware
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.jallelio.FromStart
import java.time.Duration
import org.junit.After
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowCamera

/**
 * Whether the app has stored an element matching [where]. A second after it opens (its first refresh), the element
 * screen asks the server for its element in a job; the job hands the answer to the screen first and then stores it in
 * the background, and the screen shows it from the database at its refresh a second after the answer. On a device that
 * second is real time; the tests' clock runs ahead of the background threads, so it may pass it only once the element
 * is stored (else, on a slow or busy machine, the refresh finds nothing and the screen never shows the element).
 */
fun elementStored(where: SQLOperator): Boolean = Select().from(Element::class.java).where(where).querySingle() != null

/** The element job tests' device: its network, its NFC reader, its clock; and the element screen opened by a tag. */
abstract class ElementScreens : FromStart() {

    /**
     * The device has a camera the app may use. The app reads the camera feature once as it starts, before a
     * test can give the Robolectric device that feature, so its flag is set as the start would have set it.
     */
    fun giveTheDeviceACamera() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        Jallelio::class.java.getDeclaredField("hasCamera").apply { isAccessible = true }.setBoolean(null, Hardware.hasCompatibleCamera(app))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    /** The device loses its network, and tells the app's connectivity callback. */
    fun disconnectTheNetwork() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        waitFor("the app offline") { NetworkService.isOnline.takeIf { !it } }
    }

    /**
     * The test's screens close, as they would when the app is left. Otherwise their fragments stay subscribed
     * to the process-wide EventBus and answer the next test's events (an NFC read on the old home screen).
     */
    @After
    fun closeTheScreens() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        for (stage in listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED))
            for (screen in monitor.getActivitiesInStage(stage).toList()) runCatching { controllerOf(screen).pause().stop().destroy() }
    }

    fun title(screen: Activity) = (screen as AppCompatActivity).supportActionBar?.title?.toString()

    /** Waits, letting time pass (once the element is stored, see [elementStored]), until the screen's title names the element's code. */
    fun waitForElement(screen: Activity, code: String, stored: SQLOperator = Element_Table.code.eq(code)): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        return waitFor("the element $code") { if (elementStored(stored)) later(); title(screen)?.takeIf { it.endsWith("#$code") } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun controllerOf(screen: Activity) =
        ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(screen)) as ActivityController<Activity>

    /** Opens the screen that [screen] starts, while [screen] goes to the back. */
    fun nextOver(screen: Activity): Activity = next(screen).also { controllerOf(screen).pause().stop() }

    /** [screen] comes back to the front with the result that [over] finished with. */
    fun backWithResult(screen: Activity, over: Activity) {
        val controller = controllerOf(screen).restart()
        shadowOf(screen).receiveResult(over.intent, shadowOf(over).resultCode, shadowOf(over).resultIntent)
        controller.resume()
        idle()
    }

    /** From the home screen, the element screen of the tag read there, once it shows the element. */
    fun openByNfc(home: Activity, hex: String, code: String): Activity {
        readTag(home, hex)
        val element = nextOver(home)
        waitForElement(element, code, Element_Table.nfc_code.eq(hex))
        return element
    }
}
