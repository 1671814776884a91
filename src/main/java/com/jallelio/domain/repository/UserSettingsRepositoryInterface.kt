package com.jallelio.domain.repository

import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.feature.settings.model.UserSettings

interface UserSettingsRepositoryInterface {
	/**
	 * The current user's settings; observers receive each change of them.
	 */
	fun get(): UserSettings
	fun observe(onChanged: (settings: UserSettings) -> Unit)
	/**
	 * Takes a callback of the same shape as observe, so a registered one can be handed back.
	 */
	fun removeObserver(onChanged: (settings: UserSettings) -> Unit)
	fun scheduleUpdate(settings: UserSettings)
	fun remoteUpdate(params: RemoteParams, settings: UserSettings): Boolean
}
