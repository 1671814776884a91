package com.jallelio.domain.repository

import com.jallelio.domain.core.session.model.AccessTokens
import com.jallelio.domain.core.session.model.SessionData
import com.jallelio.domain.feature.login.model.LoginCredentials
import com.jallelio.domain.feature.login.model.LoginNfcTag
import com.jallelio.domain.feature.login.model.LoginResult
import com.jallelio.domain.feature.login.model.SsoLoginValidationResult

interface SessionRepositoryInterface {
	/**
	 * Nullable, so callers must handle the case where no session is held.
	 */
	fun getCurrentSession(): SessionData?

	/**
	 * Выполняет вход в приложение с указанием учетных данных.
	 */
	fun loginWithCredentials(credentials: LoginCredentials): LoginResult
	/**
	 * Every login variant returns the same LoginResult type, whatever the credential source.
	 */
	fun loginWithSsoToken(token: String): LoginResult
	fun loginWithNfc(nfcTag: LoginNfcTag): LoginResult

	/**
	 * Выполняет вход в приложение с текущими учетными данными.
	 */
	fun fastLoginLastUser(): LoginResult

	/**
	 * Выполняет вход в приложение с текущими учетными данными.
	 */
	fun loginLastUser(): LoginResult

	/**
	 * Tokens are looked up per user id and may be null. refreshTokens shares that nullable
	 * contract.
	 */
	fun getAccessTokens(userId: Long): AccessTokens?
	fun refreshTokens(userId: Long): AccessTokens?
	fun logoutCurrentSession()

	/**
	 * Validate if the given email is valid to complete SSO login
	 *
	 * @param email email of the user
	 */
	fun validateSsoLogin(email: String): SsoLoginValidationResult
}
