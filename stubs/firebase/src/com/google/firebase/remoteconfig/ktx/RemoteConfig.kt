/*
 * Stand-in for firebase-config-ktx (the real Remote Config fetches from a Google server), written from the
 * app's calls on Firebase.remoteConfig: setDefaultsAsync, fetch, activate, getString, all. With no server,
 * a fetch brings no new values, so after activate the active values are the defaults the app set.
 */
package com.google.firebase.remoteconfig.ktx

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase

val Firebase.remoteConfig: RemoteConfig get() = RemoteConfig

object RemoteConfig {

    class Value(private val value: String) {
        fun asString(): String = value
    }

    private val defaults = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val fetched = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val active = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        defaults.clear()
        values.forEach { (key, value) -> defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** No server to ask: nothing new is fetched. */
    @Suppress("UNUSED_PARAMETER")
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = Tasks.forResult(null)

    /** Makes the last fetched values active; true when that changed anything. */
    fun activate(): Task<Boolean> {
        val changed = active != fetched
        active.clear()
        active.putAll(fetched)
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    val all: Map<String, Value>
        get() = (defaults.keys + active.keys).associateWith { Value(getString(it)) }
}
