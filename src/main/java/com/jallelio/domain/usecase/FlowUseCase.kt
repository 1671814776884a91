package com.jallelio.domain.usecase

import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logV
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Runs [execute] on the dispatcher and forwards every emitted value to the callback.
 */
abstract class FlowUseCase<UseCaseParams, UseCaseResult> {
	/**
	 * Holds the running collection so it can be replaced by execute or cancelled by cleanUp.
	 */
	private var flowJob: Job? = null
	private var params: UseCaseParams? = null
	internal open val dispatcher: UseCaseDispatcher = UseCaseDispatcher(UseCaseDispatcher.Type.IO)

	fun setup(params: UseCaseParams?): FlowUseCase<UseCaseParams, UseCaseResult> {
		this.params = params
		return this
	}

	fun execute(callback: (result: UseCaseResult) -> Unit) {
		logV("$TAG", "executing flow use case")

		// Only one collection is kept: the previous job is cancelled before a new one is launched.
		flowJob?.cancel()
		flowJob = dispatcher.dispatch {
			logV("$TAG", "starting execution")
			try {
				@Suppress("UNCHECKED_CAST")
				val flow = execute(params as UseCaseParams)
				// The callback runs on the dispatcher's thread, not the caller's.
				flow.collect { value: UseCaseResult -> callback(value) }
			} catch (e: Throwable) {
				logE("$TAG", "failed unexpectedly", e)
			}
		}
	}

	/**
	 * Overriding this method is optional, but its good practice to perform clean up
	 * calls here.
	 */
	open fun cleanUp() {
		flowJob?.cancel()
	}

	internal abstract suspend fun execute(params: UseCaseParams?): Flow<UseCaseResult>
	abstract val TAG: String?
}
