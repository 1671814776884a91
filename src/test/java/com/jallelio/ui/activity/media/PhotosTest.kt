/*
 * Grants camera and file access, opens the pending request and its pictures screen, and registers
 * a fake camera app so the capture intent resolves. The test writes an 8x8 JPEG into the file
 * behind the camera's output URI, returns RESULT_OK, hands the pictures screen's result back to
 * the request screen by hand, and creates the request. It then expects the first file at the
 * server to be related to request 1.
 */
package com.jallelio.ui.activity.media

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.google.gson.JsonParser
import com.jallelio.FromStart
import com.jallelio.ui.grantCameraAndFiles
import com.jallelio.view.feature.material.openPendingRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A camera photo attached to a request (home → requests → the pending request → pictures) and uploaded. */
@RunWith(RobolectricTestRunner::class)
class PhotosTest : FromStart() {

    @Test
    fun attachesACameraPhotoToARequest() {
        grantCameraAndFiles(app)
        val request = openPendingRequest()
        click(request, "btn_select_pictures")
        val photos = next(request)

        // The device's camera app takes the picture into the file the app hands it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } })
        click(photos, "fab")
        // Skips any other started activity until the image-capture intent appears.
        val camera = waitFor("the camera") { shadowOf(photos).nextStartedActivity?.takeIf { it.action == MediaStore.ACTION_IMAGE_CAPTURE } }
        // The camera writes the picture into the file behind the app's FileProvider URI (its "external_files" root).
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Turns the FileProvider URI into the real file by dropping its root segment and resolving
        // the rest under the external files dir.
        java.io.File(app.getExternalFilesDir(null), output.path!!.removePrefix("/external_files/")).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // An empty result intent is enough, because the picture already sits in the output file.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, Intent())
        click(photos, "select_photos")
        // The runner does not pass results between activities, so the pictures screen's result is
        // delivered to the request screen by hand.
        shadowOf(request).receiveResult(photos.intent, shadowOf(photos).resultCode, shadowOf(photos).resultIntent)
        idle()
        click(request, "btn_create_request")

        // Retries until the server's files table holds at least one row.
        val file = waitFor("the photo at the server") {
            JsonParser.parseString(server.dump("files")).asJsonArray.map { it.asJsonObject }.firstOrNull()
        }
        assertEquals("REQUEST", file["related_to"].asString)
        assertEquals("1", file["related_to_id"].asString)
    }
}
