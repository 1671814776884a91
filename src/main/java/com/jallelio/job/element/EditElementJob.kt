/*
 * Sends an element edit to the server and, on success, posts the returned element, stores it and
 * refreshes the current element when it is the one selected in preferences. Afterwards, if the
 * fragment recorded at construction is still active, the job acts on its class name on the UI
 * thread. It either closes with result 2, shows a location or barcode toast, or toasts success and
 * closes with result 3131.
 */
package com.jallelio.job.element

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.event.element.GetElementEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.R
import org.greenrobot.eventbus.EventBus

class EditElementJob<T:BaseFragment<*>>(fragment: T,
                                        var elementId: Int,
                                        var body: HashMap<String, Any>?,
                                        private var editBarcode: Boolean = false):
        BaseJob<BaseFragment<*>>(compileParamsWithTags(Security.uuid)) {

    init { this.fragment = fragment.className }

    override fun onRun() {
        super.onRun()
        this.uuid = Security.uuid
        val ei = NetworkService.createServiceNewApi(ElementInterface::class.java)
        startLoading()

        val response = ei.editElement(Security.uuid, posttime, elementId, body).execute()
        if (!response.isSuccessful || response.code() != 200) { return somethingWentWrong(response) }

        val element = response.body()
        element?.let {
            EventBus.getDefault().post(GetElementEvent(false, it))
            // Owner ids are passed only when both are present; otherwise the element is saved
            // through the overload without them.
            if (jobEntityId != null && jobOperatorId != null) {
                it.saveIfNotSaved(jobEntityId ?: 0, jobOperatorId ?: 0)
            } else {
                it.saveIfNotSaved()
            }
            // The preference holds the selected element id as text, so the returned id is compared
            // as a string: 42 matches "42".
            if (PreferenceService.elementId == "${it.elementId}") {
                Element.currentElement = it
            }

        }
        stopLoading() // hide loading dialog
        // The match is on simple class name, so if a fragment of another class is active now, it
        // gets no result or toast.
        activeFragmentOnJobRun?.takeIf { it.javaClass.simpleName == fragment }?.apply {
            runOnUiThread {
                try {
                    when(className) {
                        "ChangeNFCElementFragment" -> {
                            setResult(2)
                            finish()
                        }
                        "ElementConfigMainFragment" -> {
                            // editBarcode, set at construction, only chooses which message is
                            // shown; this branch leaves the fragment open.
                            if(!editBarcode)
                                toast(R.string.equipment_changed_location_successfully)
                            else
                                toast(R.string.equipment_changed_barcode_successfully)
                            Element.currentElement = element

                        }
                        else -> {
                            toast(R.string.operation_success)
                            // result to recaller
                            setResult(3131)
                            Element.currentElement = element
                            // finish all
                            finish()
                        }
                    }
                } catch (e: Exception) { Log.e("ElementJob", "Could not update element.", e) }
            }
        }

    }
}
