/*
 * Copies legacy DBFlow Element rows into the newer repository. For each element it builds or
 * updates a Client and a Local on the calling thread. It then posts one repository task that
 * upserts the element's categories, client and location, and for elements not of type LOCAL a
 * second task that upserts the element itself. A final task, posted after the loop, saves all four
 * migration helpers.
 */
package com.jallelio.database.migrations

import com.jallelio.database.migrations.model.CategoryMigrations
import com.jallelio.database.migrations.model.ClientMigrations
import com.jallelio.database.migrations.model.ElementMigrations
import com.jallelio.database.migrations.model.LocationMigrations
import com.jallelio.database.model.Client
import com.jallelio.database.model.Client_Table
import com.jallelio.database.model.Element
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.domain.core.log.logE
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.RepositoryManager
import com.raizlabs.android.dbflow.sql.language.Select

object ElementsMigrations {

	private const val TAG = "ElementsMigrations"

	fun onElementList(
		repositoryManager: RepositoryManager,
		modelList: List<Element>
	) {
		for (legacyElement in modelList) {
			val categories = legacyElement.categories.orEmpty()
			val client = legacyElement.clientId
				?.toInt()
				?.runCatching {
					val existing = Select().from(Client::class.java)
						.where(Client_Table.client_id.eq(this))
						.and(Client_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
						.and(Client_Table.owner_entity_id.eq(legacyElement.entityId))
						.querySingle()
					(existing ?: Client()).apply {
						clientId = this@runCatching
						name = legacyElement.clientName
						// ownerEntityId is overwritten only when the legacy value is present.
						legacyElement.ownerEntityId?.toInt()?.let { ownerEntityId = it }
					}
				}?.getOrNull()
			val location = legacyElement.localId
				?.toString()
				?.runCatching {
					val existing = Select().from(Local::class.java)
						.where(Local_Table.local_id.eq(this.toInt()))
						.and(Local_Table.owner_operator_id.eq(repositoryManager.userId.toInt()))
						.and(Local_Table.owner_entity_id.eq(legacyElement.entityId))
						.querySingle()
					(existing ?: Local()).apply {
						localId = this@runCatching.toInt()
						elementId = legacyElement.localElementId
						name = legacyElement.localName
						fullName = legacyElement.localFullName
						fullCode = legacyElement.localFullCode
						observation = legacyElement.localObservation
						localTypeName = legacyElement.localTypeName
						clientId = legacyElement.clientId?.toInt()?.toString()
					}
				}?.getOrNull()
			Executor.postToRepository {
				// Each category has its own try, so one failing category is logged and the rest
				// are still upserted.
				categories.forEach { repositoryLegacyCategory ->
					try {
						CategoryMigrations.upsertLegacyCategory(
							repository = repositoryManager,
							legacyCategory = repositoryLegacyCategory
						)
					} catch (e: Throwable) {
						logE(
							tag = TAG,
							message = "Unable to upsert category.",
							throwable = e
						)
					}
				}
				// The client and location upserts are wrapped separately, so a failure in one does
				// not stop the other.
				try {
					client?.let {
						ClientMigrations.upsertLegacyClient(
							repository = repositoryManager,
							legacyClient = it
						)
					}
				} catch (e: Throwable) {
					logE(
						tag = TAG,
						message = "Unable to upsert client.",
						throwable = e
					)
				}
				try {
					location?.let {
						LocationMigrations.upsertLegacyLocation(
							repository = repositoryManager,
							legacyLocal = it
						)
					}
				} catch (e: Throwable) {
					logE(
						tag = TAG,
						message = "Unable to upsert location.",
						throwable = e
					)
				}
			}
			// Only elements whose type is not LOCAL get an equipment-element upsert, and it runs
			// in its own posted task.
			if (legacyElement.type != "LOCAL") {
				Executor.postToRepository {
					try {
						ElementMigrations.upsertLegacyEquipmentElement(
							repository = repositoryManager,
							legacyElement = legacyElement
						)
					} catch (e: Throwable) {
						logE(
							tag = TAG,
							message = "Unable to upsert element.",
							throwable = e
						)
					}
				}
			}
		}
		// This task is posted once, after every upsert task. The saves are not wrapped in try, so
		// an exception from one save stops the saves after it.
		Executor.postToRepository {
			CategoryMigrations.save()
			ClientMigrations.save()
			LocationMigrations.save()
			ElementMigrations.save()
		}
	}
}
