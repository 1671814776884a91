/*
 * Implements the conversion hooks of the Repository base for work items, where the base supplies
 * the database from which the dao is taken. toJsonImpl copies name, description and periodicity
 * into a new WorkJson. toModelImpl writes the same three fields back onto a copy of the stored
 * model, or onto a fresh model when none exists locally.
 */
package com.jallelio.v3.repository.model.work

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.work.WorkModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.work.WorkJson
import com.jallelio.v3.repository.model.Repository

class WorkRepository(repository: RepositoryManager) : Repository<WorkModel, WorkJson>(repository) {
	override val modelClass = WorkModel::class.java
	override val endpoint = EndpointManager.work
	override val dao = database.workDao()

	override fun toJsonImpl(model: WorkModel, relationshipMap: LinkedHashMap<String, String>): WorkJson {
		return WorkJson().also { json ->
			json.name = model.name

			json.description = model.description

			json.periodicity = model.periodicity
		}
	}

	override fun toModelImpl(json: WorkJson, model: WorkModel?): WorkModel {
		// If a local copy exists, it will be updated,
		// else a new model is built from received json.
		val toStore = model?.copy() ?: WorkModel()

		// A missing name stops the conversion with the JSON text as the message, while description
		// and periodicity are copied as they are, nulls included.
		toStore.name = json.name ?: throw Throwable(json.toString())

		toStore.description = json.description

		toStore.periodicity = json.periodicity

		return toStore
	}
}
