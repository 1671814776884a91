/*
 * Stand-in for firebase-crashlytics-ktx (not served here; the real Crashlytics also needs a Google server),
 * written from the app's calls: Firebase.crashlytics.setUserId / log / recordException. Reports go to the
 * device log under the tag "Crashlytics", with the user id that was set.
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: Crashlytics get() = Crashlytics

object Crashlytics {
    private const val TAG = "Crashlytics"

    @Volatile
    var userId: String = ""
        private set

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun log(message: String) {
        android.util.Log.i(TAG, "[$userId] $message")
    }

    fun recordException(throwable: Throwable) {
        android.util.Log.e(TAG, "[$userId] non-fatal", throwable)
    }
}
