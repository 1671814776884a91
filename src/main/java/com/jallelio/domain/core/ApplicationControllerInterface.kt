/*
 * Declares the host-application callbacks that DomainModule drives: loading core and session
 * modules, running initial sync, requesting login and supplying the logger.
 */
package com.jallelio.domain.core

import com.jallelio.domain.core.log.LoggerInterface
import com.jallelio.domain.core.session.model.SessionData
import java.util.concurrent.ExecutionException

interface ApplicationControllerInterface {
	fun loadCoreModules()
	fun loadSessionModules(sessionData: SessionData)
	/**
	 * DomainModule passes true only from reSyncInitialData, while startSession relies on the false
	 * default.
	 */
	fun performInitialSync(clearCache: Boolean = false)
	@Throws(InterruptedException::class, ExecutionException::class)
	fun requestLogin()
	val logger: LoggerInterface
}
