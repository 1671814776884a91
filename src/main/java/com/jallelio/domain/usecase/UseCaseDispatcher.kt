/*
 * Provides a CoroutineScope whose context is Dispatchers.Default or Dispatchers.IO, chosen by
 * type, and launches suspend blocks in it.
 */
package com.jallelio.domain.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class UseCaseDispatcher(private val dispatcherType: Type) : CoroutineScope {

	/**
	 * The context holds only a dispatcher and no Job, so each launch gets its own top-level Job.
	 */
	override val coroutineContext: CoroutineContext
		get() = when (dispatcherType) {
			Type.DEFAULT -> Dispatchers.Default
			Type.IO -> Dispatchers.IO
		}

	/**
	 * Returns the launched Job so that callers can cancel it.
	 */
	internal fun dispatch(f: suspend (CoroutineScope.() -> Unit)): Job {
		return launch { f() }
	}

	enum class Type {
		DEFAULT, IO
	}
}
