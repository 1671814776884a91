/*
 * Takes a running work offline and checks the local DBFlow tables: the schedule work marked
 * OFFLINE and its element stored with code QE-01. A second test makes a pause while offline
 * through online(internet = false) and watches the server's event status after online() restores
 * the network. A last test deserializes a bare schedule work through the app's shared Gson.
 */
package com.jallelio.ui.activity.work

import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.raizlabs.android.dbflow.sql.language.Select
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A running work taken offline: its elements stored on the device and the work marked offline; a pause made offline. */
@RunWith(RobolectricTestRunner::class)
class WorkOfflineTest : WorkFromStart() {

    @Test
    fun takesARunningWorkOffline() {
        val running = startWork(openWork(openCalendar(), 0, "Revisao bombas"))
        click(running, "ll_active_work_go_offline")
        waitFor("the offline toast") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(com.jallelio.view.R.string.download_work_offline_success) } }
        // The stored row is polled rather than read once, so the check does not depend on when
        // offlineStatus becomes OFFLINE relative to the toast.
        waitFor("the work stored offline") {
            Select().from(ScheduleWork::class.java).where(ScheduleWork_Table.schedule_work_id.`is`(51)).querySingle()?.takeIf { it.offlineStatus == "OFFLINE" }
        }
        assertEquals("QE-01", Select().from(Element::class.java).where(Element_Table.element_id.`is`(3)).querySingle()?.code)
    }

    @Test
    fun aPauseWithoutNetworkShowsAtOnceAndReachesTheServerWhenBackOnline() {
        val work = openWork(openCalendar(), 1, "Inspecao quadro eletrico")
        online(internet = false)
        click(work, "ll_pause_work")
        // The screen shows the pause at once, while event 2 at the server still reads RUNNING.
        assertEquals(app.getString(com.jallelio.view.R.string.paused), text(work, "tv_active_work_main_work_status"))
        assertEquals("RUNNING", status(2))
        online()
        waitFor("the pause at the server") { status(2).takeIf { it == "PAUSED" } }
    }

    /**
     * Unlike the helper of the same name in WorkMainActivityTest, this reads the dump once with no
     * retry. The final check wraps it in waitFor to wait for PAUSED.
     */
    private fun status(event: Int) = com.google.gson.JsonParser.parseString(server.dump("events")).asJsonArray
        .map { it.asJsonObject }.first { it["event_id"].asInt == event }["status"].asString

    @Test
    fun readsAWorkWithoutAType() {
        assertNull(DeserializerService.gson.fromJson("""{"schedule_work_id": 60}""", ScheduleWork::class.java).type)
    }
}
