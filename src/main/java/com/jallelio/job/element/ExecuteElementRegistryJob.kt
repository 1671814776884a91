/*
 * Submits an element registry execution with its meterings, materials, status, observation and
 * visit type. The registry the server returns is stored, and the fragment is told of success if it
 * is still open. Saving passes the dirty hash given at construction alongside the owner ids.
 */
package com.jallelio.job.element

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementRegistryInterface
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.base.BaseModel
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.R

class ExecuteElementRegistryJob<T:BaseFragment<BaseModel>>(fragment: T,
                                                           private val elementRegistryId: Int?,
                                                           var metering: List<HashMap<String, String>>,
                                                           var materials: List<HashMap<String, Any?>>,
                                                           var status: String?,
                                                           var observation: String?,
                                                           private val visitType: String?,
                                                           var elementId: Int?,
                                                           var dirtyHash: String):
        BaseJob<BaseFragment<*>>(compileParams("ObligatoryWorkSequence", null, Security.uuid)){

    init { this.fragment = fragment.className }

    override fun onRun() {
        super.onRun()
        val eri = NetworkService.createServiceNewApi(ElementRegistryInterface::class.java)

        // The map always carries these five keys; a null status, observation or visit type is put
        // in as a null value rather than left out.
        val body = HashMap<String, Any?>()
        body["metering"] = this.metering
        body["materials"] = this.materials
        body["status"] = this.status
        body["observation"] = this.observation
        body["visit_type"] = this.visitType

        // Both ids are nullable and passed as given; uuid here is the job's own field, not a new
        // Security.uuid read.
        val response = eri.executeElementRegistry(uuid, posttime, elementId, elementRegistryId, body).execute()
        if (!response.isSuccessful || response.code() != 200) { return somethingWentWrong(response) }

        // A null body skips the save, but the loading stop and the success toast below still run.
        response.body()?.saveIfNotSavedAndNotDirty(jobEntityId, jobOperatorId, dirtyHash)

        stopLoading() // hide loading dialog
        // notify if fragment still open
        activeFragmentOnJobRun?.takeIf { it.javaClass.simpleName == fragment }?.apply {
            runOnUiThread {
                try {
                    toast(R.string.task_registry_success)
                } catch (e: Exception) { Log.e("ExecuteElementRegistryJob", "Fragment destroyed before answer came.", e) }
            }
        }
    }
}
