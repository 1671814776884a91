/*
 * Minimal session contract: a stop call that may throw interruption or execution errors.
 */
package com.jallelio.domain.core.session

import java.util.concurrent.ExecutionException

interface SessionInterface {
	@Throws(InterruptedException::class, ExecutionException::class)
	fun stop()
}
