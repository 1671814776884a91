package com.jallelio.v3.feature.notification.upload

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import com.jallelio.FromStart
import com.jallelio.database.PreferenceService
import com.jallelio.ui.activity.SignActivity
import com.jallelio.view.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A signature drawn and sent from a failure's sign screen uploads with a progress notification,
 * which ends telling the upload succeeded once the file is at the server. Native graphics draw the
 * strokes, so the screen sees a signature.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadProgressTest : FromStart() {

    @Test
    fun aSignatureUploadEndsWithItsSuccessNotification() {
        logIn()
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        // What a failure's screen (FailureMainFragment) stores before it opens the sign screen for failure 1.
        PreferenceService.failureId = "1"
        val sign = open(Intent(app, SignActivity::class.java).putExtra("source", "FAILURE"))
        val canvas = waitFor("the drawing canvas") { sign.findViewById<ViewGroup>(id("ll_drawing_canvas"))?.takeIf { it.childCount > 0 } }.getChildAt(0)
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60f, 40f, 0))
        sign.findViewById<EditText>(id("et_name")).setText("Rui Sousa")
        shadowOf(sign).clickMenuItem(id("send"))

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val done = waitFor("the upload's final notification") {
            manager.allNotifications.firstOrNull { it.extras.getCharSequence("android.text") == app.getString(R.string.successfully_uploaded_signature) }
        }
        assertEquals(true, done.extras.getString("android.title")!!.startsWith("Signature_"))
        waitFor("the signature at the server") { server.dump("files").takeIf { it.contains("Signature_") } }
    }
}
