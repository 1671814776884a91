/*
 * Reads and writes user settings through local storage and forwards local changes to registered
 * callbacks. Construction starts a permanent observation of the local LiveData. Each emitted list
 * is matched by userId against Listener entries. Writes go both to local storage and to the
 * scheduler.
 */
package com.jallelio.data.feature.settings

import androidx.lifecycle.Observer
import com.jallelio.data.extensions.safeObserveForever
import com.jallelio.data.feature.settings.local.UserSettingsLocalInterface
import com.jallelio.data.feature.settings.remote.UserSettingsRemoteInterface
import com.jallelio.data.feature.settings.scheduler.UserSettingsSchedulerInterface
import com.jallelio.domain.core.session.currentUserId
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.domain.repository.UserSettingsRepositoryInterface

class UserSettingsRepository(
    private val local: UserSettingsLocalInterface,
    private val remote: UserSettingsRemoteInterface,
    private val scheduler: UserSettingsSchedulerInterface,
) : UserSettingsRepositoryInterface {

    /**
     * Only listeners whose stored userId equals the row's userId are notified. For example, a
     * listener added for user 7 ignores a row for user 8.
     */
    private val observer = Observer<List<UserSettings>> {
        it?.forEach { userSettings ->
            callbackList
                .filter { it.userId == userSettings.userId }
                .forEach { adapter -> adapter.onChanged(userSettings) }
        }
    }

    private val callbackList = mutableListOf<Listener>()

    /**
     * Kotlin initializes members in declaration order, so this block runs after observer and
     * callbackList exist.
     */
    init {
        local.observe().safeObserveForever(observer)
    }

    /**
     * The current user id is fixed at registration, and the callback fires at once with get().
     */
    override fun observe(onChanged: (UserSettings) -> Unit) {
        callbackList.add(Listener(currentUserId, onChanged))
        onChanged(get())
    }

    /**
     * Matches by lambda equality, so the caller must pass the same function instance it
     * registered.
     */
    override fun removeObserver(onChanged: (UserSettings) -> Unit) {
        callbackList.removeAll { it.onChanged == onChanged }
    }

    override fun get(): UserSettings = local.get(currentUserId)

    override fun scheduleUpdate(settings: UserSettings) {
        local.upsert(settings)
        scheduler.update(settings)
    }

    override fun remoteUpdate(params: RemoteParams, settings: UserSettings) =
        remote.update(params, settings)

    private data class Listener(val userId: Long, val onChanged: (UserSettings) -> Unit)
}
