/*
 * Local settings contract: write one record, read one by user id, or observe all records as
 * LiveData.
 */
package com.jallelio.data.feature.settings.local

import androidx.lifecycle.LiveData
import com.jallelio.domain.feature.settings.model.UserSettings

interface UserSettingsLocalInterface {

    fun upsert(userSettings: UserSettings)

    fun observe(): LiveData<List<UserSettings>>

    fun get(userId: Long): UserSettings
}
