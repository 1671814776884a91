/*
 * Persists user sessions in Room and keeps the logged-in user id in shared preferences. The three
 * tokens are encrypted before they reach the session table and decrypted on read. SessionData is
 * then rebuilt from the session, entity and settings rows. Password or NFC login hashes the input,
 * finds the userId in user_hash and loads that user's session. Logging out clears only the
 * preference and leaves the stored rows in place.
 */
package com.jallelio.v3.core.session.local

import android.content.SharedPreferences
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import com.jallelio.data.core.session.local.SessionLocalInterface
import com.jallelio.domain.core.session.model.AccessTokens
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.v3.core.database.SessionDatabase
import com.jallelio.v3.core.session.mapper.SessionMapper
import com.jallelio.v3.extensions.decrypt
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.extensions.fromBase64
import com.jallelio.v3.extensions.generateHash
import com.jallelio.v3.extensions.toBase64
import com.jallelio.v3.feature.settings.local.UserSettingsDao
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.inject

private const val PREFERENCES_NAME = "Session"
private const val LOGGED_USER = "LOGGED_USER_ID"

@Dao
abstract class SessionDao(database: SessionDatabase) : SessionLocalInterface {

    private val preferences: SharedPreferences by inject(SharedPreferences::class.java) { parametersOf(PREFERENCES_NAME) }
    private val mapper: SessionMapper by inject(SessionMapper::class.java)
    private val entityDao: EntityDao = database.entityDao()
    private val userHashDao: UserHashDao = database.userHashDao()
    private val userSettingsDao: UserSettingsDao = database.userSettingsDao()

    /**
     * This lives in preferences, not in the database; it reads -1 when nothing has been stored,
     * and logout writes -1.
     */
    private var loggedUserId: Long
        get() = preferences.getLong(LOGGED_USER, -1)
        set(userId) = preferences.edit().putLong(LOGGED_USER, userId).apply()

    @Insert(onConflict = REPLACE)
    protected abstract fun upsert(session: SessionModel)

    @Query("SELECT * FROM session WHERE userId = :userId")
    protected abstract fun getUserSession(userId: Long): SessionModel?

    /** Session */
    override fun getSession(userId: Long): SessionData? = getUserSession(userId)?.decryptSession()?.toSessionData()

    /**
     * Any id of zero or below counts as no logged user, so after logout this returns null without
     * querying the session table.
     */
    override fun getLastSession(): SessionData? = if (loggedUserId > 0) getSession(loggedUserId) else null

    override fun setLoggedSession(sessionData: SessionData) {
        loggedUserId = sessionData.user.id
    }

    /**
     * The entity row is written too, because toSessionData later requires it: a missing entity row
     * makes that lookup throw.
     */
    override fun upsertSession(sessionData: SessionData) {
        entityDao.upsert(sessionData.entity)
        upsert(mapper.toLocalModel(sessionData).encryptSession())
        userSettingsDao.upsert(sessionData.settings)
    }

    /** Get Session */
    override fun upsertUserCredentials(userId: Long, username: String, password: String) {
        val credentials = (username + password).generateHash()
        // Copying the existing row keeps any stored NFC tag hash while the credentials hash is
        // replaced.
        val data = userHashDao.getById(userId)?.copy(credentials = credentials)
            ?: UserHashModel(userId, credentials = credentials)
        userHashDao.upsert(data)
    }

    /**
     * The concatenated input is hashed the same way as when it was stored; getByHash also checks
     * the nfcTag column, so a match in either column returns that user's session.
     */
    override fun getSessionForCredentials(username: String, password: String): SessionData? =
        userHashDao.getByHash((username + password).generateHash())?.let { getSession(it.userId) }

    /** Get Session NFC */
    override fun upsertUserNfcTag(userId: Long, nfcTag: String) {
        val tag = nfcTag.generateHash()
        val data = userHashDao.getById(userId)?.copy(nfcTag = tag) ?: UserHashModel(userId, nfcTag = tag)
        userHashDao.upsert(data)
    }

    override fun getSessionForNfc(nfcTag: String): SessionData? =
        userHashDao.getByHash(nfcTag.generateHash())?.let { getSession(it.userId) }

    /** Access Tokens */
    override fun getAccessTokens(userId: Long): AccessTokens? = getSession(userId)?.tokens

    /**
     * This works on the stored, still encrypted row, so name, type and ids stay as they were. Each
     * new token is encrypted before writing, and nothing happens when the user has no session row.
     */
    override fun updateTokens(userId: Long, tokens: AccessTokens) {
        getUserSession(userId)?.let {
            upsert(
                it.copy(
                    token = tokens.oauthToken.encrypt(),
                    refreshToken = tokens.refreshToken.encrypt(),
                    legacyToken = tokens.legacyToken.encrypt()
                )
            )
        }
    }

    override fun logoutCurrentSession() { loggedUserId = -1L }

    /**
     * Passes the entity row, this decrypted session and the user's settings to the mapper.
     */
    private fun SessionModel.toSessionData() =
        mapper.toDomainModel(entityDao.get(entityId)!!, this, userSettingsDao.get(userId))

    private fun SessionModel.encryptSession() = copy(
        token = token.encrypt(),
        refreshToken = refreshToken.encrypt(),
        legacyToken = legacyToken.encrypt()
    )

    private fun SessionModel.decryptSession() = copy(
        token = token.decrypt(),
        refreshToken = refreshToken.decrypt(),
        legacyToken = legacyToken.decrypt()
    )

    /**
     * Throws a NullPointerException if Security.encrypt returns null.
     */
    private fun String.encrypt(): String = Security.encrypt(this)?.toBase64()!!

    /**
     * Reverses encrypt: it Base64-decodes, then decrypts with the imported extension, and a null
     * from either step throws.
     */
    private fun String.decrypt(): String = fromBase64()?.decrypt()!!

}
