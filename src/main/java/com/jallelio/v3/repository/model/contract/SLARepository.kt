/*
 * Converts SLA records between SLAModel and SLAJson, and stores incoming ones. toJsonImpl turns
 * stored millisecond timestamps into date strings. It embeds linked failure and work data only for
 * keys found in relationshipMap. toModelImpl parses the strings back to milliseconds, and
 * writeModel resolves the linked failure and work ids before the SLA row is upserted.
 */
package com.jallelio.v3.repository.model.contract

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.contract.SLAModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.model.contract.SLAJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class SLARepository(repository: RepositoryManager) :
    Repository<SLAModel, SLAJson>(repository) {

    override val modelClass = SLAModel::class.java
    override val endpoint = EndpointManager.sla
    override val dao = database.slaDao()

    override fun toJsonImpl(
        model: SLAModel, relationshipMap: LinkedHashMap<String, String>
    ) = SLAJson().apply {
        description = model.description
        startState = model.startState
        targetState = model.targetState
        startStateDate = DateTime.millisToDateString(model.startStateDate)
        targetStateDate = DateTime.millisToDateString(model.targetStateDate)
        // The actual date is optional; when the model holds null, the JSON field is left at its
        // default.
        model.actualStateDate?.also {
            actualStateDate = DateTime.millisToDateString(it)
        }

        // Each relationship is included only when its key is in relationshipMap, and the map value
        // is passed on to the related repository.
        relationshipMap["failure"]?.also {
            failure = repository.failure.getManyToOneRelationshipJson(model.failureId, it)
        }
        relationshipMap["scheduled-work"]?.also {
            work = repository.work.getManyToOneRelationshipJson(model.workId, it)
        }
    }

    override fun toModelImpl(json: SLAJson, model: SLAModel?): SLAModel {
        val sla = model?.copy() ?: SLAModel()
        sla.description = json.description
        // Start and target states and dates are required; a missing one throws a Throwable whose
        // message is the whole JSON text.
        sla.startState = json.startState ?: throw Throwable(json.toString())
        sla.targetState = json.targetState ?: throw Throwable(json.toString())
        sla.startStateDate = DateTime
            .dateStringToCalendar(json.startStateDate ?: throw Throwable(json.toString()))
            .timeInMillis
        sla.targetStateDate = DateTime
            .dateStringToCalendar(json.targetStateDate ?: throw Throwable(json.toString()))
            .timeInMillis
        // When the JSON has no actual date, the value from the starting model is kept.
        json.actualStateDate?.also {
            sla.actualStateDate = DateTime.dateStringToCalendar(it).timeInMillis
        }

        return sla
    }

    override fun writeModel(
        json: SLAJson, model: SLAModel, relationshipMap: LinkedHashMap<String, String>
    ): Long {
        // Related records are written first so their local ids are on the model before dao.upsert
        // stores it; the upsert's Long result is returned.
        relationshipMap["failure"]?.also {
            model.failureId = repository.failure.writeOneToManyRelationshipModel(json.failure, it)
        }

        relationshipMap["work"]?.also {
            model.workId = repository.work.writeOneToManyRelationshipModel(json.work, it)
        }

        return dao.upsert(model)
    }
}
