/*
 * Accepts a UserSettings value for the scheduler to act on.
 */
package com.jallelio.data.feature.settings.scheduler

import com.jallelio.domain.feature.settings.model.UserSettings

interface UserSettingsSchedulerInterface {

    fun update(userSettings: UserSettings)
}
