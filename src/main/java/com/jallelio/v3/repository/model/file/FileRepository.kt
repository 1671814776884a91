/*
 * Converts file records between the local FileModel and the remote FileJson form for the generic
 * Repository base, which is given this class's model class, endpoint and file DAO. Going out,
 * toJsonImpl copies the fields, turns the stored millisecond timestamp into a date string, and
 * attaches the kind and id of whatever record the file belongs to. Coming in, toModelImpl lays the
 * JSON over an existing model or a new one, and requires a name and a URL. It then turns the
 * related remote id into a local id through the operator, failure or scheduled-work DAO.
 */
package com.jallelio.v3.repository.model.file

import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.dao.file.FileDao
import com.jallelio.v3.repository.core.app.database.model.file.FileModel
import com.jallelio.v3.repository.core.app.remote.EndpointManager
import com.jallelio.v3.repository.core.app.remote.endpoint.file.FileEndpoint
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson
import com.jallelio.v3.repository.model.Repository

import java.util.LinkedHashMap

class FileRepository(
        repository: RepositoryManager
) : Repository<FileModel, FileJson>(repository) {
    override val modelClass: Class<FileModel> get() = FileModel::class.java
    override val endpoint: FileEndpoint get() = EndpointManager.file
    override val dao: FileDao = database.fileDao()

    override fun toJsonImpl(model: FileModel, relationshipMap: LinkedHashMap<String, String>): FileJson {
        val json = FileJson()
        // The relationship kind is read first because the id lookup on the next line takes it as
        // an argument.
        json.relatedTo = model.getRelationship()
        json.relatedToId = model.getRelationshipId(repository, json.relatedTo)
        json.name = model.name
        json.description = model.description
        // createdAt is held locally as epoch milliseconds and sent as a date string; toModelImpl
        // reverses this through dateStringToCalendar.
        json.createdAt = DateTime.millisToDateString(model.createdAt)
        json.fileType = model.type
        json.size = model.size
        json.extension = model.extension
        json.url = model.url
        json.thumbnail = model.thumbnail
        return json
    }

    override fun toModelImpl(json: FileJson, model: FileModel?): FileModel {
        // Starting from the given model keeps fields that the JSON never sets, such as the three
        // link ids below, unless a match is found for them.
        val newModel = model?.copy() ?: FileModel()
        // A missing name or URL aborts the conversion with a Throwable whose message is the JSON's
        // text.
        newModel.name = json.name ?: throw Throwable(json.toString())
        newModel.description = json.description
        newModel.type = json.fileType
        newModel.size = json.size
        newModel.extension = json.extension
        newModel.createdAt = DateTime.dateStringToCalendar(json.createdAt.toString()).timeInMillis
        newModel.url = json.url ?: throw Throwable(json.toString())
        newModel.thumbnail = json.thumbnail

        // Both kind and id must be present; an unmatched kind changes nothing. For example,
        // relatedTo "FAILURE" with a known remote id sets failureId to that record's local id,
        // while an unknown id keeps the previous failureId.
        if (json.relatedToId != null && json.relatedTo != null) {
            when (json.relatedTo!!) {
                "OPERATOR" -> {
                    newModel.operatorId = repository.`operator`.dao.getByRemoteId(json.relatedToId!!)?.id ?: newModel.operatorId
                }
                "FAILURE" -> {
                    newModel.failureId = repository.failure.dao.getByRemoteId(json.relatedToId!!)?.id ?: newModel.failureId
                }
                "WORK" -> {
                    newModel.workScheduledId = repository.workScheduled.dao.getByRemoteId(json.relatedToId!!)?.id ?: newModel.workScheduledId
                }
            }
        }
        return newModel
    }

}
