/*
 * Opens the feedback dialog from the logged-in home screen and checks both outcomes of its send
 * button. A written message gives the sent toast and appears in the server's feedback dump. An
 * empty message gives the empty-message toast, leaves the dialog showing, and leaves the dump an
 * empty array.
 */
package com.jallelio.ui.customview

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.jallelio.FromStart
import com.jallelio.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The home screen's feedback button opens the feedback dialog, whose message reaches the server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest : FromStart() {

    private fun openFeedback(): Dialog {
        val main = logIn()
        click(main, "rl_main_feedback")
        // The cast to FeedbackDialog fails the test at once if the latest dialog is of another
        // kind.
        return ShadowDialog.getLatestDialog() as FeedbackDialog
    }

    @Test
    fun theFeedbackMessageReachesTheServer() {
        val dialog = openFeedback()
        dialog.findViewById<EditText>(R.id.message).setText("A lista de falhas demora a abrir")
        dialog.findViewById<View>(id("send")).performClick()
        idle()

        assertEquals(app.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast())
        waitFor("the feedback at the server") { server.dump("feedback").takeIf { it.contains("A lista de falhas demora a abrir") } }
    }

    @Test
    fun aBlankMessageIsNotSent() {
        val dialog = openFeedback()
        dialog.findViewById<View>(id("send")).performClick()
        idle()

        assertEquals(app.getString(R.string.empty_message_please_write_before_send), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // An empty JSON array shows that no feedback row reached the server.
        assertEquals("[]", server.dump("feedback"))
    }
}
