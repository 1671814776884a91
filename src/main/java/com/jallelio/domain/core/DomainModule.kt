/*
 * Drives startup and the user session through an injected ApplicationControllerInterface. init
 * must run before startSession, stopSession or reSyncInitialData, since they read the lateinit
 * controller and would otherwise throw. The companion logger backs the top-level log functions, so
 * messages sent before init reach the stub.
 */
package com.jallelio.domain.core

import com.jallelio.domain.core.log.LoggerInterface
import com.jallelio.domain.core.log.LoggerStub
import com.jallelio.domain.core.log.logI
import com.jallelio.domain.core.session.LoggedSession
import com.jallelio.domain.core.session.SessionController
import com.jallelio.domain.core.session.SessionControllerStub
import com.jallelio.domain.core.session.SessionInterface
import com.jallelio.domain.core.session.loggedSession
import com.jallelio.domain.core.session.model.SessionData
import java.util.concurrent.ExecutionException

class DomainModule {
	companion object {
		private const val TAG = "DomainModule"
		internal var logger: LoggerInterface = LoggerStub()
		var isSessionLoaded = false
	}
	private lateinit var controller: ApplicationControllerInterface
	internal var session: SessionInterface = SessionControllerStub()
	/**
	 * True only between startSession and stopSession, while a live SessionController replaces the
	 * stub.
	 */
	internal val isSessionStarted get() = session is SessionController
	fun init(controller: ApplicationControllerInterface) {
		this.controller = controller
		logger = controller.logger
		controller.loadCoreModules()
		logI(TAG, "init | core modules loaded")
	}
	fun startSession(sessionData: SessionData) {
		logI(TAG, "startSession")
		loggedSession = LoggedSession(
			sessionData.entity.id,
			sessionData.user.id,
			sessionData.user.name
		)
		controller.loadSessionModules(sessionData)
		controller.performInitialSync()
		// Built after module loading and sync, and its constructor starts the push-token and
		// location services.
		session = SessionController(sessionData)
		isSessionLoaded = true
	}
	@Throws(InterruptedException::class, ExecutionException::class)
	fun stopSession() {
		logI(TAG, "stopSession")
		session.stop()
		// Resetting to the stub means a repeated stopSession only calls the stub's empty stop and
		// no session services.
		session = SessionControllerStub()
		loggedSession = null
		controller.requestLogin()
		isSessionLoaded = false
	}
	fun reSyncInitialData() {
		controller.performInitialSync(true)
	}
}
