/*
 * Five Robolectric tests of MainActivity, the home screen, each starting from FromStart's logIn.
 * Views are read through the private text helper. Logout is confirmed through the latest
 * AlertDialog's positive button. Screens the home starts are followed with
 * shadowOf(...).nextStartedActivity and open. Session state is checked through the "Session"
 * SharedPreferences and reset through DomainModule.isSessionLoaded. The last test reads the app's
 * database directly through the RepositoryManager that Koin provides.
 */
package com.jallelio.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.ui.grantCameraAndFiles
import com.jallelio.ui.rowWith
import com.jallelio.domain.core.DomainModule
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.view.feature.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The home menu, logging out from it, and its guard that keeps or sends back to login. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : FromStart() {

    @Test
    fun theHomeShowsTheUserAndTheServersOpenFailures() {
        val home = logIn()
        // The expected count comes from the server's own failures: those in any of the four open
        // states. For example, three failures with those states and one in another state give the
        // label "3 failures".
        val open = JsonParser.parseString(server.dump("failures")).asJsonArray
            .count { it.asJsonObject["state"].asString in setOf("WAITING_APPROVAL", "WAITING_RESOLUTION", "IN_RESOLUTION", "PAUSED") }

        // The welcome label joins the user's name and role with a newline.
        assertEquals("Ana Martins\nTechnician", waitFor("the user") { text(home, "tv_main_welcome_left").takeIf { it.isNotEmpty() } })
        waitFor("the open failures") { text(home, "tv_main_corrective").takeIf { it == "$open failures" } }
        // The server's failures stay as they are, so the refreshed count reads the same: the test wipes it to see it drawn anew.
        home.findViewById<TextView>(id("tv_main_corrective")).text = ""
        click(home, "iv_main_refresh_failure_numbers")
        waitFor("the refreshed count") { text(home, "tv_main_corrective").takeIf { it == "$open failures" } }
    }

    @Test
    fun loggingOutOpensTheLoginForm() {
        val home = logIn()
        click(home, "rl_main_exit_work")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The login screen is started through the application, so it is taken from the app's
        // shadow and launched with open.
        val login = open(waitFor("the login screen") { shadowOf(app).nextStartedActivity })
        assertEquals(LoginActivity::class.java, login.javaClass)
        waitFor("the credentials form") { login.findViewById<View>(id("loginButton"))?.takeIf { it.isShown } }
        // The -1 default comes back only when no stored user id is left, which shows the logout
        // removed it.
        assertEquals(-1L, app.getSharedPreferences("Session", Context.MODE_PRIVATE).getLong("LOGGED_USER_ID", -1))
    }

    @Test
    fun aHomeOpenedWithoutASessionSendsBackToLogin() {
        val home = logIn()
        click(home, "rl_main_exit_work")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the login screen") { shadowOf(app).nextStartedActivity }

        // After logout, a freshly opened home must finish at once and start LoginActivity instead
        // of showing itself.
        val again = open(android.content.Intent(app, MainActivity::class.java))
        assertTrue(again.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aStoredSessionStaysSignedInAfterTheAppRestarts() {
        logIn()
        // A new process: nothing loaded, only the stored session.
        DomainModule.isSessionLoaded = false

        // With isSessionLoaded false, the home has to rebuild the user from the stored session;
        // isFinishing false shows it did not send the user back to login.
        val home = open(android.content.Intent(app, MainActivity::class.java))
        assertFalse(home.isFinishing)
        waitFor("the user") { text(home, "tv_main_welcome_left").takeIf { it.startsWith("Ana Martins") } }
    }

    @Test
    fun theHomePullsTheLocationTreeIntoTheDatabase() {
        online()
        grantCameraAndFiles(app)
        val home = logIn()
        val database = KoinJavaComponent.get(RepositoryManager::class.java).database
        // Each query is submitted to a new single-thread executor and get() blocks until the
        // sorted names return. The cursor is walked once per row and closed by use.
        fun names(table: String) = Executors.newSingleThreadExecutor().submit(Callable {
            database.query("SELECT name FROM $table ORDER BY name", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }).get()
        // The first sync stores the seed's tree (its locations one by one); only once it is done does the home pull the tree as it resumes.
        firstSync()
        // After the first sync the seed's two buildings and two locations are stored, in name
        // order.
        assertEquals(listOf("Escola Norte", "Hotel Atlantico"), names("building"))
        assertEquals(listOf("Cobertura", "Piso 1"), names("location"))

        // A building added at the server (through the app's client screens) reaches the database when the home resumes.
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_element_main_add_client")
        val clients = next(options)
        waitFor("the client") { clients.findViewById<RecyclerView>(id("myRecyclerView"))?.rowWith("Escola Norte") }.performClick()
        val client = next(clients)
        click(client, "button_buildings")
        val buildings = next(client)
        click(buildings, "fab_building")
        val form = next(buildings)
        // The new building's name and code are typed straight into the form's TextViews.
        form.findViewById<TextView>(id("tv_loc_name")).text = "Pavilhao"
        form.findViewById<TextView>(id("tv_loc_code")).text = "PAV"
        click(form, "button_save")
        // The test waits until the server holds the building, so the home's later resume has
        // something new to pull.
        waitFor("the building at the server") { server.dump("locations").takeIf { "Pavilhao" in it } }
        // Opening MainActivity again makes the home resume, which is when it pulls the tree.
        open(android.content.Intent(app, MainActivity::class.java))
        waitFor("the new building in the database") { names("building").takeIf { "Pavilhao" in it } }
    }

    /**
     * Reads a TextView's text by resource id name; the view must exist on the activity.
     */
    private fun text(activity: android.app.Activity, idName: String) = activity.findViewById<TextView>(id(idName)).text.toString()
}
