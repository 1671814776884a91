package com.jallelio.data.core.session.local

import com.jallelio.domain.core.session.model.AccessTokens
import com.jallelio.domain.core.session.model.SessionData

/**
 * An interface to the app's database to retrieve and save session related data, as well as tokens.
 */
interface SessionLocalInterface {
    /**
     * Retrieve a session from the database by user ID.
     */
    fun getSession(userId: Long): SessionData?

    /**
     * Retrieve a session from the database using username/password.
     */
    fun getSessionForCredentials(username: String, password: String): SessionData?

    /**
     * Retrieve a session from the database using NFC.
     */
    fun getSessionForNfc(nfcTag: String): SessionData?

    /**
     * Upsert a session in the database.
     */
    fun upsertSession(sessionData: SessionData)

    /**
     * Store the user credentials in the database.
     */
    fun upsertUserCredentials(userId: Long, username: String, password: String)

    /**
     * Store the user NFC tag in the database.
     */
    fun upsertUserNfcTag(userId: Long, nfcTag: String)

    /**
     * Retrieve the last logged in session.
     */
    fun getLastSession(): SessionData?

    /**
     * Set the last logged in session.
     */
    fun setLoggedSession(sessionData: SessionData)

    /**
     * Retrieve a user's stored tokens.
     */
    fun getAccessTokens(userId: Long): AccessTokens?

    /**
     * Update a user's stored tokens.
     */
    fun updateTokens(userId: Long, tokens: AccessTokens)

    /**
     * Logs out the current user.
     */
    fun logoutCurrentSession()
}
