/*
 * Logs in online, opens the user's files from the welcome text and registers a fake file manager,
 * so the app's pick-a-file intent resolves. It then answers the started picker with a small PDF
 * written to the cache dir, waits for the uploaded file's row, clicks it, and checks that the
 * download manager got exactly one request for the download_file action.
 */
package com.jallelio.ui.activity.media

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.ListView
import com.jallelio.FromStart
import com.jallelio.ui.grantCameraAndFiles
import com.jallelio.ui.rowWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** My files (home → my name): a file added from the device, listed, and downloaded. */
@RunWith(RobolectricTestRunner::class)
class FilesTest : FromStart() {

    @Test
    fun addsListsAndDownloadsMyFile() {
        online()
        grantCameraAndFiles(app)
        val home = logIn()
        click(home, "tv_main_welcome_left")
        val files = next(home)
        // A file manager on the device answers the app's "pick a file" intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(com.jallelio.v3.provider.content.IntentCreator.getContentIntent(),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.files"; name = "Files" } })
        click(files, "fab_file")
        // The picker is started for a result, and waitFor retries until that start is recorded.
        val pick = waitFor("the file picker") { shadowOf(files).nextStartedActivityForResult }
        // Writes a small file so that the upload has real content to send.
        val doc = File(app.cacheDir, "manual.pdf").apply { writeText("%PDF-1.4 manual") }
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(doc)))

        // rowWith returns the row view that holds "manual", not the ListView itself.
        val list = waitFor("the uploaded file in the list") { files.findViewById<ListView>(id("list"))?.rowWith("manual") }
        val parent = files.findViewById<ListView>(id("list"))
        // Clicks the row with its child index as the position and 0 as the id.
        parent.performItemClick(list, parent.indexOfChild(list), 0)
        idle()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().contains("action=download_file"))
    }
}
