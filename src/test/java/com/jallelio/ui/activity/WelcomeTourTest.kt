/*
 * Tests the what's-new tour (WelcomeActivity) shown after a login and again from the settings. The
 * first test logs in through the form, steps past the provisioning screen when it appears, pages
 * through the slides to the home, and checks the stored done flag. That flag keeps a reopened tour
 * from showing. The second test opens the tour from the settings list and skips it, expecting it
 * to close without starting another screen.
 */
package com.jallelio.ui.activity

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.Jallelio
import com.jallelio.database.PreferenceService
import com.jallelio.ui.texts
import com.jallelio.view.feature.login.provisioning.ProvisioningActivity
import com.jallelio.view.feature.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The what's-new tour after the login, seen once per user and version, and again from the settings. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTourTest : FromStart() {

    @Test
    fun theTourPagesThroughItsSlidesToTheHomeOncePerVersion() {
        val login = openLogin()
        enterCredentials(login, "ana", "ana123")
        var tour = next(login)
        // A ProvisioningActivity may come before the tour; declining location sharing moves on to
        // the next screen.
        if (tour is ProvisioningActivity) tour = tour.also { click(it, "rejectShareLocationButton") }.let { next(it) }
        assertEquals(WelcomeActivity::class.java, tour.javaClass)

        // The slide count is read from the dot indicator's children, one dot per slide.
        val slides = tour.findViewById<LinearLayout>(id("layoutDots")).childCount
        assertEquals(6, slides)
        // Five taps on a six-slide tour reach the last slide, where skip is hidden; the next tap
        // leaves for the home.
        repeat(slides - 1) { click(tour, "btn_next") }
        assertEquals(View.GONE, tour.findViewById<View>(id("btn_skip")).visibility)
        click(tour, "btn_next")

        assertEquals(MainActivity::class.java, next(tour).javaClass)
        // The flag's key holds 1 and the app's version, so a new version shows the tour again.
        assertEquals("done", PreferenceService.getPrefString("updateNews-1-${Jallelio.version}"))
        // With the flag set, a reopened tour finishes at once and forwards to MainActivity.
        val again = open(WelcomeActivity.buildIntent(app))
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTourSeenAgainFromTheSettingsReturnsThere() {
        val home = logIn()
        shadowOf(home).clickMenuItem(id("menu_item_settings"))
        val settings = next(home)
        assertEquals(SettingsActivity::class.java, settings.javaClass)
        // The settings rows are found by their shown texts, so the code waits until the list has
        // laid-out children.
        val list = waitFor("the settings") { settings.findViewById<RecyclerView>(id("settingsView"))?.takeIf { it.childCount > 0 } }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.texts().contains(app.getString(com.jallelio.view.R.string.settings_option_review_whats_new_title)) }.performClick()

        val tour = next(settings)
        assertEquals(WelcomeActivity::class.java, tour.javaClass)
        click(tour, "btn_skip")
        assertTrue(tour.isFinishing)
        // No started activity means skipping simply returns to the settings.
        assertNull(shadowOf(tour).nextStartedActivity)
    }
}
