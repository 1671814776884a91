package com.jallelio.domain.repository

import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.settings.model.UserSettings

interface UserSettingsRepositoryInterface {
	/**
	 * May return null, and observers likewise receive nullable settings.
	 */
	fun get(): UserSettings?
	fun observe(onChanged: (settings: UserSettings?) -> Unit)
	/**
	 * Takes a callback of the same shape as observe, so a registered one can be handed back.
	 */
	fun removeObserver(onChanged: (settings: UserSettings?) -> Unit)
	fun scheduleUpdate(settings: UserSettings)
	fun remoteUpdate(params: RemoteParams, settings: UserSettings): Boolean
}
