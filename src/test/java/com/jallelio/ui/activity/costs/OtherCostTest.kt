/*
 * Tests the other-costs screens reached from the failure "Bomba faz barulho". openCosts returns
 * the costs activity and its ListView once the list has items. One test adds a toll and checks the
 * exact row the server stored. The other hands the cost fragment a failed-save reply, with
 * HTTP_CODE 0, then saves again and expects the screen to close as saved.
 */
package com.jallelio.ui.activity.costs

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.jallelio.FromStart
import com.jallelio.ui.activity.failure.openFailure
import com.jallelio.ui.activity.failure.tap
import com.jallelio.ui.fragment.costs.OtherCostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the failure's main screen: another cost recorded on the failure. */
@RunWith(RobolectricTestRunner::class)
class OtherCostTest : FromStart() {

    @Test
    fun recordsATollOnAFailure() {
        val (costs, list) = openCosts()
        // The failure starts with one recorded cost.
        assertEquals(1, list.adapter.count)
        click(costs, "add_cost_btn")
        val types = next(costs)
        val typeList = waitFor("the cost types") { types.findViewById<ListView>(id("list"))?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        // The type list's items are maps; the index of the item whose "text" is "Portagem" is the
        // one clicked.
        val toll = (0 until typeList.adapter.count).first { (typeList.adapter.getItem(it) as Map<*, *>)["text"] == "Portagem" }
        // The list is measured and laid out by hand at 1080×2000, so it has rows to click.
        typeList.measure(0, 0); typeList.layout(0, 0, 1080, 2000)
        shadowOf(typeList).performItemClick(toll)
        val cost = next(types)
        cost.findViewById<EditText>(id("et_other_cost_currency")).setText("4.5")
        click(cost, "btn_other_cost_save")
        waitFor("the toll at the server") {
            // The stored row must be the new cost, id 2, on failure 2, for operator 1, with the
            // typed value "4.5".
            server.dump("other_costs").takeIf { it.contains("\"other_cost_id\":2,\"object_type\":\"failure\",\"object_id\":\"2\",\"operator_id\":1,\"numeric_value\":\"4.5\"") }
        }
        waitFor("the cost screen closed as added") { cost.takeIf { it.isFinishing } }
        // 101 is the result code the cost screen closes with after a save.
        assertEquals(101, shadowOf(cost).resultCode)
    }

    @Test
    fun savesACostAgainAfterAFailedSave() {
        val (costs, list) = openCosts()
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        shadowOf(list).performItemClick(0)
        val cost = next(costs)
        // The reply of a save whose connection failed: the screen stays open for another try.
        (cost as FragmentActivity).supportFragmentManager.fragments.first { it is OtherCostFragment }
            .onActivityResult(0, Activity.RESULT_OK, Intent().putExtra("HTTP_CODE", 0))
        // After the failed reply the screen is still open, so the same save is tried again; the
        // wait below allows a longer limit of 20.
        click(cost, "btn_other_cost_save")
        waitFor("the cost screen closed as saved", 20) { cost.takeIf { it.isFinishing } }
        assertEquals(101, shadowOf(cost).resultCode)
    }

    private fun openCosts(): Pair<Activity, ListView> {
        val main = openFailure("Bomba faz barulho")
        tap(main, "ll_failure_main_other_costs")
        val costs = next(main)
        return costs to waitFor("the failure's costs") { costs.findViewById<ListView>(id("list"))?.takeIf { (it.adapter?.count ?: 0) > 0 } }
    }
}
