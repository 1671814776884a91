/*
 * No-op session that DomainModule holds whenever no user session has started.
 */
package com.jallelio.domain.core.session

class SessionControllerStub : SessionInterface {
	override fun stop() {}
}
