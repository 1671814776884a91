/*
 * Keeps session, filter, sort and UI settings in one SharedPreferences file as a process-wide
 * singleton. Most properties simply wrap getPrefString/putPrefString, so every read queries the
 * file and every write commits synchronously. Readers see nothing until start has loaded the file;
 * writers go through getEditor, which calls start on demand. setLegacySessionData wipes the
 * session keys with clearSession, refills them from a SessionData and passes some of them to
 * SessionsMigrations. The feature flags from marketActiveCosts to locationAwareness live only in
 * memory.
 */
package com.jallelio.database

import android.content.Context
import android.content.SharedPreferences

import com.jallelio.database.migrations.SessionsMigrations
import com.jallelio.database.query.FailurePriorityQuery
import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.support.app.AppService
import com.jallelio.v3.extensions.isTrue
import com.jallelio.v3.extensions.lowerCase
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.provider.storage.Storage
import com.jallelio.v3.repository.RepositoryManager

import jallelio.activity.R

import org.koin.java.KoinJavaComponent

object PreferenceService {

    /**
     * Computed once per process on first access, so later changes to the stored key are not
     * reflected in this value. It depends on start having loaded the file before that first read.
     */
    val secretKey: String by lazy { initSecretKey() }

    /**
     * Reads the stored key. If there is none, it takes Security.uuid, strips the hyphens, keeps
     * the first 16 characters and persists them so later runs reuse the same key.
     */
    private fun initSecretKey(): String {
        var key = getPrefString("SUPER_SECRET_KEY")
        if (key == null) {
            val shortKey = Security.uuid.replace("-", "")
            key = shortKey.substring(0, 16)
            this.putPrefString("SUPER_SECRET_KEY", key)
        }
        return key
    }

    /**
     * The first read with no stored value creates one from Security.uuid and saves it through this
     * property's own setter. Every later read returns that same value.
     */
    var deviceUuid: String
        get() {
            var uuid = getPrefString("deviceUuid")
            if (uuid == null) {
                uuid = Security.uuid
                deviceUuid = uuid
            }
            return uuid
        }
        set(uuid) {
            putPrefString("deviceUuid", uuid)
        }

    /**
     * Stored as a string. When the key is absent the getter falls back to ERROR_COUNT (20), and a
     * non-numeric stored value makes toInt throw. The setter caps only the top: 250 is saved as
     * "100", 35 as "35", and negative numbers are kept.
     */
    var errorMaxCount: Int
        get() {
            val count = getPrefString("errorMaxCount")
            return count?.toInt() ?: ERROR_COUNT
        }
        set(maxCount) {
            putPrefString("errorMaxCount", if (maxCount > 100) "100" else Integer.toString(maxCount))
        }

    var whiteList: Boolean
        get() = getPrefBoolean("whiteList") ?: false
        set(value) { putPrefBoolean("whiteList", value) }

    var googleServiceCheck: Boolean
        get() = getPrefBoolean("googleServiceCheck") ?: false
        set(value) { putPrefBoolean("googleServiceCheck", value) }

    var entityId: String?
        get() = getPrefString("entityId")
        set(value) { putPrefString("entityId", value) }

    var warehouseId: String?
        get() = getPrefString("warehouseId")
        set(value) { putPrefString("warehouseId", value) }

    var scheduleWorkId: String?
        get() = getPrefString("scheduleWorkId")
        set(value) { putPrefString("scheduleWorkId", value) }

    var failureId: String?
        get() = getPrefString("failureId")
        set(value) { putPrefString("failureId", value) }

    /**
     * The setter is private, so outside this object the value changes only through
     * setLegacySessionData, clearSession or the raw put/clear functions.
     */
    var operatorId: String?
        get() = getPrefString("operatorId")
        private set(value) { putPrefString("operatorId", value) }

    var sessionId: String?
        get() = getPrefString("sessionId")
        set(value) { putPrefString("sessionId", value) }

    var clientManagement: String?
        get() = getPrefString("clientManagement")
        set(value) { putPrefString("clientManagement", value) }

    var entityName: String?
        get() = getPrefString("entityName")
        set(value) { putPrefString("entityName", value) }

    var entityLicense: String?
        get() = getPrefString("entityLicense")
        set(value) { putPrefString("entityLicense", value) }

    var operatorFullName: String?
        get() = getPrefString("operatorFullName")
        set(value) { putPrefString("operatorFullName", value) }

    var operatorAccount: String?
        get() = getPrefString("operatorAccount")
        set(value) { putPrefString("operatorAccount", value) }

    var elementId: String?
        get() = getPrefString("elementId")
        set(value) { putPrefString("elementId", value) }

    var localId: String?
        get() = getPrefString("localId")
        set(value) { putPrefString("localId", value) }

    var lastLocalId: String?
        get() = getPrefString("lastLocalId")
        set(value) { putPrefString("lastLocalId", value) }

    var lastLocalIdAddNFC: String?
        get() = getPrefString("lastLocalIdAddNFC")
        set(value) { putPrefString("lastLocalIdAddNFC", value) }

    var lastLocalName: String?
        get() = getPrefString("lastLocalName")
        set(value) { putPrefString("lastLocalName", value) }

    var lastLocalCode: String?
        get() = getPrefString("lastLocalCode")
        set(value) { putPrefString("lastLocalCode", value) }

    var lastCategoryId: String?
        get() = getPrefString("lastCategoryId")
        set(value) { putPrefString("lastCategoryId", value) }

    var lastParentCategoryId: String?
        get() = getPrefString("lastParentCategoryId")
        set(value) { putPrefString("lastParentCategoryId", value) }

    var lastCategoryName: String?
        get() = getPrefString("lastCategoryName")
        set(value) { putPrefString("lastCategoryName", value) }

    var lastCategoryCode: String?
        get() = getPrefString("lastCategoryCode")
        set(value) { putPrefString("lastCategoryCode", value) }

    var failureCount: String?
        get() = getPrefString("failureCount")
        set(value) { putPrefString("failureCount", value) }

    var workId: String?
        get() = getPrefString("workId")
        set(value) { putPrefString("workId", value) }

    /**
     * Defaults to "start_date" when nothing is stored.
     */
    var failureOrderBy: String
        get() = getPrefString("failureOrderBy") ?: "start_date"
        set(value) { putPrefString("failureOrderBy", value) }

    /**
     * The direction is a string rather than a Boolean. It defaults to "true", and clearSession
     * writes "true" back explicitly.
     */
    var failureOrderByDesc: String
        get() = getPrefString("failureOrderByDesc") ?: "true"
        set(value) { putPrefString("failureOrderByDesc", value) }

    /**
     * When the key is absent the getter falls back to R.id.order_most_recent, so it never returns
     * null. Setting null removes the key, which brings back that default.
     */
    var failureOrderById: Int?
        get() = getPrefString("failureOrderById")?.toInt() ?: R.id.order_most_recent
        set(value) { putPrefString("failureOrderById", value?.toString()) }

    /**
     * Stored as a string. toBoolean gives true only for "true" in any letter case, and a missing
     * key reads as null.
     */
    var failureToBeApproved: Boolean?
        get() = getPrefString("failureToBeApproved")?.toBoolean()
        set(value) { putPrefString("failureToBeApproved", value?.toString()) }

    /**
     * The key name differs from the property name. The default is true both inside getPrefBoolean
     * and when preferences are not yet loaded.
     */
    var calendarFilterShowNotPlanned : Boolean
        get() = getPrefBoolean("eventFiltersShowNotPlanned", true) ?: true
        set(value) { putPrefBoolean("eventFiltersShowNotPlanned", value) }

    /**
     * Unlike most settings here, this is stored as a native int with a default of 40.
     */
    var calendarActiveEventsPageSize: Int
        get() = getPrefInt("calendarActiveEventsPageSize", 40)
        set(value) { putPrefInt("calendarActiveEventsPageSize", value) }

    var calendarOtherEventsPageSize: Int
        get() = getPrefInt("calendarOtherEventsPageSize", 20)
        set(value) { putPrefInt("calendarOtherEventsPageSize", value) }

    var failureActive: Boolean?
        get() = getPrefString("failureActive")?.toBoolean()
        set(value) { putPrefString("failureActive", value?.toString()) }

    var failurePaused: Boolean?
        get() = getPrefString("failurePaused")?.toBoolean()
        set(value) { putPrefString("failurePaused", value?.toString()) }

    /**
     * Has no default, so it reads as null until something is set.
     */
    var workElementOrderById: Int?
        get() = getPrefString("workElementOrderById")?.toInt()
        set(value) { putPrefString("workElementOrderById", value?.toString()) }

    var workElementOrderBy: String?
        get() = getPrefString("workElementOrderBy")
        set(value) { putPrefString("workElementOrderBy", value) }

    var workElementOrderByDesc: String?
        get() = getPrefString("workElementOrderByDesc")
        set(value) { putPrefString("workElementOrderByDesc", value) }

    /**
     * Defaults to an empty string. start replaces the empty value with a localized string
     * resource.
     */
    var priorityUnknown: String
        get() = getPrefString("priorityUnknown") ?: ""
        set(value) { putPrefString("priorityUnknown", value) }

    /**
     * On a miss, scans FailurePriorityQuery.list. Level 1 becomes the return value, while levels 2
     * to 4 are written to the other priority properties through their setters. The level-1 name
     * itself is not stored here, so every read that misses scans the list again.
     */
    var priorityLow: String?
        get() {
            var priority = getPrefString("priorityLow")
            if (priority == null) {
                for (item in FailurePriorityQuery.list) {
                    when (item.priority) {
                        1 -> priority = item.name
                        2 -> priorityNormal = item.name
                        3 -> priorityHigh = item.name
                        4 -> priorityUrgent = item.name
                    }
                }
            }
            return priority
        }
        set(value) { putPrefString("priorityLow", value) }

    /**
     * Same scheme as priorityLow, except level 2 is the value returned and not stored.
     */
    var priorityNormal: String?
        get() {
            var priority = getPrefString("priorityNormal")
            if (priority == null) {
                for (item in FailurePriorityQuery.list) {
                    when (item.priority) {
                        1 -> priorityLow = item.name
                        2 -> priority = item.name
                        3 -> priorityHigh = item.name
                        4 -> priorityUrgent = item.name
                    }
                }
            }
            return priority
        }
        set(value) { putPrefString("priorityNormal", value) }

    /**
     * Same scheme as priorityLow, except level 3 is the value returned and not stored.
     */
    var priorityHigh: String?
        get() {
            var priority = getPrefString("priorityHigh")
            if (priority == null) {
                for (item in FailurePriorityQuery.list) {
                    when (item.priority) {
                        1 -> priorityLow = item.name
                        2 -> priorityNormal = item.name
                        3 -> priority = item.name
                        4 -> priorityUrgent = item.name
                    }
                }
            }
            return priority
        }
        set(value) { putPrefString("priorityHigh", value) }

    /**
     * Same scheme as priorityLow, except level 4 is the value returned and not stored.
     */
    var priorityUrgent: String?
        get() {
            var priority = getPrefString("priorityUrgent")
            if (priority == null) {
                for (item in FailurePriorityQuery.list) {
                    when (item.priority) {
                        1 -> priorityLow = item.name
                        2 -> priorityNormal = item.name
                        3 -> priorityHigh = item.name
                        4 -> priority = item.name
                    }
                }
            }
            return priority
        }
        set(value) { putPrefString("priorityUrgent", value) }

    /**
     * These flags start as false on each process start and are set only by setLegacySessionData.
     * getExtensionSet reads them.
     */
    var marketActiveCosts: Boolean = false
    var marketActiveStock: Boolean = false
    var marketActiveSignatures: Boolean = false
    var marketActiveBarcodes: Boolean = false
    var marketActiveRequests: Boolean = false
    var marketActiveSLA: Boolean = false
    var offlineFailures: Boolean = false
    var locationAwareness: Boolean = false

    /**
     * A missing key reads as true, so NFC opening is on until a value is stored. Otherwise the
     * stored string is passed through isTrue.
     */
    var openElementByNFC: Boolean?
        get() = getPrefString("openElementByNFC") == null || getPrefString("openElementByNFC").isTrue
        set(value) { putPrefString("openElementByNFC", value?.toString()) }

    /**
     * The key includes the current operatorId and operatorAccount, so each operator has a separate
     * entry. For example, operator "12" with account "admin" uses
     * "12_admin_LOCATION_LAST_SEEN_AT". After clearSession both parts become "null".
     */
    var userLastSeenLocationList: String?
        get() = getPrefString("${operatorId}_${operatorAccount}_LOCATION_LAST_SEEN_AT")
        set(date) { putPrefString("${operatorId}_${operatorAccount}_LOCATION_LAST_SEEN_AT", date) }

    /**
     * Uses the same per-operator key scheme as userLastSeenLocationList.
     */
    var userLastFailureCount: String?
        get() = getPrefString("${operatorId}_${operatorAccount}_LAST_FAILURE_COUNT")
        set(countModel) { putPrefString("${operatorId}_${operatorAccount}_LAST_FAILURE_COUNT", countModel) }

    private const val PREFERENCE_NAME = "jallelio.activity"
    private const val ERROR_COUNT = 20

    /**
     * Stays null until start succeeds. While it is null, every getter returns null or its default,
     * and every put does nothing unless getEditor can start the store.
     */
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Loads the preferences file and seeds priorityUnknown once. It runs again whenever getEditor
     * finds the store unloaded.
     */
    fun start(context: Context) {
        sharedPreferences = Storage.getPreferences(context, PREFERENCE_NAME)
        if (priorityUnknown.isEmpty()) {
            priorityUnknown = context.getString(com.jallelio.view.R.string.preferences_failure_priority_unknown)
        }
    }

    /**
     * Starts the store on demand using AppService.app. Any Throwable thrown there is swallowed, so
     * the result is null and the caller's write is silently dropped. Only writers take this path;
     * readers never start the store.
     */
    private fun getEditor(): SharedPreferences.Editor? {
        if (sharedPreferences == null) {
            try {
                start(AppService.app)
            } catch (e: Throwable) {
                // preferences stay unavailable, no editor is returned
            }
        }
        return sharedPreferences?.edit()
    }

    /**
     * commit writes synchronously on the calling thread. A null value removes the key.
     */
    fun putPrefString(key: String, value: String?) {
        val editor = getEditor()
        if (editor != null) {
            editor.putString(key, value)
            editor.commit()
        }
    }

    /**
     * Returns null both for a missing key and before start, so callers cannot tell the two apart.
     */
    fun getPrefString(key: String): String? {
        return sharedPreferences?.getString(key, null)
    }

    fun putPrefInt(key: String, value: Int) {
        val editor = getEditor()
        if (editor != null) {
            editor.putInt(key, value)
            editor.commit()
        }
    }

    /**
     * Returns defaultValue both when the key is missing and when preferences are not loaded.
     */
    fun getPrefInt(key: String, defaultValue: Int): Int {
        return sharedPreferences?.getInt(key, defaultValue) ?: defaultValue
    }

    /**
     * Writes a native long with the same on-demand start and synchronous commit as putPrefString.
     */
    fun putPrefLong(key: String, value: Long) {
        val editor = getEditor()
        if (editor != null) {
            editor.putLong(key, value)
            editor.commit()
        }
    }

    fun getPrefLong(key: String, defaultValue: Long): Long {
        return sharedPreferences?.getLong(key, defaultValue) ?: defaultValue
    }

    fun putPrefBoolean(key: String, value: Boolean) {
        val editor = getEditor()
        if (editor != null) {
            editor.putBoolean(key, value)
            editor.commit()
        }
    }

    @JvmOverloads
    fun getPrefBoolean(key: String, defaultValue: Boolean = false): Boolean? {
        return sharedPreferences?.getBoolean(key, defaultValue)
    }

    /**
     * Removes every key, including SUPER_SECRET_KEY and deviceUuid. A secretKey value already
     * computed in memory is unaffected.
     */
    fun clearAll() {
        val editor = getEditor()
        if (editor != null) {
            editor.clear()
            editor.commit()
        }
    }

    /**
     * All changes are batched into one commit, and a null value removes the key. Settings such as
     * errorMaxCount, whiteList, clientManagement and the sort keys other than failureOrderByDesc
     * survive. Some keys cleared here, such as the crypto and interval ones, are not read anywhere
     * in this object.
     */
    fun clearSession() {
        val editor = getEditor()
        if (editor != null) {
            editor.putString("entityId", null)
            editor.putString("scheduleWorkId", null)
            editor.putString("failureId", null)
            editor.putString("operatorId", null)
            editor.putString("sessionId", null)
            editor.putString("entityName", null)
            editor.putString("operatorFullName", null)
            editor.putString("operatorAccount", null)
            editor.putString("operatorEmail", null)
            editor.putString("entityLicense", null)
            editor.putString("elementId", null)
            editor.putString("lastLocalIdAddNFC", null)
            editor.putString("lastLocalId", null)
            editor.putString("lastLocalName", null)
            editor.putString("lastLocalCode", null)
            editor.putString("lastCategoryId", null)
            editor.putString("lastParentCategoryId", null)
            editor.putString("lastCategoryName", null)
            editor.putString("lastCategoryCode", null)
            editor.putString("localId", null)
            editor.putString("failureCount", null)
            editor.putString("workId", null)
            editor.putString("failureToBeApproved", null)
            editor.putString("failureActive", null)
            editor.putString("failurePaused", null)
            editor.putString("marketActiveCosts", null)
            editor.putString("marketActiveStock", null)
            editor.putString("marketActiveSignatures", null)
            editor.putString("marketActiveRequests", null)
            editor.putString("priorityLow", null)
            editor.putString("priorityNormal", null)
            editor.putString("priorityHigh", null)
            editor.putString("priorityUrgent", null)
            editor.putString("cryptoNFC", null)
            editor.putString("cryptoUser", null)
            editor.putString("cryptoPass", null)
            editor.putString("intervalDates", null)
            editor.putString("intervalDatesMin", null)
            editor.putString("intervalDatesMax", null)
            editor.putString("failureOrderByDesc", "true")
            editor.commit()
        }
    }

    /**
     * Clears the previous session first so stale keys do not carry over. Each assignment below
     * then commits on its own. clientManagement falls back to "NONE" when the permission is
     * absent. operatorAccount holds the lower-cased user type name, which isSuperUser compares
     * against.
     */
    fun setLegacySessionData(session: SessionData) {
        clearSession()
        sessionId = session.tokens.legacyToken
        entityId = session.entity.id.toString()
        entityName = session.entity.name
        entityLicense = session.entity.license
        operatorId = session.user.id.toString()
        operatorFullName = session.user.name
        operatorAccount = session.user.type.name.lowerCase()
        clientManagement = session.entity.permissionMap["CLIENT_MANAGEMENT"] ?: "NONE"
        openElementByNFC = session.entity.extensionConfiguration.requireNfc
        // Each in-memory flag becomes true only if its Feature is in the entity's extension set.
        // All eight flags are reassigned, so flags from an earlier session are overwritten.
        session.entity.extensionSet.apply {
            marketActiveBarcodes = contains(Feature.BARCODE)
            marketActiveCosts = contains(Feature.COSTS)
            offlineFailures = contains(Feature.FAILURES_OFFLINE)
            locationAwareness = contains(Feature.LOCATION_AWARENESS)
            marketActiveRequests = contains(Feature.REQUESTS)
            marketActiveSignatures = contains(Feature.SIGNATURES)
            marketActiveSLA = contains(Feature.SLA)
            marketActiveStock = contains(Feature.STOCK)
        }
        // The arguments are read back from preferences after the writes above, so a dropped write
        // reaches the migration as null.
        SessionsMigrations.onSetLegacySessionData(
            KoinJavaComponent.get(RepositoryManager::class.java),
            entityId, entityName, entityLicense, operatorFullName, operatorAccount
        )
    }

    /**
     * Matches the lower-cased account stored by setLegacySessionData exactly. Any other value, or
     * null, gives false.
     */
    val isSuperUser: Boolean
        get() = operatorAccount == "admin" || operatorAccount == "manager"

    /**
     * Builds a new set on each call from the in-memory flags. For example, if only costs and SLA
     * are active, the result is {"Costs", "SLA"}. The barcode flag maps to the singular "Barcode".
     */
    fun getExtensionSet(): Set<String> = mutableSetOf<String>().apply {
        if (marketActiveCosts) add("Costs")
        if (marketActiveStock) add("Stock")
        if (marketActiveSignatures) add("Signatures")
        if (marketActiveBarcodes) add("Barcode")
        if (marketActiveRequests) add("Requests")
        if (marketActiveSLA) add("SLA")
        if (offlineFailures) add("Failures-Offline")
        if (locationAwareness) add("Location-Awareness")
    }

    /**
     * toString turns a missing clientManagement into the text "null" instead of omitting the
     * entry.
     */
    fun getPermissionMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        put("CLIENT_MANAGEMENT", clientManagement.toString())
    }

    /**
     * Removes only the entry for the current operator, because the key is built from the present
     * operatorId and operatorAccount.
     */
    fun clearDatabaseCaches() {
        userLastSeenLocationList = null
    }

}
