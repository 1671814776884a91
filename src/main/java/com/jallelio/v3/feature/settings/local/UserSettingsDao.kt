/*
 * Bridges the domain settings interface to the user_settings Room table. Each public method
 * converts through UserSettingsMapper and delegates to a protected, Room-generated overload that
 * works on UserSettingsModel rows.
 */
package com.jallelio.v3.feature.settings.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.jallelio.data.feature.settings.local.UserSettingsLocalInterface
import com.jallelio.domain.feature.settings.model.UserSettings
import com.jallelio.v3.feature.settings.mapper.UserSettingsMapper

import org.koin.java.KoinJavaComponent.inject

@Dao
abstract class UserSettingsDao : UserSettingsLocalInterface {

    /**
     * The Koin inject delegate is lazy, so the mapper is resolved on first conversion, not when
     * Room creates the DAO.
     */
    private val mapper: UserSettingsMapper by inject(UserSettingsMapper::class.java)

    override fun upsert(userSettings: UserSettings) {
        // The UserSettingsModel argument makes this call the protected Room insert overload, not a
        // recursive call to this method.
        upsert(mapper.toLocalModel(userSettings))
    }

    override fun get(userId: Long): UserSettings {
        return mapper.toDomainModel(getUserSettings(userId))
    }

    override fun observe(): LiveData<List<UserSettings>> {
        // map runs on the main thread for each emission, converting every row to the domain model.
        return observeUserSettings().map { userSettingsModels ->
            userSettingsModels.map { mapper.toDomainModel(it) }
        }
    }

    @Query("SELECT * FROM user_settings WHERE userId = :userId")
    protected abstract fun getUserSettings(userId: Long): UserSettingsModel

    /**
     * REPLACE on the userId key means saving an existing user's settings overwrites that whole
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun upsert(userSettings: UserSettingsModel)

    @Query("SELECT * FROM user_settings")
    protected abstract fun observeUserSettings(): LiveData<List<UserSettingsModel>>
}
