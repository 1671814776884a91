package com.jallelio.ui.activity.failure

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 38 and 39: report a failure on a location from the failure list, legacy online and v3 offline. */
@RunWith(RobolectricTestRunner::class)
class ReportFailureTest : FailureJobsBase() {

    private fun reportScreen(user: String, password: String): Activity {
        val home = logIn(user, password)
        online()
        click(home, "rl_main_corrective_work")
        val list = next(home)
        click(list, "ll_failure_list_new_failure")
        return next(list)
    }

    /** Picks a location as the location list answers its caller (result 1 with the chosen location). */
    private fun pickLocation(report: Activity) {
        click(report, "btn_report_failure_select_local")
        val picker = waitFor("the location list") { shadowOf(report).nextStartedActivity }
        assertTrue(picker.component!!.className.endsWith("FailureLocationListActivity"))
        shadowOf(report).receiveResult(picker, 1, Intent()
            .putExtra("local_id", "3").putExtra("local_code", "HA.COB")
            .putExtra("local_full_name", "Hotel Atlantico / Cobertura").putExtra("local_client_id", "1"))
        idle()
    }

    private fun choose(report: Activity, spinner: String, text: String) {
        val s = waitLong("'$text' in $spinner") {
            report.findViewById<Spinner>(id(spinner))?.takeIf { s -> (0 until s.count).any { s.getItemAtPosition(it).toString() == text } }
        }
        s.setSelection((0 until s.count).first { s.getItemAtPosition(it).toString() == text })
        idle()
    }

    private fun fillAndSend(report: Activity, description: String) {
        choose(report, "spn_report_failure_problem_area", "AVAC")
        choose(report, "spn_report_failure_problem", "Sem frio")
        report.findViewById<EditText>(id("et_report_failure_description")).setText(description)
        click(report, "prt_high")
        click(report, "btn_report_failure_report_failure")
    }

    @Test
    fun reportsAFailureOnALocationOnline() {
        val report = reportScreen("ana", "ana123")
        click(report, "btn_report_failure_report_failure")
        assertEquals(app.getString(com.jallelio.view.R.string.please_select_local), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(report).nextStartedActivity.component!!.className.endsWith("FailureLocationListActivity"))
        pickLocation(report)
        fillAndSend(report, "Porta do chiller partida")

        waitFor("the report screen to close") { report.isFinishing.takeIf { it } }
        val stored = server.dump("failures")
        assertTrue(stored, stored.contains("Porta do chiller partida"))
        assertEquals(33, shadowOf(report).resultCode)
    }

    @Test
    fun reportsAFailureOfflineAndSendsItWhenQueued() {
        val report = reportScreen("dora", "dora123")
        pickLocation(report)
        fillAndSend(report, "Fuga de agua na cobertura")

        waitFor("the report screen to close") { report.isFinishing.takeIf { it } }
        waitLong("the queued report at the server") { server.dump("failures").takeIf { it.contains("Fuga de agua na cobertura") } }
    }
}
