package com.jallelio.domain.core.log

/**
 * The logger in place until DomainModule.init installs the controller's: it drops every message.
 */
class LoggerStub : LoggerInterface {
	override fun logV(tag: String, message: String, throwable: Throwable?) {}
	override fun logD(tag: String, message: String, throwable: Throwable?) {}
	override fun logI(tag: String, message: String, throwable: Throwable?) {}
	override fun logW(tag: String, message: String, throwable: Throwable?) {}
	override fun logE(tag: String, message: String, throwable: Throwable?) {}
}
