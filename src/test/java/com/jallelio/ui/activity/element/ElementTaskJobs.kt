package com.jallelio.ui.activity.element

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.jallelio.ui.texts
import java.time.Duration
import com.jallelio.FromStart
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the element task job tests share: the element screen opened, list rows, pickers handing their result back, dialogs answered. */
abstract class ElementTaskJobs : FromStart() {

    /** Home → the element screen of the tag read there, once its title names the element's code (a location's: its location code). */
    fun openElement(hex: String, code: String, user: String = "ana", password: String = "ana123"): ActivityController<Activity> {
        val home = logIn(user, password)
        waitFor("the app online") { com.jallelio.api.network.NetworkService.isOnline.takeIf { it } }
        readTag(home, hex)
        val element = screen(shadowOf(home).nextStartedActivity)
        // The screen's first refresh asks the server; its refresh after the answer may come due once the element is stored (see elementStored).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        waitFor("the element $code", 60) {
            if (elementStored(com.jallelio.database.model.Element_Table.nfc_code.eq(hex))) later()
            (element.get() as AppCompatActivity).supportActionBar?.title?.toString()?.takeIf { it.endsWith("#$code") }
        }
        return element
    }

    /** Answers yes on the confirmation dialog in front. */
    fun confirm() {
        val dialog = waitFor("a confirmation dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        when (dialog) {
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /** Home → the element screen opened by the element's id, as the work task list opens it (ElementMainActivity.buildIntent). */
    fun openElementById(elementId: String): ActivityController<Activity> {
        logIn()
        return screen(ElementMainActivity.buildIntent(app, elementId))
    }

    /** The laid-out rows of a list (RecyclerView or AdapterView), once one holds [text]. */
    fun row(list: () -> ViewGroup?, text: String): View = waitFor("a row with $text") {
        val l = list() ?: return@waitFor null
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        l.layout(0, 0, 1080, 6000)
        (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { r -> r.texts().any { it.contains(text) } }
    }

    /** Starts the activity an intent names through its resumed state, keeping its controller for later lifecycle steps. */
    @Suppress("UNCHECKED_CAST")
    fun screen(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /**
     * Opens the picker the caller started, walks its list through [path] (each a row's text), and returns its
     * result to the caller as the system does: the caller comes back to the front (restart, result, resume).
     */
    fun pick(caller: ActivityController<Activity>, vararg path: String) {
        val started = waitFor("a picker started") { shadowOf(caller.get()).nextStartedActivity }
        caller.pause().stop()
        val picker = open(started)
        for (step in path) {
            // The list may load twice (cached rows, then each answer of the server): click once it holds still.
            var seen: View? = null
            val settled = waitFor("a settled row with $step") {
                val now = row({ picker.findViewById<RecyclerView>(id("myRecyclerView")) }, step)
                now.takeIf { it === seen }.also { seen = now; Thread.sleep(300) }
            }
            settled.performClick()
            idle()
        }
        waitFor("the picker closing") { picker.takeIf { it.isFinishing } }
        caller.restart()
        shadowOf(caller.get()).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        caller.resume()
        idle()
    }
}
