/*
 * Tests the location-sharing choice shown after a company's first login. afterLogin goes through
 * the login screen and returns the activity it opens next, and the test answers the provisioning
 * screen. preferences reads the operator's user_preferences from the server's operators dump to
 * confirm that both the choice and the provisioned flag were stored. A rejection is also checked
 * not to be asked again on the next start.
 */
package com.jallelio.view.feature.login.provisioning

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After the first login of a company with location awareness, the user chooses whether to share the location. */
@RunWith(RobolectricTestRunner::class)
class ProvisioningTest : FromStart() {

    /**
     * The order matters: the assertion compares the requested permissions as a list, coarse first
     * and fine second.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun sharingTheLocationAsksForThePermissionAndStoresTheChoiceAtTheServer() {
        val provisioning = afterLogin("ana", "ana123")
        assertEquals(ProvisioningActivity::class.java, provisioning.javaClass)
        click(provisioning, "shareLocationButton")
        assertEquals(location.toList(), shadowOf(provisioning).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*location)
        // Robolectric records the permission request but delivers no answer, so the test grants
        // both permissions and calls the callback itself with request code 60.
        provisioning.onRequestPermissionsResult(60, location, IntArray(2) { PackageManager.PERMISSION_GRANTED })

        assertEquals(WelcomeActivity::class.java, next(provisioning).javaClass)
        // The server update is asynchronous, so the test polls until the provisioned flag is true
        // and only then reads the stored choice.
        waitFor("the preferences at the server") { preferences(1)?.takeIf { it["location_awareness_provisioned"].asBoolean } }
        assertEquals(true, preferences(1)!!["location_awareness"].asBoolean)
    }

    @Test
    fun aRejectedProvisioningIsStoredAndNotAskedAgain() {
        val provisioning = afterLogin("bruno", "bruno123")
        click(provisioning, "rejectShareLocationButton")
        waitFor("the preferences at the server") { preferences(2)?.takeIf { it["location_awareness_provisioned"].asBoolean } }
        assertEquals(false, preferences(2)!!["location_awareness"].asBoolean)

        // The next start signs in with the stored session and goes straight to the tour.
        val login = next(open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
        assertEquals(WelcomeActivity::class.java.name, waitFor("the screen after the login") { shadowOf(login).nextStartedActivity }.component!!.className)
    }

    private fun afterLogin(username: String, password: String): Activity {
        val login = openLogin()
        enterCredentials(login, username, password)
        return next(login)
    }

    /**
     * first throws if no operator has this id; the result is null when that operator has no
     * user_preferences object.
     */
    private fun preferences(operator: Int): JsonObject? = JsonParser.parseString(server.dump("operators")).asJsonArray
        .map { it.asJsonObject }.first { it["operator_id"].asInt == operator }.getAsJsonObject("user_preferences")
}
