/*
 * Sends an edited request to the server as a background job and brings the local cache in line
 * with the reply. onRun takes the server id from request_id, or failing that from the cached
 * request stored under request_uuid, and posts the form fields. It saves the returned Request
 * under request_uuid and queues an UploadFileJob per file URL through executeUploadPictureJobs. It
 * then deletes the cached file rows whose URLs were resubmitted and posts a
 * CreateOrEditRequestEvent. If no server id can be found, onRun ends without a network call, event
 * or stopLoading.
 */
package com.jallelio.job.request

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.RequestInterface
import com.jallelio.database.model.File
import com.jallelio.database.model.File_Table
import com.jallelio.database.model.Request
import com.jallelio.database.model.Request_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.request.CreateOrEditRequestEvent
import com.jallelio.job.JobsService
import com.jallelio.job.base.BaseJob
import com.jallelio.job.file.UploadFileJob
import com.jallelio.support.media.FileConfig
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.security.Security
import com.raizlabs.android.dbflow.sql.language.Select
import org.greenrobot.eventbus.EventBus

/**
 * Carries the edited form values. Upload jobs are queued only while activeFragment is non-null at
 * run time.
 */
class EditRequestJob<T : BaseFragment<*>> : BaseJob<BaseFragment<*>> {

    /**
     * Server id of the request being edited; when null, the cached request's requestId is used
     * instead.
     */
    var request_id: Int?
    var priority: Int?
    var materials: List<HashMap<String, Any?>>
    /**
     * Only "MATERIAL_REQUEST" adds materials to the posted params.
     */
    private var type_string: String
    var related_to: String?
    var related_to_id: Int?
    var description: String
    private var fileUrls: ArrayList<String>
    var dirtyHash: String
    /**
     * Client-side uuid used to find the cached request; it is also given to the server's reply.
     */
    private var request_uuid: String

    constructor(fragment: T,
                request_id: Int?,
                priority: Int?,
                materials: List<HashMap<String, Any?>>,
                type_string: String,
                related_to: String?,
                related_to_id: Int?,
                description: String,
                fileUrls: ArrayList<String>,
                request_uuid: String,
                dirtyHash: String) : super(compileParams("ObligatoryRequestSequence", null, Security.getUuid())) {
        this.fragment = fragment.getClassName()
        this.request_id = request_id
        this.priority = priority
        this.materials = materials
        this.type_string = type_string
        this.related_to = related_to
        this.related_to_id = related_to_id
        this.description = description
        this.fileUrls = fileUrls
        this.dirtyHash = dirtyHash
        this.request_uuid = request_uuid
    }

    public override fun onRun() {
        super.onRun()
        val ri = NetworkService.createServiceNewApi(RequestInterface::class.java)

        // The related type "main" is sent to the server as null.
        if (related_to != null && related_to.equals("main")) {
            related_to = null
        }

        val myFileUrls = ArrayList(fileUrls)

        val oldRequest = Select().from(Request::class.java)
                .where(Request_Table.uuid.eq(request_uuid))
                .and(Request_Table.owner_entity_id.`is`(jobEntityId))
                .and(Request_Table.owner_operator_id.`is`(jobOperatorId))
                .querySingle()
        // Example: request_id null and a cached request with requestId 42 gives 42. With neither,
        // the let below is skipped and the job ends silently.
        val oldRequestId = request_id ?: oldRequest?.requestId

        oldRequestId?.let {
            val params = HashMap<String, Any?>()
            params.put("type", type_string)
            params.put("priority", priority)
            params.put("related_to_type", related_to)
            params.put("related_to_id", related_to_id)
            params.put("description", description)
            if (type_string == "MATERIAL_REQUEST") params.put("materials", materials)

            val call = ri.editRequest(uuid, posttime, oldRequestId, params)

            // Blocks until the server answers. Anything but a successful 200 goes to
            // somethingWentWrong, and a null body skips the cache work but still reaches
            // stopLoading.
            val response = call.execute()
            if (response.isSuccessful() && response.code() == 200) {
                response.body()?.let {
                    it.setUuid(request_uuid)

                    // When editing, must delete old and create new
                    val oldRequestUuid = oldRequest?.uniqueIdentifier
                    // Files cached on the old request whose URL is submitted again. Files with
                    // other URLs are not touched here and stay linked to the old uniqueIdentifier.
                    val relatedFiles = Select().from(File::class.java)
                            .where(File_Table.related_to.eq("REQUEST"))
                            .and(File_Table.related_to_id.eq(oldRequestUuid))
                            .and(File_Table.file_url.`in`(myFileUrls))
                            .and(File_Table.owner_entity_id.`is`(jobEntityId))
                            .and(File_Table.owner_operator_id.`is`(jobOperatorId))
                            .queryList()
                    // relatedFiles is read before the save and the uploads. It is deleted
                    // afterwards in every case, including when executeUploadPictureJobs queues
                    // nothing. The cached old request row itself is left in place.
                    it.saveIfNotSavedAndNotDirty(jobEntityId, jobOperatorId, dirtyHash)

                    // Then, we execute the upload picture jobs
                    executeUploadPictureJobs(it)

                    // We delete the files that we edited
                    BaseModel.deleteAll(relatedFiles)

                    // Finally, we notify that the request was edited
                    EventBus.getDefault().post(CreateOrEditRequestEvent(false, it))
                }
                stopLoading()
            } else {
                somethingWentWrong(response)
            }
        }
    }

    /**
     * Creates a File row per URL in fileUrls, linked to the request's uniqueIdentifier, and queues
     * an UploadFileJob for it with the server requestId. It needs both an active fragment and a
     * server id.
     */
    private fun executeUploadPictureJobs(myRequest: Request) {
        activeFragment?.let {
            for (file_url in fileUrls) {
                if (myRequest.requestId != null) {
                    val request_id = myRequest.requestId!!
                    // The same uuid marks the file as dirty and identifies the upload job.
                    val job_uuid = Security.getUuid()

                    // We create a file model to be added by the job
                    val newFile = File()
                    newFile.fileUrl = file_url
                    newFile.relatedTo = "REQUEST"
                    newFile.relatedType = "REQUEST"
                    newFile.relatedToId = myRequest.uniqueIdentifier
                    // Saved before queuing, so the row already exists under newFile.getUuid() when
                    // the job gets that uuid.
                    newFile.saveIfNotSaved()
                    newFile.addDirty(job_uuid)

                    // We create the upload image job
                    val fileConfig = FileConfig(file_url)
                    JobsService.addJob(UploadFileJob(it, "REQUEST", request_id, fileConfig, newFile.getUuid(), job_uuid))
                }
            }
        }
    }
}
