/*
 * Robolectric tests that log in, open the settings screen from the home menu and drive its rows:
 * re-sync, clear data, and the location awareness detail screen. The helpers build the settings
 * activity from the intent the home screen's menu click started, then find a row by its title
 * text. Each test clicks a row and checks the effect through a Robolectric shadow, the Room
 * database or the stub server's dump. Database work goes through onDatabaseThread, which runs it
 * on another thread and waits for the answer.
 */
package com.jallelio.view.feature.settings

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.view.R
import com.jallelio.view.feature.settings.details.SettingsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * From the home screen's settings menu item: re-sync and clear the app's data, and turn on
 * location awareness through its detail screen (saved at the server when the settings screen closes).
 */
// A phone tall enough to show every settings row.
@org.robolectric.annotation.Config(qualifiers = "w411dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class SettingsTest : FromStart() {

    /**
     * Submits query to a new single-thread executor and blocks on get() until it returns, so the
     * query runs off the calling main thread; an exception thrown by query reaches the caller
     * wrapped in an ExecutionException.
     */
    private fun <T> onDatabaseThread(query: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(query)).get()

    /**
     * setup() takes the activity through create, start and resume. The controller is returned, not
     * the activity, so a test can drive the rest of the lifecycle itself. It returns once the list
     * has at least one row.
     */
    private fun openSettings(username: String = "ana", password: String = "ana123"): ActivityController<SettingsActivity> {
        val main = logIn(username, password)
        shadowOf(main).clickMenuItem(id("menu_item_settings"))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor("the settings list") { settings.get().findViewById<RecyclerView>(id("settingsView")).takeIf { it.childCount > 0 } }
        return settings
    }

    /**
     * Only the row views the RecyclerView has attached are scanned, matched on the exact text of
     * the title resource; waitFor keeps retrying while none matches, since the rows may be laid
     * out later.
     */
    private fun row(settings: SettingsActivity, title: Int): View = waitFor("the row ${app.getString(title)}") {
        settings.findViewById<RecyclerView>(id("settingsView")).children
            .firstOrNull { it.findViewById<TextView>(id("settingTitle")).text == app.getString(title) }
    }

    @Test
    fun reSyncPullsTheReferenceDataAgain() {
        val settings = openSettings().get()
        val database = KoinJavaComponent.get(RepositoryManager::class.java).database
        // Kept as a lambda so that each waitFor attempt reads the table again.
        val pauseReasons = { onDatabaseThread { database.failurePauseReasonDao().getListRaw("SELECT * FROM failure_pause_reason") } }
        // The first sync after the login fills this table; emptying it once that sync is seen
        // means any rows found later came from the re-sync.
        waitFor("the initial sync", 60) { pauseReasons().takeIf { it.isNotEmpty() } }
        onDatabaseThread { database.openHelper.writableDatabase.execSQL("DELETE FROM failure_pause_reason") }

        row(settings, R.string.settings_option_re_sync_data_title).performClick()

        assertEquals(app.getString(R.string.settings_option_re_sync_data_starting), ShadowToast.getTextOfLatestToast())
        // The table was emptied, so finding exactly two rows shows the re-sync fetched the pause
        // reasons from the server again.
        waitFor("the two pause reasons pulled again", 60) { pauseReasons().takeIf { it.size == 2 } }
    }

    @Test
    fun clearDataWipesTheApplicationDataOnceConfirmed() {
        val settings = openSettings().get()

        row(settings, R.string.settings_option_clear_data_title).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the main looper run the work the confirm button posted before Robolectric's
        // ActivityManager shadow is asked whether the data clear was requested.
        idle()

        assertTrue(shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isApplicationUserDataCleared)
    }

    @Test
    fun locationAwarenessTurnedOnIsSavedAtTheServer() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The final check looks for operator_id 5, so this login must be that operator at the stub
        // server.
        val controller = openSettings("duarte", "duarte123")
        val settings = controller.get()

        row(settings, R.string.settings_option_location_awareness_title).findViewById<View>(id("settingDetailsLayout")).performClick()
        // The detail screen is started for a result, and Robolectric only records the start, so
        // the test builds the detail activity from the recorded intent.
        val toDetail = shadowOf(settings).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(SettingsDetailActivity::class.java, toDetail.intent).setup().get()
        waitFor("the detail's switch") { detail.findViewById<View>(id("settingSwitch")) }.performClick()
        // Robolectric does not pass the result between two separately built activities, so the
        // detail's result code and intent are handed to settings by hand.
        shadowOf(settings).receiveResult(toDetail.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        settings.finish()
        // The setting is saved when the settings screen closes, so the test finishes it and drives
        // the full closing lifecycle. The server is then polled, because the save may complete
        // later.
        controller.pause().stop().destroy()
        waitFor("the setting at the server") {
            // Matches only when operator_id 5 and location_awareness true are in the same JSON
            // object, with the id first: [^}]* cannot cross a closing brace, so
            // {"operator_id":5,"location_awareness":true} matches but
            // {"operator_id":5},{"location_awareness":true} does not.
            server.dump("operators").takeIf { Regex("\"operator_id\":5[^}]*\"location_awareness\":true").containsMatchIn(it) }
        }
    }

    @Test
    fun locationAwarenessChoiceStaysWhenTheDetailIsRecreated() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val settings = openSettings("duarte", "duarte123").get()

        row(settings, R.string.settings_option_location_awareness_title).findViewById<View>(id("settingDetailsLayout")).performClick()
        val detail = Robolectric.buildActivity(SettingsDetailActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup()
        // A lambda, because recreate() replaces the activity and its views, so the switch has to
        // be looked up again afterwards.
        val switch = { detail.get().findViewById<android.widget.CompoundButton>(id("settingSwitch")) }
        waitFor("the detail's switch") { switch() }.performClick()
        // The state after the click is read, not assumed, so the check holds whichever way the
        // click set it.
        val chosen = switch().isChecked
        // recreate() destroys the activity and builds a new one from its saved instance state;
        // idle() then runs the work that was posted.
        detail.recreate()
        idle()

        assertEquals(chosen, switch().isChecked)
        // The new instance must still carry RESULT_OK, so the choice is still returned to settings
        // after a configuration change.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail.get()).resultCode)
    }
}
