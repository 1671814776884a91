package com.jallelio.ui.activity.work

import com.jallelio.database.model.Element
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.ScheduleWork_Table
import com.raizlabs.android.dbflow.sql.language.Select
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 55: a running work taken offline: its elements stored on the device and the work marked offline. */
@RunWith(RobolectricTestRunner::class)
class WorkOfflineTest : WorkFromStart() {

    @Test
    fun takesARunningWorkOffline() {
        val running = startWork(openWork(openCalendar(), 0, 2, "Revisao bombas"))
        click(running, "ll_active_work_go_offline")
        waitFor("the offline toast") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(com.jallelio.view.R.string.download_work_offline_success) } }
        val work = Select().from(ScheduleWork::class.java).where(ScheduleWork_Table.schedule_work_id.`is`(51)).querySingle()!!
        assertEquals("OFFLINE", work.offlineStatus)
        assertEquals("QE-01", Select().from(Element::class.java).where(Element_Table.element_id.`is`(3)).querySingle()?.code)
    }
}
