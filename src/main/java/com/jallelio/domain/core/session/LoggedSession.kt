/*
 * Carries the entity id, user id and user name published by DomainModule.startSession.
 */
package com.jallelio.domain.core.session

class LoggedSession(val entityId: Long, val userId: Long, val userName: String)
