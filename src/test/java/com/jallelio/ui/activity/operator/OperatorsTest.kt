package com.jallelio.ui.activity.operator

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.database.model.Operator
import com.jallelio.database.query.OperatorQuery
import com.jallelio.ui.pull
import com.jallelio.ui.rowWith
import com.jallelio.ui.texts
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The operators list from the home screen's add menu, and an NFC badge linked to an operator. */
@RunWith(RobolectricTestRunner::class)
class OperatorsTest : FromStart() {

    private val names = listOf("Ana Martins", "Bruno Costa", "Carla Reis")

    private fun openOperators(): Pair<Activity, RecyclerView> {
        online()
        val home = logIn()
        click(home, "rl_main_add_element_work")
        val options = next(home)
        click(options, "btn_add_user_nfc")
        val operators = next(options)
        // The list shows the operators kept on the device, then the server's; where the kept ones land last it stays
        // on them, so the test pulls it down as a user would.
        return operators to waitFor("the operators") {
            operators.findViewById<RecyclerView>(id("myRecyclerView"))?.let { list -> list.takeIf { it.childCount == 3 }
                ?: null.also { if (list.childCount in 1..2) operators.findViewById<SwipeRefreshLayout>(id("swipeRefreshLayout")).pull() } }
        }
    }

    @Test
    fun linksAnNfcBadgeToAnOperator() {
        val (operators, list) = openOperators()
        assertEquals(names, (0 until 3).map { i -> names.first { texts(list.getChildAt(i)).contains(it) } })
        list.rowWith("Carla Reis")!!.performClick()
        val operator = next(operators)

        readTag(operator, "04CC0003")
        click(operator, "button_add_nfc_confirm")
        waitFor("the screen to close") { operator.isFinishing.takeIf { it } }
        val carla = JsonParser.parseString(server.dump("operators")).asJsonArray.map { it.asJsonObject }.first { it["operator_id"].asInt == 3 }
        // The badge is now the tag Carla logs in with.
        assertEquals("04cc0003", carla["@nfc"].asString.lowercase())
    }

    /** What the list shows first, and offline: the operators kept on the device, by name. */
    @Test
    fun keepsTheListedOperatorsOnTheDeviceByName() {
        openOperators()
        var kept: List<Operator> = emptyList()
        waitFor("the operators kept on the device") {
            OperatorQuery.getAsyncList(null, 0, QueryTransaction.QueryResultListCallback<Operator> { _, l -> kept = l })
            idle()
            kept.takeIf { it.size == 3 }
        }
        assertEquals(names, kept.map { it.fullName })
    }
}
