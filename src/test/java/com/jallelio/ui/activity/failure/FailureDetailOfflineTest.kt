/*
 * Covers an entity whose failures live offline in the v3 detail screen. It opens a failure from
 * the corrective-work list, checks that the planned-visit question is not asked again, and drives
 * approval, start and pause through to the fake server. openFailure logs in as dora, syncs, and
 * opens the row with the given description. The state changes are checked in the server's failures
 * and events dumps, polled with waitLong, which runs the main looper's clock on each try.
 */
package com.jallelio.ui.activity.failure

import android.app.Activity
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.ui.fragment.failure.v3.FailureDetailFragment
import com.jallelio.ui.texts
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.jallelio.view.R as ViewR

/** For an entity with offline failures: the v3 detail screen and its state actions. */
@RunWith(RobolectricTestRunner::class)
class FailureDetailOfflineTest : FailureJobsBase() {

    /** Home → failure list → the row showing [description] → the v3 detail, showing the failure's state. */
    private fun openFailure(description: String): Activity {
        // dora belongs to the entity whose failures are offline.
        val home = logIn("dora", "dora123")
        // The detail draws the failure's location, and the stop screen offers the pause reasons, from what the first sync stores.
        firstSync()
        online()
        click(home, "rl_main_corrective_work")
        val list = next(home)
        val row = waitLong("the row '$description'") {
            // Each rows() entry comes from the list's child at the same index, so the matching
            // index also picks the row view with getChildAt.
            list.findViewById<RecyclerView>(id("myRecyclerView"))?.let { rv ->
                rows(rv).indexOfFirst { it.contains(description) }.takeIf { it >= 0 }?.let { rv.getChildAt(it) }
            }
        }
        row.performClick()
        idle()
        val detail = next(list)
        // Waits until the description appears anywhere in the window, meaning the detail has
        // loaded this failure.
        waitLong("the failure's description") { detail.window.decorView.texts().takeIf { t -> t.any { it.contains(description) } } }
        return detail
    }

    @Test
    fun opensAFailureInTheOfflineDetail() {
        val detail = openFailure("Fuga de gas no chiller")
        assertEquals("Paused", detail.findViewById<TextView>(id("tv_failure_main_state")).text.toString())
        // Its location is drawn apart from the failure, once read from the phone.
        waitLong("the failure's location") { detail.window.decorView.texts().takeIf { t -> t.any { it.contains("Cobertura") } } }
    }

    /**
     * Counts every shown dialog with the planned-visit message, not just the latest one, so a
     * second copy of the question would be noticed.
     */
    private fun plannedVisitQuestions() = ShadowDialog.getShownDialogs().count {
        it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(ViewR.string.you_have_a_planned_visit_want_to_start)
    }

    @Test
    fun asksAboutAPlannedVisitOnceThoughTheFailureIsReadAgain() {
        val detail = openFailure("Chiller nao arrefece")
        val fragment = (detail as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FailureDetailFragment>().single()
        // Posting a PLANNED event for this failure's id is what makes the fragment ask the
        // question.
        fragment.viewModel.plannedEventList.postValue(listOf(FailureEventModel(failureId = fragment.viewModel.failure.value!!.id, state = "PLANNED")))
        waitLong("the planned visit question") { plannedVisitQuestions().takeIf { it == 1 } }
        // The question is dismissed so that any later count above zero can only come from asking
        // again.
        ShadowDialog.getLatestDialog().dismiss()
        // Back from a child screen, the failure is read again.
        val shown = fragment.viewModel.failure.value
        fragment.onActivityResult(1, Activity.RESULT_CANCELED, null)
        // The identity check (!==) detects a new failure object, even one equal in value to the
        // one shown.
        waitLong("the failure read again") { fragment.viewModel.failure.value?.takeIf { it !== shown } }
        // Lets observers react to the re-read failure before the dialogs are counted.
        idle()
        assertEquals(0, plannedVisitQuestions())
    }

    /**
     * Reads failure [id] from the server's dump; first() throws if it is absent.
     */
    private fun failure(id: Int) = JsonParser.parseString(server.dump("failures")).asJsonArray.map { it.asJsonObject }.first { it.get("failure_id").asInt == id }

    @Test
    fun approvesStartsAndPausesAFailureThroughTheQueuedStateWorkers() {
        val detail = openFailure("Chiller nao arrefece")
        val button = waitLong("approve and start") { detail.findViewById<View>(id("ll_failure_main_approve_and_start"))?.takeIf { it.isShown } }
        button.performClick()
        idle()

        // Approve-and-start moves failure 1 to IN_RESOLUTION at the server.
        waitLong("the failure started at the server") { failure(1).takeIf { it.get("state").asString == "IN_RESOLUTION" } }
        val events = JsonParser.parseString(server.dump("events")).asJsonArray.map { it.asJsonObject }
        // Other events may carry a JSON-null failure_id, which the takeIf skips. The message
        // prints all events if no RUNNING event for operator 4 on failure 1 is found.
        assertTrue(events.toString(), events.any { it.get("failure_id")?.takeIf { f -> !f.isJsonNull }?.asInt == 1 && it.get("operator_id").asInt == 4 && it.get("status").asString == "RUNNING" })

        // The stop screen of an offline failure: pause, with a reason the initial sync stored.
        click(detail, "ll_failure_main_stop_failure")
        val stop = next(detail)
        // Waits for the state spinner's adapter, because selecting before it is set would have no
        // effect.
        val state = waitLong("the stop screen's choices") { stop.findViewById<Spinner>(id("spn_failure_stop_state_one"))?.takeIf { it.adapter != null } }
        // Position 1 is the pause state, and idling lets the reason spinner fill from it.
        state.setSelection(1)
        idle()
        val reason = waitLong("the pause reasons") { stop.findViewById<Spinner>(id("spn_failure_stop_state_two"))?.takeIf { it.count > 0 } }
        // The reason is chosen by its text rather than its position; first() throws if the synced
        // reasons lack it.
        reason.setSelection((0 until reason.count).first { reason.getItemAtPosition(it).toString() == "Aguarda cliente" })
        idle()
        click(stop, "btn_failure_stop_finish")

        waitLong("the failure paused at the server") { failure(1).takeIf { it.get("state").asString == "PAUSED" } }
        // The chosen reason reaches the server as failure_pause_reason_id 2.
        assertEquals(2, failure(1).get("failure_pause_reason_id").asInt)
    }
}
