/*
 * Drives the send-report screen from a failure's main screen in two Robolectric tests: each opens
 * the failure with openFailure and tap, then takes the report activity with next. Contacts and
 * reports load in the background, so every check first polls with waitFor until the RecyclerView
 * or Spinner has items. Sending is confirmed through the positive button of the latest
 * AlertDialog. The test then waits for the activity to finish and reads the fields the app posted
 * from the server's dump of sent_reports.
 */
package com.jallelio.report.view

import android.content.DialogInterface
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.ui.activity.failure.openFailure
import com.jallelio.ui.activity.failure.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the failure's main screen: its report downloaded for preview and sent by e-mail. */
@RunWith(RobolectricTestRunner::class)
class SendReportTest : FromStart() {

    @Test
    fun downloadsAndEmailsTheReportOfAFailure() {
        val main = openFailure("Fuga de gas no chiller")
        tap(main, "ll_failure_send_report")
        val report = next(main)
        // Polls until the adapter reports at least one item, so the count check below sees the
        // full list of 2 rather than an empty adapter.
        val contacts = waitFor("the client's contacts") { report.findViewById<RecyclerView>(id("contactsView"))?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(2, contacts.adapter!!.itemCount)
        val reports = waitFor("the failure reports") { report.findViewById<Spinner>(id("reportSpinner"))?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        assertEquals("Relatorio de avaria", reports.selectedItem.toString())

        click(report, "previewIcon")
        // The report is downloaded in the background, so the test polls for the started activity,
        // which must be an ACTION_VIEW intent.
        val open = waitFor("the downloaded report opened") { shadowOf(report).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The file is named after the selected report and stored under externalCacheDir/reports;
        // starting with "%PDF" shows real PDF bytes were written.
        assertTrue(java.io.File(report.externalCacheDir, "reports/Relatorio de avaria.pdf").readText().startsWith("%PDF"))

        report.findViewById<EditText>(id("otherEmail")).setText("gestor@hotel.test")
        click(report, "sendReportButton")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The activity finishing is taken as the sign that the send completed, so the server dump
        // is read only after it.
        waitFor("the report sent") { report.takeIf { it.isFinishing } }
        val sent = server.dump("sent_reports")
        assertTrue(sent.contains("\"failure_id\":\"4\"") && sent.contains("\"other_email\":\"gestor@hotel.test\""))
    }

    @Test
    fun emailsTheReportToBothContactsOfAFailure() {
        val main = openFailure("Fuga de gas no chiller")
        tap(main, "ll_failure_send_report")
        val report = next(main)
        // Waits for two laid-out child views, not just adapter items, because the checkboxes below
        // are found inside the child rows.
        val contacts = waitFor("the client's contacts") { report.findViewById<RecyclerView>(id("contactsView"))?.takeIf { it.childCount == 2 } }
        (0 until 2).map { contacts.getChildAt(it).findViewById<CheckBox>(id("contactSelectedCheckbox")) }.forEach { it.isPressed = true; it.performClick() }
        // idle() runs the main looper so both checkbox clicks are processed before the send.
        idle()
        click(report, "sendReportButton")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the report sent") { report.takeIf { it.isFinishing } }
        val sent = server.dump("sent_reports")
        // Both selected contacts, ids 1 and 2, must appear in both posted fields; passing sent as
        // the message shows the dump if the check fails.
        assertTrue(sent, sent.contains("\"contacts[]\":\"[1,2]\"") && sent.contains("\"contacts_json\":\"[1,2]\""))
    }
}
