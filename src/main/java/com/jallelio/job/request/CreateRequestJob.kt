/*
 * Sends a new request to the server as a background job, then brings the local cache in line with
 * the server's reply. onRun posts the form fields and gives the returned Request the client-side
 * request_uuid. It then moves the local placeholder's file rows onto that request and queues one
 * upload job per file URL through executeUploadPictureJobs. Finally it deletes the placeholder row
 * and posts a CreateOrEditRequestEvent. Every local lookup is limited to the job's owner entity
 * and operator ids.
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
 * Holds the new request's form values. Upload jobs are queued only while activeFragment is
 * non-null when the job runs.
 */
class CreateRequestJob<T : BaseFragment<*>> : BaseJob<BaseFragment<*>> {

    var priority: Int?
    var materials: List<HashMap<String, Any?>>
    /**
     * Server request type; only "MATERIAL_REQUEST" adds materials to the posted params.
     */
    private var type_string: String
    /**
     * The value "main" is replaced by null in onRun before it is sent as related_to_type.
     */
    var related_to: String?
    var related_to_id: Int?
    var description: String
    /**
     * Local file URLs the request should end up with. Each one becomes an upload job, and the list
     * decides which of the placeholder's file rows are replaced and which are relinked.
     */
    private var fileUrls: ArrayList<String>
    var dirtyHash: String
    /**
     * Client-side uuid of the placeholder request; the server's reply is given this uuid so the
     * local identity survives the round trip.
     */
    private var request_uuid: String

    constructor(fragment: T,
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

        if (related_to != null && related_to.equals("main")) {
            related_to = null
        }

        val myFileUrls = ArrayList(fileUrls)
        val params = HashMap<String, Any?>()
        params.put("type", type_string)
        params.put("priority", priority)
        params.put("related_to_type", related_to)
        params.put("related_to_id", related_to_id)
        params.put("description", description)
        if (type_string == "MATERIAL_REQUEST") params.put("materials", materials)

        val call = ri.createRequest(uuid, posttime, params)

        // Blocks until the server answers. Anything but a successful 200 goes to
        // somethingWentWrong instead of stopLoading.
        val response = call.execute()
        if (response.isSuccessful() && response.code() == 200) {
            // A null body skips all cache work but still reaches stopLoading below.
            response.body()?.let {
                // Check if we had a request with the same bigUuid and delete if so
                val alreadyExistingRequest = Select().from(Request::class.java)
                        .where(Request_Table.uuid.eq(request_uuid))
                        .and(Request_Table.owner_entity_id.`is`(jobEntityId))
                        .and(Request_Table.owner_operator_id.`is`(jobOperatorId))
                        .querySingle()
                it.setUuid(request_uuid)
                // Null when no placeholder request was cached under request_uuid.
                val oldRequestUuid = alreadyExistingRequest?.uniqueIdentifier

                // Before, we need to update the requests files to not depend on uuid anymore and do it in the response
                val relatedFiles = Select().from(File::class.java)
                        .where(File_Table.related_to.eq("REQUEST"))
                        .and(File_Table.related_to_id.eq(oldRequestUuid))
                        .and(File_Table.file_url.`in`(myFileUrls))
                        .and(File_Table.owner_entity_id.`is`(jobEntityId))
                        .and(File_Table.owner_operator_id.`is`(jobOperatorId))
                        .queryList()
                // Files on the placeholder whose URL is no longer submitted. They are relinked to
                // the new request rather than dropped, so c in the example ends up on it.
                val staleRelatedFiles = Select().from(File::class.java)
                        .where(File_Table.related_to.eq("REQUEST"))
                        .and(File_Table.related_to_id.eq(oldRequestUuid))
                        .and(File_Table.file_url.notIn(myFileUrls))
                        .and(File_Table.owner_entity_id.`is`(jobEntityId))
                        .and(File_Table.owner_operator_id.`is`(jobOperatorId))
                        .queryList()
                staleRelatedFiles.forEach { staleFile ->
                    staleFile.relatedToId = it.uniqueIdentifier
                    staleFile.saveIfNotSaved()
                }

                it.saveIfNotSavedAndNotDirty(jobEntityId, jobOperatorId, dirtyHash)

                // Then, we execute the upload picture jobs
                val replacementsMade = activeFragment != null && it.requestId != null
                // replacementsMade repeats the condition under which executeUploadPictureJobs
                // creates File rows, so it tells whether new rows now exist for the submitted
                // URLs. In the example, with uploads queued, new rows for a and b appear and the
                // old a row is deleted. Without uploads, the old a row is relinked instead.
                executeUploadPictureJobs(it)

                // We delete the files that we edited
                if (replacementsMade) {
                    BaseModel.deleteAll(relatedFiles)
                } else {
                    relatedFiles.forEach { relatedFile ->
                        relatedFile.relatedToId = it.uniqueIdentifier
                        relatedFile.saveIfNotSaved()
                    }
                }

                // And then we delete the unsaved request
                alreadyExistingRequest?.deleteObject()

                // Finally, we notify that the request was created
                EventBus.getDefault().post(CreateOrEditRequestEvent(false, it))
            }
            stopLoading()
        } else {
            somethingWentWrong(response)
        }
    }

    /**
     * Creates one File row per entry of fileUrls, linked to the request's uniqueIdentifier, and
     * queues an UploadFileJob for it with the server requestId. Nothing happens without an active
     * fragment or a server id, and duplicate URLs produce duplicate rows and jobs.
     */
    private fun executeUploadPictureJobs(myRequest: Request) {
        activeFragment?.let {
            for (file_url in fileUrls) {
                if (myRequest.requestId != null) {
                    val request_id = myRequest.requestId!!
                    // This one uuid both marks the file as dirty and is handed to the upload job,
                    // tying the two together.
                    val job_uuid = Security.getUuid()

                    // We create a file model to be added by the job
                    val newFile = File()
                    newFile.fileUrl = file_url
                    newFile.relatedTo = "REQUEST"
                    newFile.relatedType = "REQUEST"
                    newFile.relatedToId = myRequest.uniqueIdentifier
                    // The row is saved before the job is queued, so it already exists under
                    // newFile.getUuid() when the job receives that uuid.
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
