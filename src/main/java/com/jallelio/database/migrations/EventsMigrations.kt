/*
 * Moves the current user's legacy events into the repository as failure events or work events,
 * then saves. All of this runs on the caller's thread, with no Executor posting, unlike the
 * element migration.
 */
package com.jallelio.database.migrations

import com.jallelio.database.migrations.model.EventMigrations
import com.jallelio.database.model.Event
import com.jallelio.domain.core.log.logE
import com.jallelio.v3.repository.RepositoryManager

object EventsMigrations {

	private const val TAG = "EventsMigrations"

	fun onEventList(
		modelList: List<Event>,
		repositoryManager: RepositoryManager
	) {
		for (legacyEvent in modelList) {
			// operatorId is used when present, otherwise ownerOperatorId. Events whose chosen id
			// is null or belongs to another user are skipped.
			if (
				(legacyEvent.operatorId ?: legacyEvent.ownerOperatorId)?.toLong() ==
				repositoryManager.userId
			) {
				try {
					// failureId is checked first, so an event with both ids becomes a failure
					// event, and an event with neither id is ignored.
					when {
						legacyEvent.failureId != null -> {
							EventMigrations.upsertLegacyFailureEvent(
								repository = repositoryManager,
								legacyEvent = legacyEvent
							)
						}

						legacyEvent.scheduleWorkId != null -> {
							EventMigrations.upsertLegacyWorkEvent(
								repository = repositoryManager,
								legacyEvent = legacyEvent
							)
						}

						else -> Unit
					}
				} catch (e: Throwable) {
					logE(
						tag = TAG,
						message = "Unable to upsert event.",
						throwable = e
					)
				}
			}
		}
		// Runs once after the loop, even when no event matched, and is outside the try.
		EventMigrations.save()
	}
}
