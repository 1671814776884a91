/*
 * Implements the remote file operations on top of FileApi: each method runs a Retrofit call
 * through Http.executeCall, which supplies the value sent as the postuuid header, then maps the
 * JSON:API payload to a domain File with FileMapper. A call counts as a success only when the
 * response is successful and its document carries data. Any other outcome becomes an Error whose
 * reason comes from the response status code. Uploads stream the file from disk with a progress
 * listener attached.
 */
package com.jallelio.v3.feature.file.remote

import com.jallelio.data.feature.file.remote.FileRemoteInterface
import com.jallelio.data.feature.localization.DateTimeInterface
import com.jallelio.domain.feature.file.model.File
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.domain.feature.file.model.result.FileListResult
import com.jallelio.domain.feature.file.model.result.FileResult
import com.jallelio.domain.feature.remote.RemoteParams
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.file.mapper.FileMapper
import com.jallelio.v3.feature.notification.upload.ProgressNotificationHandler
import com.jallelio.v3.feature.notification.upload.UploadFileType
import com.jallelio.v3.repository.http.FileRequestBody
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FileEndpoint(
    private val api: FileApi,
    private val mapper: FileMapper,
    private val dateTime: DateTimeInterface
) : FileRemoteInterface {

    override fun getList(relationship: FileRelationship): FileListResult {
        return Http.executeCall {
            api.getList(
                requestUuid = it,
                relatedTo = relationship.relationship.name,
                relatedToId = relationship.id
            )
        }
            .run {
                // A successful status with no data still falls through to Error, which is then
                // built from that success code.
                if (isSuccessful) {
                    body?.get()?.let { files ->
                        return@run FileListResult.Success(
                            fileList = files.map(mapper::toDomainModel)
                        )
                    }
                }

                FileListResult.Error(
                    reason = ErrorReason.fromStatusCode(this.code.code)
                )
            }
    }

    override fun get(uuid: String): FileResult {
        return Http.executeCall { api.get(requestUuid = it, uuid = uuid) }.run {
            if (isSuccessful) {
                body?.get()?.let { file ->
                    return FileResult.Success(
                        file = mapper.toDomainModel(file)
                    )
                }
            }
            FileResult.Error(
                reason = ErrorReason.fromStatusCode(this.code.code)
            )
        }
    }

    /**
     * Only the upload forwards the caller's RemoteParams to executeCall. The relationship enum is
     * sent by its name, the same string the local store keeps.
     */
    override fun insert(params: RemoteParams, file: File): FileResult {
        val relationship = file.relationship
        return Http.executeCall(params) {
            api.insert(
                requestUuid = it,
                relatedTo = relationship.relationship.name.toRequestBody(),
                relatedToId = relationship.id.toRequestBody(),
                file = file.toMultipartBody()
            )
        }
            .run {
                if (isSuccessful) {
                    body?.get()?.let { file ->
                        return@run FileResult.Success(
                            file = mapper.toDomainModel(file)
                        )
                    }
                }

                FileResult.Error(
                    reason = ErrorReason.fromStatusCode(this.code.code)
                )
            }
    }

    /**
     * Wraps a plain string as a form part using the multipart form media type.
     */
    private fun String.toRequestBody(): RequestBody {
        return RequestBody.create(MultipartBody.FORM, this)
    }

    /**
     * Builds the part named file: the upload body reads the local file at path, so path must point
     * to a readable file on this device. The listener receives the file name, the path and
     * createdAt converted to milliseconds.
     */
    private fun File.toMultipartBody(): MultipartBody.Part {
        val nameWithExtension = this.getNameWithExtension()

        return MultipartBody.Part.createFormData(
            name = "file",
            filename = nameWithExtension,
            body = FileRequestBody(
                file = java.io.File(path),
                listener = ProgressNotificationHandler(
                    fileName = nameWithExtension,
                    filePath = path,
                    fileType = UploadFileType.GENERIC,
                    timestamp = dateTime.utcToMillis(createdAt)
                )
            )
        )
    }
}
