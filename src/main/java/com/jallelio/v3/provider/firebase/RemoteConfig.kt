/*
 * Wraps Firebase Remote Config: registers local defaults, fetches and activates remote values on a
 * background coroutine, and copies a legacy JSON setting into static page-size fields elsewhere in
 * the app. Construction sets the defaults and subscribes to a push topic; any message on it marks
 * the config stale and triggers a fetch. A boolean in a dedicated SharedPreferences file carries
 * that stale flag, choosing a zero cache lifespan while set. The flag is cleared only after fetch
 * and activate both succeed.
 */
package com.jallelio.v3.provider.firebase

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.JsonObject
import com.jallelio.database.PreferenceService
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.feature.remote.RemoteConfigInterface
import com.jallelio.domain.feature.remote.RemoteConfigValue
import com.jallelio.ui.fragment.failure.FailureListContainerBaseFragment
import com.jallelio.v3.extensions.getIntOrNull
import com.jallelio.v3.feature.notification.MessagingService
import com.jallelio.v3.provider.json.Serializer
import com.jallelio.v3.provider.storage.Storage
import com.jallelio.v3.repository.model.location.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.CoroutineContext

class RemoteConfig(context: Context): RemoteConfigInterface, CoroutineScope {

    /**
     * Dispatchers.IO with no Job, so coroutines started by launch run on the IO pool and nothing
     * in this class cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val preferences: SharedPreferences = Storage.getPreferences(context, PREFERENCES_NAME)

    /**
     * Minimum fetch interval in seconds passed to fetch: 0 while the stale flag is set, forcing a
     * network fetch, otherwise 43200, which lets Remote Config serve a cached result younger than
     * that.
     */
    private val cacheLifespan: Long get() {

        // Defaults to 43200 (12 hours)
        return when (preferences.getBoolean(PREFERENCES_CONFIG_KEY, false)) {
            true -> 0L
            false -> 43200L
        }
    }

    init {

        Firebase.remoteConfig.setDefaultsAsync(defaults)

        MessagingService.subscribeToTopic(
                object: MessagingService.Topic {
                    override val name = TOPIC_CONFIG
                    override val key = PAYLOAD_CONFIG_KEY
                    override val callback: ((Context, Long, RemoteMessage) -> Unit) = { _, _, _ ->

                        refreshFetchAndUpdate()
                    }
                }
        )
    }

    private fun refreshFetchAndUpdate() {

        // The flag is written before fetching, so if this fetch fails the next fetchAndUpdate
        // still uses a zero cache lifespan.
        preferences.edit().putBoolean(PREFERENCES_CONFIG_KEY, true).apply()

        fetchAndUpdate()
    }

    //region Remote Config

    override fun fetchAndUpdate() {
        launch {
            try {
                val remoteConfig = Firebase.remoteConfig

                remoteConfig.fetch(cacheLifespan)
                        .await()

                remoteConfig.activate()
                        .await()

                // Reached only after both awaits succeed; any failure jumps to the catch and
                // leaves the stale flag unchanged.
                preferences.edit().putBoolean(PREFERENCES_CONFIG_KEY, false).apply()

                // update runs on the IO dispatcher, so the static fields it assigns are written
                // from a background thread.
                update()
            } catch (e: Throwable) {
                logE(TAG, "Unable to fetch Remote Configs.", e)
            }
        }
    }

    override fun get(key: String) = RemoteConfigValue(value = Firebase.remoteConfig.getString(key))

    /**
     * Rebuilt on each access from the legacy map plus fixed page sizes: 1000 for four sync pages
     * and 200 for housekeeper status.
     */
    private val defaults: HashMap<String, Any>
        get() = getLegacyDefaults().apply {
            put("page_size_sync_failure_priorities", 1000)
            put("page_size_sync_failure_problems", 1000)
            put("page_size_sync_warehouses", 1000)
            put("page_size_sync_materials", 1000)
            put("page_size_sync_housekeeper_status", 200)
        }

    //endregion

    //region Defaults

    @Deprecated("Kept for compatibility and keep the code working, soon to be deleted")
    private fun getLegacyDefaults(): HashMap<String, Any> {

        // Defaults are the current values of the static settings, so until a remote listSize
        // arrives update writes back the values they held when these defaults were built.
        val defaults = HashMap<String, Any>()

        val listSizeJson = JsonObject()

        listSizeJson.addProperty(KEY_LIMIT_LOCATION_TREE, LocationRepository.locationTreePageSize)
        listSizeJson.addProperty(KEY_LIMIT_CALENDAR_ACTIVE_PAGE_SIZE, PreferenceService.calendarActiveEventsPageSize)
        listSizeJson.addProperty(KEY_LIMIT_CALENDAR_OTHERS_PAGE_SIZE, PreferenceService.calendarOtherEventsPageSize)
        listSizeJson.addProperty(KEY_LIMIT_FAILURES, FailureListContainerBaseFragment.failureListSize)

        defaults[CONFIG_LIST_SIZE] = listSizeJson.toString()

        return defaults
    }

    //endregion

    //region Update methods

    @Deprecated("Kept for compatibility and keep the code working, soon to be deleted")
    private fun update() {

        Firebase.remoteConfig

                .all.forEach { entry ->

                    val key = entry.key
                    val value = entry.value

                    if (key == null) return@forEach

                    // Each key is handled in its own try, so a bad value is logged and the loop
                    // goes on with the remaining entries; only listSize is acted on.
                    try {

                        when (key) {

                            CONFIG_LIST_SIZE -> {

                                // A null result throws here, before any field is assigned, and the
                                // catch below logs it.
                                val listSizeJson = Serializer.toJsonObject(value.asString())
                                        ?: throw Throwable(message = "Null json.")

                                // Only fields for which getIntOrNull yields a value are assigned;
                                // missing ones keep their current setting.
                                listSizeJson.getIntOrNull(KEY_LIMIT_LOCATION_TREE)?.let { integer ->
                                    LocationRepository.locationTreePageSize = integer
                                }
                                listSizeJson.getIntOrNull(KEY_LIMIT_CALENDAR_ACTIVE_PAGE_SIZE)?.let { integer ->
                                    PreferenceService.calendarActiveEventsPageSize = integer
                                }
                                listSizeJson.getIntOrNull(KEY_LIMIT_CALENDAR_OTHERS_PAGE_SIZE)?.let { integer ->
                                    PreferenceService.calendarOtherEventsPageSize = integer
                                }
                                listSizeJson.getIntOrNull(KEY_LIMIT_FAILURES)?.let { integer ->
                                    FailureListContainerBaseFragment.failureListSize = integer
                                }

                            }
                        }
                    } catch (throwable: Throwable) {

                        logE(TAG, "Unable to set remote config $key", throwable)
                    }
                }
    }

    //endregion

    companion object {

        private const val PREFERENCES_NAME = "config"
        private const val PREFERENCES_CONFIG_KEY = "CONFIG_STALE"

        private const val TAG = "RemoteConfig"

        private const val PAYLOAD_CONFIG_KEY = "CONFIG_STATE"

        private const val TOPIC_CONFIG = "PUSH_RC"

        private const val KEY_LIMIT_LOCATION_TREE = "locationTree"
        private const val KEY_LIMIT_CALENDAR_ACTIVE_PAGE_SIZE = "calendar_active_page_size"
        private const val KEY_LIMIT_CALENDAR_OTHERS_PAGE_SIZE = "calendar_others_page_size"
        private const val KEY_LIMIT_FAILURES = "failures"
        private const val CONFIG_LIST_SIZE = "listSize"
    }
}
