/*
 * Starts an activity only when some app can resolve the intent. Also opens a maps app chooser for
 * a text query or for coordinates, and shows a toast when no navigation app can take it.
 */
package com.jallelio.v3.extensions

import android.app.Activity
import android.content.Intent
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.view.R

fun Activity.resolveAndStartActivity(intent: Intent, requestCode: Int? = null): Boolean {
    return try {
        // A null from resolveActivity triggers the throw, so an intent nothing can handle returns
        // false after logging. Exceptions thrown while starting are caught the same way.
        intent.resolveActivity(this.packageManager)?.let {
            // When a request code is given, the activity is started for a result; otherwise it is
            // started plainly.
            requestCode?.let {
                startActivityForResult(intent, requestCode)
            } ?: startActivity(intent)
        } ?: throw Throwable("Unable to resolve intent.")
        true
    } catch (throwable: Throwable) {
        Log.e("resolveAndStartActivity", throwable.message ?: "", throwable)
        false
    }
}

fun Activity.openMaps(query: String) {
    val intentList = IntentCreator.getMapsIntentList(query)
    val chooserIntent = IntentCreator.getMapsIntent(query)
    try {
        val mapsIntent = IntentCreator.getPickerIntent(applicationContext, chooserIntent, intentList)

        // request code of the maps picker
        resolveAndStartActivity(mapsIntent, IntentCreator.REQUEST_CODE_PICKER).let {
            // The same toast appears whether resolution fails or building the picker intent
            // throws.
            if (!it) Toast.show(this, R.string.no_navigation_app_found)
        }
    } catch (throwable: Throwable) {
        Log.e("openMaps", throwable.message ?: "", throwable)
        Toast.show(this, R.string.no_navigation_app_found)
    }
}

fun Activity.openMaps(latitude: String, longitude: String) {
    // Coordinates are joined into one query string, for example "45.1,9.2", and go through the
    // text-query path.
    val query = "$latitude,$longitude"
    openMaps(query)
}
