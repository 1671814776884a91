/*
 * Maps scheduled work between its local model and its remote JSON. Timestamps are stored locally
 * as epoch milliseconds but sent as date strings through DateTime. The parent work is linked only
 * on export, and only when the caller asks for it through the relationship map.
 */
package com.jallelio.v3.repository.model.work

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.work.WorkScheduledModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.work.WorkScheduledJson
import com.jallelio.v3.repository.model.Repository

class WorkScheduledRepository(repository: RepositoryManager) : Repository<WorkScheduledModel, WorkScheduledJson>(repository) {
	override val modelClass = WorkScheduledModel::class.java
	override val endpoint = EndpointManager.workScheduled
	override val dao = database.workScheduledDao()

	override fun toJsonImpl(model: WorkScheduledModel, relationshipMap: LinkedHashMap<String, String>): WorkScheduledJson {
		return WorkScheduledJson().also { json ->

			json.state = model.state
			// The model field is named percentage while the JSON field is completedPercentage.
			json.completedPercentage = model.percentage
			// A null timestamp stays null rather than being formatted, and the same holds for
			// pausedAt and completedAt.
			json.startedAt = model.startedAt?.let(DateTime::millisToDateString)
			json.pausedAt = model.pausedAt?.let(DateTime::millisToDateString)
			json.completedAt = model.completedAt?.let(DateTime::millisToDateString)

			// Work
			relationshipMap["work"]?.let {
				// Runs only when relationshipMap has a "work" key. Its value is passed to the work
				// repository together with workId, which builds the nested many-to-one JSON.
				json.work = repository.work.getManyToOneRelationshipJson(model.workId, it)
			}
		}
	}

	override fun toModelImpl(json: WorkScheduledJson, model: WorkScheduledModel?): WorkScheduledModel {
		// If a local copy exists, it will be updated,
		// else a new model is built from received json.
		val toStore = model?.copy() ?: WorkScheduledModel()

		// State is the only required field, and a missing state aborts the conversion.
		toStore.state = json.state ?: throw Throwable(json.toString())

		toStore.percentage = json.completedPercentage
		toStore.startedAt = json.startedAt?.let { DateTime.dateStringToCalendar(it).timeInMillis }
		toStore.pausedAt = json.pausedAt?.let { DateTime.dateStringToCalendar(it).timeInMillis }
		toStore.completedAt = json.completedAt?.let { DateTime.dateStringToCalendar(it).timeInMillis }

		return toStore
	}
}
