package com.jallelio.domain.usecase

import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logI
import com.jallelio.domain.core.log.logV
import java.util.concurrent.ExecutionException

/**
 * Runs [execute] on the dispatcher and passes the result to the optional callback.
 */
abstract class UseCase<UseCaseParams, UseCaseResult> {
	private var params: UseCaseParams? = null
	internal open val dispatcher: UseCaseDispatcher = UseCaseDispatcher(UseCaseDispatcher.Type.IO)

	fun setup(params: UseCaseParams): UseCase<UseCaseParams, UseCaseResult> {
		this.params = params
		return this
	}

	fun execute(callback: ((result: UseCaseResult) -> Unit)? = null) {
		logV("$TAG", "dispatching use case")

		// Each call launches a new job, and the returned Job is discarded, so earlier runs keep
		// going.
		dispatcher.dispatch {
			logI("$TAG", "starting execution")

			try {
				@Suppress("UNCHECKED_CAST")
				val result: UseCaseResult = execute(params as UseCaseParams)
				// Runs on the dispatcher's thread; nothing is delivered when no callback is given.
				callback?.let { invoke -> invoke(result) }
			} catch (e: Throwable) {
				logE("$TAG", "failed unexpectedly", e)
			}
		}
	}

	/**
	 * Overriding this method is optional, but its good practice to perform clean up
	 * calls here.
	 */
	open fun cleanUp() {}

	@Throws(InterruptedException::class, ExecutionException::class)
	internal abstract suspend fun execute(params: UseCaseParams?): UseCaseResult
	abstract val TAG: String?
}
