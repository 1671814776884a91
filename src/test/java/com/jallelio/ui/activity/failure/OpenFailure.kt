package com.jallelio.ui.activity.failure

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device's network up, as a connected Wi-Fi reports it to the app's network callback. */
fun FromStart.online() {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
}

/** Home → failure list → the open failure whose row shows [description] → its main screen, loaded. */
fun FromStart.openFailure(description: String): Activity {
    val home = logIn()
    online()
    click(home, "rl_main_corrective_work")
    val list = next(home)
    val row = waitFor("the failure row '$description'") {
        list.findViewById<RecyclerView>(id("myRecyclerView"))?.let { rv ->
            rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
            (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { row -> row.texts().any { it.contains(description) } }
        }
    }
    row.performClick()
    idle()
    val main = next(list)
    waitFor("the failure's main screen") { main.findViewById<View>(id("loading_placeholder"))?.takeIf { it.visibility == View.GONE } }
    return main
}

fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Taps a button the way a user can: only once it is shown on screen. */
fun FromStart.tap(activity: Activity, idName: String) {
    waitFor("$idName shown") { activity.findViewById<View>(id(idName))?.takeIf { it.isShown } }.performClick()
    idle()
}
