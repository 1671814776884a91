/*
 * Opens the stock screens from home after logging in with the network on. The first test waits
 * until the stock list of the user's warehouse holds two rows. The second test picks the only
 * listed work warehouse and then reads the operator record in the server's dump. Both reach their
 * screen through the same click-then-next steps, in the order the app navigates.
 */
package com.jallelio.ui.activity.stock

import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonParser
import com.jallelio.FromStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My stock and my work warehouse, from the home screen's stock button. */
@RunWith(RobolectricTestRunner::class)
class StockTest : FromStart() {

    @Test
    fun showsTheStockOfMyWarehouse() {
        online()
        val home = logIn()
        click(home, "rl_main_stock_work")
        val stock = next(home)
        click(stock, "rl_main_stock_status_work")
        val status = next(stock)
        // Ana's warehouse (2, the van) holds two materials.
        waitFor("the stock rows") { status.findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 2 } }
    }

    @Test
    fun choosesMyWorkWarehouse() {
        online()
        val home = logIn()
        click(home, "rl_main_stock_work")
        val stock = next(home)
        click(stock, "rl_main_work_stock_work")
        val warehouses = next(stock)
        // The block checks both the adapter count and the number of laid-out children, because the
        // adapter can report its row before the ListView has a child view, and getChildAt(0) would
        // then return null.
        val list = waitFor("the warehouses") { warehouses.findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 1 && it.childCount == 1 } }
        val row = list.getChildAt(0)
        assertEquals("Armazem central", row.findViewById<TextView>(id("tv_warehouse_name")).text.toString())
        list.performItemClick(row, 0, 0)
        waitFor("the screen to close") { warehouses.isFinishing.takeIf { it } }
        val ana = JsonParser.parseString(server.dump("operators")).asJsonArray.map { it.asJsonObject }.first { it["account"].asString == "ana" }
        assertEquals(1, ana["warehouse_id"].asInt)
    }
}
