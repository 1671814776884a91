/*
 * Declares a five-level logging contract, verbose through error, each taking a tag, a message and
 * an optional throwable that defaults to null.
 */
package com.jallelio.domain.core.log

interface LoggerInterface {
	fun logV(
		tag: String,
		message: String,
		throwable: Throwable? = null
	)
	fun logD(
		tag: String,
		message: String,
		throwable: Throwable? = null
	)
	fun logI(
		tag: String,
		message: String,
		throwable: Throwable? = null
	)
	fun logW(
		tag: String,
		message: String,
		throwable: Throwable? = null
	)
	fun logE(
		tag: String,
		message: String,
		throwable: Throwable? = null
	)
}
