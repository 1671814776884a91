package com.jallelio.ui.activity.failure

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jallelio.database.model.Local
import com.jallelio.ui.activity.location.FailureLocationListActivity
import com.jallelio.ui.activity.location.folder
import com.jallelio.ui.activity.location.goesUpTwoLevels
import com.jallelio.ui.rowWith
import jallelio.activity.databinding.LocalListItemV2Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Report a failure on a location from the failure list, legacy online and v3 offline. */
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

    /** Picks Cobertura in the location list as a user does: the roots, Hotel Atlantico opened, Cobertura picked. */
    private fun pickLocation(report: Activity) {
        click(report, "btn_report_failure_select_local")
        val picker = next(report)
        assertTrue(picker is FailureLocationListActivity)
        row(picker, "Hotel Atlantico").performClick()
        // The list shows a level as stored, then again once its sync has stored the server's answer. The failure list stores
        // the locations of its failures untyped where the first sync has not stored them yet, and Cobertura so listed opens
        // as a level rather than being picked: he picks it once the list shows it as the server sent it.
        waitLong("Cobertura as the server sent it") {
            picker.findViewById<RecyclerView>(id("myRecyclerView"))?.rowWith("Cobertura")
                ?.takeIf { DataBindingUtil.getBinding<LocalListItemV2Binding>(it)?.model?.type == Local.TYPE_LOCATIONS }
        }.performClick()
        shadowOf(report).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
    }

    private fun row(picker: Activity, name: String): View = waitLong("$name in the location list") {
        picker.findViewById<RecyclerView>(id("myRecyclerView"))?.rowWith(name)
    }

    /** The failure the server stores with this description, if any. */
    private fun stored(description: String) =
        JsonParser.parseString(server.dump("failures")).asJsonArray.map { it.asJsonObject }.firstOrNull { it["description"]?.asString == description }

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
        assertEquals(3, stored("Porta do chiller partida")!!["local_id"].asInt)
        assertEquals(33, shadowOf(report).resultCode)
    }

    @Test
    fun reportsAFailureOfflineAndSendsItWhenQueued() {
        val report = reportScreen("dora", "dora123")
        pickLocation(report)
        fillAndSend(report, "Fuga de agua na cobertura")

        waitFor("the report screen to close") { report.isFinishing.takeIf { it } }
        assertEquals(3, waitLong("the queued report at the server") { stored("Fuga de agua na cobertura") }["local_id"].asInt)
    }

    /** The location picker: down Hotel Atlantico → Bloco → Quarto, then ".." twice lands on Hotel Atlantico's level. */
    @Test
    fun goesUpTwoLevelsFromAThirdLevelFolder() {
        val report = reportScreen("ana", "ana123")
        folder(folder(1, "Bloco"), "Quarto")
        click(report, "btn_report_failure_select_local")
        goesUpTwoLevels(next(report).findViewById(id("myRecyclerView")), "Escola Norte")
    }
}
