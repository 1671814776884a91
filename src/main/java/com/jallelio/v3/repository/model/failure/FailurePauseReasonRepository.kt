/*
 * Converts failure pause reasons between the locally stored FailurePauseReasonModel and
 * FailurePauseReasonJson, with name as the only field carried either way. It gives the Repository
 * base its endpoint from EndpointManager and its DAO from the shared database, and leaves all
 * other behaviour to the base.
 */
package com.jallelio.v3.repository.model.failure

import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.failure.FailurePauseReasonDao
import com.jallelio.v3.repository.core.app.database.model.failure.FailurePauseReasonModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailurePauseReasonEndpoint
import com.jallelio.v3.repository.core.app.remote.model.failure.FailurePauseReasonJson
import com.jallelio.v3.repository.model.Repository

class FailurePauseReasonRepository(repository: RepositoryManager) :
    Repository<FailurePauseReasonModel, FailurePauseReasonJson>(repository) {
    override val modelClass = FailurePauseReasonModel::class.java
    override val endpoint: FailurePauseReasonEndpoint = EndpointManager.failurePauseReason
    override val dao: FailurePauseReasonDao = database.failurePauseReasonDao()

    override fun toJsonImpl(
        model: FailurePauseReasonModel,
        relationshipMap: java.util.LinkedHashMap<String, String>
    ): FailurePauseReasonJson = FailurePauseReasonJson().also {
        it.name = model.name
    }

    override fun toModelImpl(
        json: FailurePauseReasonJson,
        model: FailurePauseReasonModel?
    ): FailurePauseReasonModel =
        (model?.copy() ?: FailurePauseReasonModel()).also {
            // A null name throws a Throwable holding the JSON text, so a reason can never be built
            // without a name; other fields come from the copied or new model.
            it.name = json.name ?: throw Throwable(json.toString())
        }
}
