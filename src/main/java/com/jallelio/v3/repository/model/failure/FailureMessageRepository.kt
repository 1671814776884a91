/*
 * Converts failure messages between the locally stored FailureMessageModel and the MessageJson
 * form used by the remote endpoint, and gives a count of the messages stored locally for one
 * failure. It supplies the Repository base with an endpoint from EndpointManager and a DAO from
 * the shared database, plus the two conversion hooks. Times are kept as epoch milliseconds in the
 * model and as date strings in JSON, converted both ways through DateTime.
 */
package com.jallelio.v3.repository.model.failure

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.failure.FailureMessageDao
import com.jallelio.v3.repository.core.app.database.model.failure.FailureMessageModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.failure.FailureMessageEndpoint
import com.jallelio.v3.repository.core.app.remote.model.message.MessageJson
import com.jallelio.v3.repository.model.Repository

class FailureMessageRepository(repository: RepositoryManager) :
    Repository<FailureMessageModel, MessageJson>(repository) {
    override val modelClass = FailureMessageModel::class.java
    override val endpoint: FailureMessageEndpoint = EndpointManager.failureMessage
    override val dao: FailureMessageDao = database.failureMessageDao()

    /**
     * Reads the count from the local DAO only, so messages not yet stored locally are not
     * included.
     */
    fun getLocalFailureMessageCount(failureId: Long) = dao.getFailureMessageCount(failureId)

    override fun toJsonImpl(
        model: FailureMessageModel,
        relationshipMap: java.util.LinkedHashMap<String, String>
    ): MessageJson = MessageJson().also {
        it.message = model.message
        it.createdAt = DateTime.millisToDateString(model.createdAt)
        // A null sentAt in the model leaves the JSON sentAt as MessageJson() sets it.
        model.sentAt?.let { sentAt ->
            it.sentAt = DateTime.millisToDateString(sentAt)
        }
        it.public = model.isPublic
    }

    override fun toModelImpl(json: MessageJson, model: FailureMessageModel?): FailureMessageModel =
        (model?.copy() ?: FailureMessageModel()).also {
            // A null message or createdAt throws a Throwable holding the JSON's string form, so an
            // incomplete payload fails the conversion instead of producing a model with defaults.
            it.message = json.message ?: throw Throwable(json.toString())
            // A null public flag counts as false.
            it.isPublic = json.public == true
            it.createdAt = DateTime.dateStringToCalendar(
                json.createdAt ?: throw Throwable(json.toString())
            ).timeInMillis
            json.sentAt?.let { sentAt ->
                it.sentAt = DateTime.dateStringToCalendar(sentAt).timeInMillis
            }
        }
}
