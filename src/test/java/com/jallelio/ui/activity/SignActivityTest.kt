/*
 * Tests the customer-signature screen reached from a failure's main screen, with Robolectric's
 * native graphics mode. openSignature grants the camera and storage permissions, opens the screen
 * and waits until the drawing canvas is laid out. One test draws a stroke, names the signer and
 * sends. The other sends an empty canvas and expects a refusal.
 */
package com.jallelio.ui.activity

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.jallelio.FromStart
import com.jallelio.ui.activity.failure.openFailure
import com.jallelio.ui.activity.failure.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** From the failure's main screen: the customer signs the failure, and the signature is uploaded. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignActivityTest : FromStart() {

    private fun openSignature(): Pair<Activity, View> {
        val main = openFailure("Fuga de gas no chiller")
        // The user allows the camera and storage the signature screen asks for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        tap(main, "ll_signature")
        val sign = next(main)
        // The canvas is the first child of ll_drawing_canvas; waiting for a nonzero width ensures
        // it is laid out before touches are sent to it.
        return sign to waitFor("the signature canvas") { sign.findViewById<LinearLayout>(id("ll_drawing_canvas"))?.getChildAt(0)?.takeIf { it.width > 0 } }
    }

    @Test
    fun uploadsTheSignatureOfAFailure() {
        val (sign, canvas) = openSignature()
        // All events share t as their down time and are 1 ms apart.
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        // One stroke: down at (20,20), ten moves of 15 px right and 5 px down each, and up at
        // (170,70), which is where move 10 ends (20+15×10, 20+5×10).
        for (i in 1..10) canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 20f + 15 * i, 20f + 5 * i, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 170f, 70f, 0))
        sign.findViewById<EditText>(id("et_name")).setText("Rui Gomes")
        // Send is an options-menu item, clicked through the activity's shadow.
        shadowOf(sign).clickMenuItem(id("send"))
        waitFor("the signature at the server") {
            // The upload must be a file linked to failure 4 with type signature and the signer's
            // name as its description.
            server.dump("files").takeIf { it.contains("\"related_to\":\"FAILURE\",\"related_to_id\":\"4\"") && it.contains("\"type\":\"signature\",\"description\":\"Rui Gomes\"") }
        }
        // 3131 is the result code the screen sets after a successful upload.
        assertEquals(3131, shadowOf(sign).resultCode)
    }

    @Test
    fun refusesAnEmptySignature() {
        val (sign, _) = openSignature()
        // A snapshot of the server's files before sending; the comparison below shows that nothing
        // was uploaded.
        val files = server.dump("files")
        shadowOf(sign).clickMenuItem(id("send"))
        idle()
        // idle() lets the toast show; its text must match the sign_before_sending string, and the
        // screen stays open.
        assertEquals(app.getString(com.jallelio.view.R.string.sign_before_sending), ShadowToast.getTextOfLatestToast())
        assertFalse(sign.isFinishing)
        assertEquals(files, server.dump("files"))
    }
}
