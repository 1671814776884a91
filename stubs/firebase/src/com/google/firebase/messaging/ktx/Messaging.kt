/*
 * Stand-in for firebase-messaging-ktx (not served here; the real topic calls go to a Google server), written
 * from the app's calls Firebase.messaging.subscribeToTopic / unsubscribeFromTopic: the device's topics are
 * kept in memory. Messages reach the app's FirebaseMessagingService (served) as they would from the server.
 */
package com.google.firebase.messaging.ktx

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase

val Firebase.messaging: Messaging get() = Messaging

object Messaging {
    val topics: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    fun subscribeToTopic(topic: String): Task<Void?> {
        topics.add(topic)
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void?> {
        topics.remove(topic)
        return Tasks.forResult(null)
    }
}
