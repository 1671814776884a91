/*
 * Exposes top-level logging functions that forward each call to DomainModule.logger. They log
 * through the stub until DomainModule.init installs the controller's logger. The JvmName
 * annotation fixes the name of the Java facade class.
 */
@file:JvmName("LoggerKt")

package com.jallelio.domain.core.log

import com.jallelio.domain.core.DomainModule

fun logV(
	tag: String,
	message: String,
	throwable: Throwable? = null
) {
	DomainModule.logger.logV(tag, message, throwable)
}

fun logD(
	tag: String,
	message: String,
	throwable: Throwable? = null
) {
	DomainModule.logger.logD(tag, message, throwable)
}

fun logI(
	tag: String,
	message: String,
	throwable: Throwable? = null
) {
	DomainModule.logger.logI(tag, message, throwable)
}

fun logW(
	tag: String,
	message: String,
	throwable: Throwable? = null
) {
	DomainModule.logger.logW(tag, message, throwable)
}

fun logE(
	tag: String,
	message: String,
	throwable: Throwable? = null
) {
	DomainModule.logger.logE(tag, message, throwable)
}
