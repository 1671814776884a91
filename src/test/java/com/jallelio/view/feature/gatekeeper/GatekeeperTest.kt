/*
 * Walks a scheduled work through the gatekeeper checklist that guards its start. openGatedWork
 * logs in, opens the calendar's first page and taps the work found by its name. Each test then
 * taps start, opens the gatekeeper activity from the captured request and answers it with
 * passGatekeeper. The verdict title and the server's gatekeeper_tokens and events dumps show
 * whether the start went through. Tests run in name order against the class's one server, so the
 * forbidden run, which leaves the work scheduled, comes before the one that starts it.
 */
package com.jallelio.view.feature.gatekeeper

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jallelio.FromStart
import com.jallelio.ui.activity.failure.tap
import com.jallelio.view.components.TextInput
import com.jallelio.view.feature.gatekeeper.conditions.adapter.ConditionViewHolder
import com.jallelio.view.feature.gatekeeper.model.ConditionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.jallelio.view.R as ViewR

/**
 * From the work screen (the failure screen asks for a gatekeeper only for an event whose
 * gatekeeper id came from a schedule work's work, which its failure data never carries): a scheduled
 * work guarded by a gatekeeper starts only after its safety checklist is answered and signed.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refused start first: the server is the class's, and the work stays scheduled
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
class GatekeeperTest : FromStart() {

    /**
     * The events dump's text for work 1 of schedule work 1 running for operator 1 with no failure.
     * The match is an exact substring, so field order and spacing must be the dump's.
     */
    private val work1Running = "\"event_id\":1,\"schedule_work_id\":1,\"work_id\":1,\"failure_id\":null,\"operator_id\":1,\"status\":\"RUNNING\""

    private fun openGatedWork(): Activity {
        val home = logIn()
        online()
        click(home, "rl_main_schedule_work")
        val calendar = next(home)
        // Switches to the pager's first page without animation, so the fragment tagged "f0"
        // (ViewPager2's tag for position 0) holds the events list.
        calendar.findViewById<ViewPager2>(id("viewPager")).setCurrentItem(0, false)
        // Only bound rows are children of the RecyclerView, so the wait retries until the row with
        // this work name has been laid out.
        val row = waitFor("the scheduled work") {
            (calendar as FragmentActivity).supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<RecyclerView>(id("eventsView"))?.let { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id("workName"))?.text == "Preventiva chillers" }
            }
        }
        row.performClick()
        val work = next(calendar)
        // The work screen is returned only once its loading placeholder is no longer shown.
        waitFor("the work loaded") { work.findViewById<View>(id("loading_placeholder"))?.takeIf { !it.isShown } }
        return work
    }

    /** Answers the checklist (harness checked: [harness], wind speed 12 km/h), signs, and waits for the verdict. */
    private fun passGatekeeper(gatekeeper: Activity, harness: String): String {
        // The checklist must have exactly two rows: a yes/no condition first and a range condition
        // second.
        val conditions = waitFor("the checklist") { gatekeeper.findViewById<RecyclerView>(id("conditionRecyclerView"))?.takeIf { it.childCount == 2 } }
        val group = conditions.getChildAt(0).findViewById<RadioGroup>(id("answerYesNoGroup"))
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == harness }.isChecked = true
        conditions.getChildAt(1).findViewById<TextInput>(id("answerRangeInput")).setText("12")
        click(gatekeeper, "nextButton")

        // Touches are sent only once the canvas is shown and laid out with a width, so they don't
        // land on a zero-size view.
        val canvas = waitFor("the signature canvas") { gatekeeper.findViewById<View>(id("canvas"))?.takeIf { it.isShown && it.width > 0 } }
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        // Ten moves step 15 px right and 5 px down from (20,20) and end at (170,70), where the up
        // event lands, making one continuous stroke.
        for (i in 1..10) canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 20f + 15 * i, 20f + 5 * i, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 170f, 70f, 0))
        click(gatekeeper, "nextButton")
        // The title counts as the verdict only once the validate button is enabled, so a title
        // shown earlier is never returned.
        return waitFor("the verdict") { gatekeeper.findViewById<TextView>(id("validateTitle"))?.text?.toString()?.takeIf { gatekeeper.findViewById<View>(id("validateButton")).isEnabled } }
    }

    @Test
    fun startsAGatedWorkAfterTheChecklistAndSignature() {
        val work = openGatedWork()
        tap(work, "ll_start_work")
        // The gatekeeper is started for a result. The shadow only records the intent, so the test
        // opens that activity itself and later feeds its result back.
        val request = waitFor("the gatekeeper asked for") { shadowOf(work).nextStartedActivityForResult }
        val gatekeeper = open(request.intent)

        assertEquals(app.getString(ViewR.string.gatekeeper_validate_title_permitted), passGatekeeper(gatekeeper, "Sim"))
        // The token is checked before validate is clicked, so the permitted verdict alone has
        // already stored a token for gatekeeper 1.
        assertTrue(server.dump("gatekeeper_tokens").contains("\"gatekeeper_id\":1,"))
        click(gatekeeper, "validateButton")
        waitFor("the gatekeeper closed") { gatekeeper.takeIf { it.isFinishing } }
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // gatekeeper's code and intent to the work screen, which then starts the work at the
        // server.
        shadowOf(work).receiveResult(request.intent, shadowOf(gatekeeper).resultCode, shadowOf(gatekeeper).resultIntent)
        waitFor("the work started at the server") { server.dump("events").takeIf { it.contains(work1Running) } }
    }

    @Test
    fun aRangeRowBoundAgainAnswersOnlyItsNewCondition() {
        val work = openGatedWork()
        tap(work, "ll_start_work")
        val gatekeeper = open(waitFor("the gatekeeper asked for") { shadowOf(work).nextStartedActivityForResult }.intent)
        val row = waitFor("the checklist") { gatekeeper.findViewById<RecyclerView>(id("conditionRecyclerView"))?.takeIf { it.childCount == 2 } }.getChildAt(1)
        val holder = gatekeeper.findViewById<RecyclerView>(id("conditionRecyclerView")).getChildViewHolder(row) as ConditionViewHolder
        val answered = mutableListOf<Long>()
        // Binds the same holder twice, as recycling would, with two different range conditions.
        // The listener records the id of each condition it reports as answered.
        holder.bind(ConditionItem.Range(7, "Temperatura", 0.0, 40.0)) { answered += it.id }
        holder.bind(ConditionItem.Range(8, "Humidade", 0.0, 100.0)) { answered += it.id }
        // Drops anything recorded during binding, so only what the typed text causes is counted.
        answered.clear()
        row.findViewById<TextInput>(id("answerRangeInput")).setText("30")
        // Only id 8 is reported, so the input's listener from the first bind (condition 7) no
        // longer fires.
        assertEquals(listOf(8L), answered)
    }

    @Test
    fun forbidsTheWorkWhenAnAnswerIsUnsafe() {
        val work = openGatedWork()
        tap(work, "ll_start_work")
        val request = waitFor("the gatekeeper asked for") { shadowOf(work).nextStartedActivityForResult }
        val gatekeeper = open(request.intent)

        assertEquals(app.getString(ViewR.string.gatekeeper_validate_title_forbidden), passGatekeeper(gatekeeper, "Nao"))
        click(gatekeeper, "validateButton")
        shadowOf(work).receiveResult(request.intent, shadowOf(gatekeeper).resultCode, shadowOf(gatekeeper).resultIntent)
        // Lets the work screen handle the forbidden result before the server is checked.
        idle()
        // A forbidden verdict stores no token (the dump stays an empty array), and the work never
        // becomes RUNNING.
        assertEquals("[]", server.dump("gatekeeper_tokens"))
        assertFalse(server.dump("events").contains(work1Running))
    }
}
