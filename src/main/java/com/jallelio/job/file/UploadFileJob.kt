/*
 * Uploads one file as a multipart request and reports the result on the EventBus. onRun picks the
 * bytes to send: signature files go as they are, and any other file is compressed first. It then
 * sends the bytes with text parts for the entity, type and description, and waits for the response
 * on the job's own thread. On an HTTP 200 with a body, it can clear a temp file and save the
 * returned record when dirtyHash is set. It then posts an UploadFileEvent, and it deletes local
 * signature files.
 */
package com.jallelio.job.file

import com.jallelio.Jallelio
import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.FilesInterface
import com.jallelio.event.file.UploadFileEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.support.app.AppService
import com.jallelio.support.media.FileConfig
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.feature.notification.upload.ProgressNotificationHandler
import com.jallelio.v3.feature.notification.upload.UploadFileType
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.http.FileRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import java.io.File

class UploadFileJob<T : BaseFragment<*>> : BaseJob<BaseFragment<*>> {

    var relatedTo: String
    var relatedToId: Int
    var dirtyHash: String? = null
    private var fileConfig: FileConfig
    /**
     * Read only after a successful upload, and only when dirtyHash and the response body are both
     * non-null, to remove the temp file it names.
     */
    private var file_uuid: String? = null

    constructor(
        fragment: T,
        relatedTo: String,
        relatedToId: Int,
        fileConfig: FileConfig,
        file_uuid: String?,
        dirtyHash: String?
    ) : super(
        compileParams(
            "ObligatoryUploadSequence",
            null,
            Security.uuid
        )
    ) {
        // Only the fragment's class name is kept, not the fragment itself, so the job holds no
        // reference to it.
        this.fragment = fragment.className
        this.relatedTo = relatedTo
        this.relatedToId = relatedToId
        this.fileConfig = fileConfig
        this.file_uuid = file_uuid
        this.dirtyHash = dirtyHash
    }

    @Throws(Throwable::class)
    public override fun onRun() {
        super.onRun()

        val app: Jallelio = AppService.getApp()
        uuid = Security.uuid
        val fi: FilesInterface = NetworkService.createServiceNewApi(FilesInterface::class.java)

        startLoading()

        val file: File
        val type: UploadFileType

        // Signatures skip compression and are deleted after upload. Any other type, including a
        // null type, is compressed, and the !! throws out of onRun if compress returns null.
        if (fileConfig.type != null && fileConfig.type == "signature") {
            file = fileConfig.file
            type = UploadFileType.SIGNATURE
        } else {
            file = fileConfig.compress(app)!!
            type = UploadFileType.GENERIC
        }

        // Spaces, hyphens and colons become underscores, so "my scan-1:2.jpg" is sent as
        // "my_scan_1_2.jpg". The local file keeps its name.
        val fileName = file.name.replace(""" |-|:""".toRegex(), "_")

        val body = FileRequestBody(
            file, ProgressNotificationHandler(
                fileName,
                file.path,
                type,
                DateTime.currentTime
            )
        )
        val part: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                "file",
                fileName,
                body
            )

        val requestBodyEntity: RequestBody? =
            relatedTo.toRequestBody("text/plain".toMediaTypeOrNull())

        // A null type or description yields a null part rather than an empty string.
        val requestBodyFileConfigType: RequestBody? =
            fileConfig.type?.toRequestBody("text/plain".toMediaTypeOrNull())

        val requestBodyFileConfigDescription: RequestBody? =
            fileConfig.description?.toRequestBody("text/plain".toMediaTypeOrNull())

        val request: Call<com.jallelio.database.model.File?>? =
            fi.uploadFile(
                Security.uuid, posttime, requestBodyEntity, relatedToId, requestBodyFileConfigType,
                requestBodyFileConfigDescription, part
            )

        // execute() is a blocking Retrofit call, so onRun only goes on once the server has
        // answered or the call has thrown.
        val response: Response<com.jallelio.database.model.File?> =
            request!!.execute()

        // Only status 200 counts as success. A 201 or 204, although isSuccessful, goes to
        // somethingWentWrong.
        if (response.isSuccessful && response.code() == 200) {
            val file_ = response.body()

            // With a null dirtyHash nothing is stored locally; the upload is only announced
            // through the event below.
            if (dirtyHash != null) {
                if (file_uuid != null && file_ != null) {
                    file_.deleteTempFile(file_uuid!!)
                }

                file_?.saveIfNotSavedAndNotDirty(
                    jobEntityId, jobOperatorId, dirtyHash
                )
            }

            // Loading is stopped before the event is posted, and it is also stopped when the body
            // is null.
            stopLoading()

            // No event is posted for an empty body. The third constructor argument is true only
            // for signatures, whose local copy has just been deleted. file.name still works after
            // the delete because it is read from the path.
            if (file_ != null) {
                if (fileConfig.type != null && fileConfig.type == "signature") {
                    val deleted = file.delete()
                    Log.v("UploadFileJob", "File deleted: $deleted")
                    EventBus.getDefault().post(
                        UploadFileEvent(
                            false, file_, true, file.name
                        )
                    )
                } else {
                    EventBus.getDefault().post(
                        UploadFileEvent(
                            false, file_, false, file.name
                        )
                    )
                }
            }
        } else {
            somethingWentWrong(response)
        }
    }

    companion object {
        private const val TAG = "UploadFileJob"
    }
}
