/*
 * Holds the global logged session and exposes its fields, falling back to -1 or an empty name when
 * none is set.
 */
@file:JvmName("ExtensionsKt")

package com.jallelio.domain.core.session

var loggedSession: LoggedSession? = null

/**
 * Checks only userId, so a session holding a negative user id counts as logged out.
 */
val isLoggedIn: Boolean get() = currentUserId >= 0

val currentEntityId: Long get() = loggedSession?.entityId ?: -1
val currentUserId: Long get() = loggedSession?.userId ?: -1
val currentUserName: String get() = loggedSession?.userName ?: ""
