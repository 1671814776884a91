/*
 * Drives SessionRepository through two in-memory fakes, one for the remote login and one for the
 * local session store, and checks both what it returns and what it stored. Server answers only
 * from its online flag and a map keyed by username/password pairs; Device keeps sessions by user
 * id, credentials by username followed by password, and the logged user id. Each test builds its
 * own pair, so no state carries between tests, and setting server.online to false partway through
 * is how the offline path is reached.
 */
package com.jallelio.data.core.session

import com.jallelio.data.core.session.local.SessionLocalInterface
import com.jallelio.data.core.session.remote.AuthenticationResult
import com.jallelio.data.core.session.remote.SessionRemoteInterface
import com.jallelio.domain.core.session.model.AccessTokens
import com.jallelio.domain.core.session.model.EntityConfig
import com.jallelio.domain.core.session.model.ExtensionConfig
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.core.session.model.User
import com.jallelio.domain.feature.login.model.LoginCredentials
import com.jallelio.domain.feature.login.model.LoginError
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.feature.login.model.SsoLoginValidationResult
import com.jallelio.domain.feature.settings.model.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The login rules of SessionRepository: a login the server accepts is stored for offline use; without
 * internet the stored one is used; a refused login stores nothing. The session database and the HTTP
 * endpoint are not in the build yet, so the server and the device store are given here as what the
 * repository sees of them: answers by username/password, and a map of sessions.
 */
class SessionRepositoryTest {

    /**
     * The one session the tests use; Device stores it under user id 7, and no fake compares its
     * tokens.
     */
    private val ana = SessionData(
        User(7, "Ana", User.Type.TECHNICIAN),
        UserSettings(7, locationAwareness = false, locationAwarenessProvisioned = false),
        EntityConfig(1, "Manutencoes", extensionSet = emptySet(), extensionConfiguration = ExtensionConfig(false), permissionMap = emptyMap()),
        AccessTokens("at-1", "rt-1", "ses-1")
    )

    /**
     * online is a var so that a test can cut the connection after a login has succeeded.
     */
    private class Server(var online: Boolean, private val users: Map<Pair<String, String>, SessionData>) : SessionRemoteInterface {
        // A pair missing from the map gives INVALID_CREDENTIALS, including a known username with
        // the wrong password, e.g. ("ana", "nope") while online.
        override fun authenticateWithCredentials(username: String, password: String): AuthenticationResult = when {
            // Offline, every credentials login fails with NO_INTERNET before the map is consulted.
            !online -> AuthenticationResult.Failure(LoginError.NO_INTERNET)
            else -> users[username to password]?.let { AuthenticationResult.Success(it) } ?: AuthenticationResult.Failure(LoginError.INVALID_CREDENTIALS)
        }
        // These paths refuse, and validateSession returns the session it was given, so in these
        // tests a login can succeed only through credentials.
        override fun authenticateWithNfc(nfcTag: String) = AuthenticationResult.Failure(LoginError.INVALID_NFC_TAG)
        override fun authenticateWithSsoToken(token: String) = AuthenticationResult.Failure(LoginError.INVALID_SSO_LOGIN)
        override fun validateSession(session: SessionData) = AuthenticationResult.Success(session)
        override fun refreshTokens(refreshToken: String) = AuthenticationResult.Failure(LoginError.INVALID_SESSION)
        override fun validateSsoLogin(email: String) = SsoLoginValidationResult.Error(LoginError.INVALID_SSO_LOGIN)
    }

    private class Device : SessionLocalInterface {
        val sessions = mutableMapOf<Long, SessionData>()
        /**
         * The key is the username followed by the password, e.g. "ana" and "ana123" give
         * "anaana123"; the user id it maps to selects the entry in sessions.
         */
        val credentials = mutableMapOf<String, Long>()
        /**
         * -1 means no logged user: getLastSession then looks up sessions[-1] and returns null,
         * because the only session is stored under 7.
         */
        var logged = -1L
        override fun getSession(userId: Long) = sessions[userId]
        override fun getSessionForCredentials(username: String, password: String) = credentials[username + password]?.let { sessions[it] }
        override fun getSessionForNfc(nfcTag: String): SessionData? = null
        override fun upsertSession(sessionData: SessionData) { sessions[sessionData.user.id] = sessionData }
        override fun upsertUserCredentials(userId: Long, username: String, password: String) { credentials[username + password] = userId }
        override fun upsertUserNfcTag(userId: Long, nfcTag: String) {}
        override fun getLastSession() = sessions[logged]
        override fun setLoggedSession(sessionData: SessionData) { logged = sessionData.user.id }
        override fun getAccessTokens(userId: Long) = sessions[userId]?.tokens
        override fun updateTokens(userId: Long, tokens: AccessTokens) {}
        /**
         * Logging out only resets the logged id; sessions and credentials stay, which is what lets
         * the later offline login succeed.
         */
        override fun logoutCurrentSession() { logged = -1 }
    }

    @Test
    fun aStoredLoginServesOfflineAndTheWrongPasswordIsRefused() {
        val server = Server(online = true, users = mapOf(("ana" to "ana123") to ana))
        val device = Device()
        val repository = SessionRepository(device, server)

        // This online login must store both the session and the credentials, because the offline
        // login further down can find them only in Device.
        assertEquals(LoginResult.Success(ana), repository.loginWithCredentials(LoginCredentials("ana", "ana123")))
        repository.logoutCurrentSession()
        assertNull(repository.getCurrentSession())

        server.online = false
        assertEquals(LoginResult.Success(ana), repository.loginWithCredentials(LoginCredentials("ana", "ana123")))
        assertEquals(ana, repository.getCurrentSession())
        // A password that was never stored finds nothing locally, and while offline the repository
        // reports NO_INTERNET, not INVALID_CREDENTIALS.
        assertEquals(LoginResult.Failure(LoginError.NO_INTERNET), repository.loginWithCredentials(LoginCredentials("ana", "wrong")))
    }

    @Test
    fun aRefusedLoginStoresNothing() {
        val device = Device()
        val repository = SessionRepository(device, Server(online = true, users = mapOf(("ana" to "ana123") to ana)))

        assertEquals(LoginResult.Failure(LoginError.INVALID_CREDENTIALS), repository.loginWithCredentials(LoginCredentials("ana", "nope")))
        assertEquals(emptyMap<Long, SessionData>(), device.sessions)
        // After a refused login no user is logged, so fastLoginLastUser has nothing to resume.
        assertEquals(LoginResult.Failure(LoginError.NO_LAST_SESSION), repository.fastLoginLastUser())
    }
}
