/*
 * Stand-in for firebase-analytics-ktx (not served here; the real one uploads to a Google server), written
 * from the app's call Firebase.analytics.logEvent(name, bundle): events are written to the device log under
 * the tag "Analytics", with their parameters.
 */
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.ktx.Firebase

val Firebase.analytics: Analytics get() = Analytics

object Analytics {
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.joinToString { "$it=${params.get(it)}" }.orEmpty()
        android.util.Log.i("Analytics", "$name {$values}")
    }
}
