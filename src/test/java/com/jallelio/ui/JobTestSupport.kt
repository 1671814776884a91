package com.jallelio.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The texts a view shows, its own or its children's, in order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** All the text a list row shows, for rows whose views carry no ids (data-bound rows). */
fun texts(v: View): String = v.texts().joinToString(" ")

/** The shown row of a list (RecyclerView or ListView) whose text holds [text]. */
fun ViewGroup.rowWith(text: String): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { texts(it).contains(text) }

/**
 * The user has granted what the screens with photos and files ask for (storage, camera), on a phone whose
 * storage is mounted (Robolectric starts with it removed, so photo files would land outside the app's FileProvider paths).
 */
fun grantCameraAndFiles(app: android.app.Application) {
    org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
}

/**
 * A pull let go: the layout shows its spinner and calls the listener the screen gave it. Under Robolectric a drag
 * starts the spinner but its animation never ends, and the layout calls the listener only at that end (and has
 * no getter for it), so the test calls the listener itself.
 */
fun SwipeRefreshLayout.pull() {
    if (isRefreshing) return
    isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
