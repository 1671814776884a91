package com.jallelio.ui.activity.failure

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.FromStart
import com.jallelio.ui.texts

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
    // Its buttons answer once it shows the failure read from the database (its placeholder stays hidden meanwhile).
    waitFor("the failure's main screen") { main.findViewById<TextView>(id("tv_failure_description"))?.takeIf { it.text.contains(description) } }
    return main
}

/** Taps a button the way a user can: only once it is shown on screen. */
fun FromStart.tap(activity: Activity, idName: String) {
    waitFor("$idName shown") { activity.findViewById<View>(id(idName))?.takeIf { it.isShown } }.performClick()
    idle()
}
