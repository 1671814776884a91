/*
 * Shows the configuration actions for one element: changing its location, NFC tag, barcode,
 * details, profile picture and asset status, and deleting it. Each button either opens another
 * activity with startActivityForResult or sends a delete request through a TaskFragment. Results
 * come back through onActivityResult, which picks a branch by request code or result code. Those
 * branches update the local element, save it and queue server jobs on JobsService. A chosen
 * location is kept in locId and changedPlace and is only sent in onPostResume. onResume queues a
 * refresh of the element each time the screen returns, and for local elements some buttons are
 * hidden.
 */
package com.jallelio.ui.fragment.element

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.jallelio.Jallelio
import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.job.JobsService
import com.jallelio.job.element.EditElementJob
import com.jallelio.job.element.GetElementJob
import com.jallelio.job.file.UploadProfilePictureJob
import com.jallelio.support.content.ContentUtils
import com.jallelio.ui.activity.barcode.BarcodeCaptureActivity
import com.jallelio.ui.activity.element.ChangeNFCElementActivity
import com.jallelio.ui.activity.element.EditElementActivity
import com.jallelio.ui.activity.location.LocationListActivity
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity
import com.jallelio.ui.fragment.base.BaseElementFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.view.feature.housekeeper.HousekeeperAssetStatusActivity
import jallelio.activity.R

class ElementConfigMainFragment : BaseElementFragment() {

    private var btnLocal: LinearLayout? = null
    private var btnNfc: LinearLayout? = null
    private var btnBarcode: LinearLayout? = null
    private var btnInfo: LinearLayout? = null
    private var btnDelete: LinearLayout? = null
    private var btnUploadProfilePicture: LinearLayout? = null
    private var btnChangeAssetStatus: View? = null


    /**
     * changedPlace and locId carry a location picked in LocationListActivity from onActivityResult
     * to onPostResume, and both are reset once the edit job is queued.
     */
    private var changedPlace = false
    private var locId: String? = null

    init {
        layout = R.layout.element_config_main_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once so that the title and the button hiding at the end of this method use the same
        // value.
        val isLocal = isLocal

        if (!isLocal) {
            setTitle(getString(com.jallelio.view.R.string.title_element_config_main))
        } else {
            setTitle(getString(com.jallelio.view.R.string.edit_local))
        }

        btnLocal = findViewById(R.id.ll_element_config_main_local)
        btnLocal?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val i = Intent(app, LocationListActivity::class.java)
                i.putExtra("element_id", PreferenceService.elementId)
                i.putExtra("selectLocation", "true")
                // Request code 1 is also used by the profile picture button, but onActivityResult
                // tells the two apart by result code (1 versus 1111), not by request code.
                startActivityForResult(i, 1)
            }
        })

        btnNfc = findViewById(R.id.ll_element_config_main_nfc)
        btnNfc?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val i = Intent(app, ChangeNFCElementActivity::class.java)
                i.putExtra("element_code", element?.code)
                // The NFC screen reports success with result code 2, which has its own branch. A
                // RESULT_OK with request code 0 would go to onTaskFinished instead.
                startActivityForResult(i, 0)
            }
        })

        // The barcode button is only made visible and wired when this flag is on. Otherwise
        // btnBarcode stays null and the layout's own visibility applies.
        if (PreferenceService.marketActiveBarcodes) {
            btnBarcode = findViewById(R.id.ll_element_config_change_barcode)
            btnBarcode?.visibility = View.VISIBLE
            btnBarcode?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    //Starting the Jallelio camera.
                    val hasCamera = Jallelio.hasCamera
                    // On a device without a camera, only an informational dialog is shown and no
                    // scanner or permission request follows.
                    if (!hasCamera) {
                        val builder = AlertDialog.Builder(currentContext)
                        builder.setMessage(getString(com.jallelio.view.R.string.permissions_no_camera))
                                .setPositiveButton(getString(R.string.ok)) { dialog, id -> ContentUtils.dismissDialog(dialog) }
                        val alert = builder.create()
                        ContentUtils.showDialog(alert)
                    } else {
                        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                            val PERMISSIONS_CAMERA = arrayOf(Manifest.permission.CAMERA)
                            // A tap without CAMERA permission only asks for it, with request code
                            // 2. The scanner is not opened in the same tap.
                            requestPermissions(PERMISSIONS_CAMERA, 2)
                        } else {
                            // The last flash and autofocus choices are passed so the scanner opens
                            // with them. Request code 123 routes its result to the barcode branch
                            // of onActivityResult.
                            val lastUseFlash = PreferenceService.getPrefBoolean("FLASH_ON_BARCODE_CAMERA")
                            val lastAutoFocus = PreferenceService.getPrefBoolean("FOCUS_ON_BARCODE_CAMERA")
                            val intent = Intent(currentActivity, BarcodeCaptureActivity::class.java)
                            intent.putExtra("USE_FLASH", lastUseFlash)
                            intent.putExtra("AUTO_FOCUS", lastAutoFocus)
                            intent.putExtra("return_event", false)
                            startActivityForResult(intent, 123)
                        }
                    }
                }
            })
        }

        btnInfo = findViewById(R.id.ll_element_config_main_info)
        btnInfo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val i = Intent(app, EditElementActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                // This assignment replaces the one above, so the intent carries only
                // FLAG_ACTIVITY_CLEAR_TOP.
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // If element is null, the extra becomes the string "null" rather than an absent
                // value.
                i.putExtra("element_id", element?.elementId.toString())
                i.putExtra("source", "EditElement")
                startActivityForResult(i, 0)
            }
        })

        btnDelete = findViewById(R.id.ll_element_config_main_delete)
        btnDelete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val builder = AlertDialog.Builder(currentContext)
                builder.setMessage(com.jallelio.view.R.string.confirm_delete_equipment)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes),
                                DialogInterface.OnClickListener { dialog, id ->
                                    val f = TaskFragment()
                                    // The "DELETE_ELEMENT" TASK_ACTION set below is the key that
                                    // onTaskFinished matches to choose the delete branch.
                                    f.setTargetFragment(_this, 0)
                                    val b = Bundle()
                                    b.putString("URI", NetworkService.apiAndroid + "element.php")
                                    b.putString("operator_id", PreferenceService.operatorId)
                                    b.putString("session_id", PreferenceService.sessionId)
                                    // The ids come from PreferenceService rather than from the
                                    // element field, so the request targets whatever element id is
                                    // stored in preferences.
                                    b.putString("element_id", PreferenceService.elementId)
                                    b.putString("entity_id", PreferenceService.entityId)
                                    b.putString("action", "delete")
                                    b.putString("TASK_ACTION", "DELETE_ELEMENT")
                                    b.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
                                    b.putInt("EXTRA_HTTP_VERB", 2)
                                    f.setArguments(b)
                                    f.setTask(HttpRequest())
                                    f.show(mFM, "DeleteElementTask")
                                })
                        .setNegativeButton(getString(R.string.no)) { dialog, id -> ContentUtils.dismissDialog(dialog) }
                val alert = builder.create()
                ContentUtils.showDialog(alert)
            }
        })

        btnUploadProfilePicture = findViewById(R.id.ll_upload_profile_picture)
        btnUploadProfilePicture?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val i = Intent(app, MultiPhotoSelectActivity::class.java)
                // The limit is passed as the string "1". The chosen picture comes back with result
                // code 1111.
                i.putExtra("max_nr_photos", "1")
                startActivityForResult(i, 1)
            }
        })
        btnChangeAssetStatus = findViewById(R.id.ll_change_asset_status)
        btnChangeAssetStatus?.apply {
            // The listener is only attached when the element present at view creation has a
            // housekeeper status. On click it re-reads elementFromDb and does nothing if that
            // record, its status or elementId is null.
            element?.housekeeperStatusId?.let {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val element = elementFromDb
                        element?.let {
                            val housekeeperStatusId = it.housekeeperStatusId ?: return
                            val elementId = elementId ?: return
                            startActivity(HousekeeperAssetStatusActivity.buildIntent(requireContext(), elementId.toString(), housekeeperStatusId, it.housekeeperStatusObservation))
                        }
                    }

                })
            }
            // Evaluated once, when the view is created, from the same element checked above.
            visibility = if (element?.housekeeperStatusId == null) View.GONE else View.VISIBLE
        }

        // Local elements cannot be deleted, moved to another location or given a profile picture,
        // so those buttons are hidden.
        if (isLocal) {
            btnDelete?.visibility = View.GONE
            btnLocal?.visibility = View.GONE
            btnUploadProfilePicture?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The scan result is handled whatever the resultCode is, but only when data is present.
        // For example, a scanned "A1" is stored in element.barCode, saved, and sent as
        // {"bar_code": "A1"}.
        if (requestCode == 123) {
            if (data != null) {
                //Extract String Barcode data and update Equipment
                var sBarcodeCode = data.getStringExtra("Barcode")

                element?.let {
                    it.barCode = sBarcodeCode
                    element = it
                    it.saveIfNotSaved()
                }

                var targetId: Int? = null

                val requestBody: MutableMap<String, String?> = HashMap()
                requestBody["bar_code"] = sBarcodeCode

                if (PreferenceService.elementId != null) {
                    // toInt() throws if the stored id is not numeric. If no id is stored, only the
                    // local save above happens.
                    targetId = PreferenceService.elementId?.toInt()
                }
                if (targetId != null) {
                    JobsService.addJob(EditElementJob(this, targetId, requestBody as HashMap<String, Any>, true))
                }
            }
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onTaskFinished(data)
        } else if (resultCode == 1) {
            locId = data?.getStringExtra("local_id")
            changedPlace = true
        } else if (resultCode == 2) {
            toast(com.jallelio.view.R.string.tag_changed_successfully)
            // Without data, both values stay null and are still written to the element and to
            // Element.currentElement.
            var nfcTag: String? = null
            data?.let { nfcTag = data.getStringExtra("nfc_tag") }
            var elCode: String? = null
            data?.let { elCode = data.getStringExtra("element_code") }

            element?.let {
                it.nfcCode = nfcTag
                it.code = elCode
                element = it
                it.saveIfNotSaved()
            }

            // Element.currentElement is shared, so it is updated as well as this fragment's
            // element to keep the two in step.
            Element.currentElement?.nfcCode = nfcTag
            Element.currentElement?.code = elCode
        }  else if (resultCode == 3131) {
            toast(com.jallelio.view.R.string.element_edited_successfully)
            // The edit screen is relied on to leave the updated element in Element.currentElement,
            // and it is taken from there.
            element = Element.currentElement
        }else if(resultCode == 1111){

            var picturesList: ArrayList<String>? = null
            if (data != null) {
                val b = data.getBundleExtra("selected_pictures")
                picturesList = b?.getStringArrayList("images")
            }
            // Nothing is uploaded when no picture list arrived or the element id is unknown.
            if (picturesList == null || elementId == null) return;

            // Each non-null path becomes its own upload job, so several selected pictures would
            // give several jobs.
            for (picture in picturesList) {
                if(picture != null)
                    JobsService.addJob(UploadProfilePictureJob(this, elementId ?: 0, picture))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from any of the launched screens refetches the
        // element.
        elementId?.let {
            JobsService.addJob(GetElementJob(this, it, false))
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // An empty string counts as no selection and is cleared, which also discards any pending
        // changedPlace send.
        if (locId.isNullOrEmpty()) {
            locId = null
            return
        }

        // The location is sent as {"local_id": locId} for the element id in preferences. Both
        // flags are reset even when no id is stored, so a selection is sent at most once.
        if (changedPlace) {
            val requestBody: MutableMap<String, String?> = HashMap()
            requestBody["local_id"] = locId
            val targetId = PreferenceService.elementId?.toInt()
            if (targetId != null) {
                JobsService.addJob(EditElementJob(this, targetId, requestBody as HashMap<String, Any>))
            }
            changedPlace = false
            locId = null
        }
    }

    /**
     * Reads HTTP_CODE and TASK_ACTION from the extras. A 200 with DELETE_ELEMENT sets result 666
     * and closes the screen, and a 200 with CHANGE_LOCAL shows a toast and reloads
     * Element.currentElement. A 200 with any other action does nothing, and 401 is only logged.
     * Any other code shows a connection error, including 0, which getInt returns when HTTP_CODE is
     * missing.
     */
    fun onTaskFinished(httpResponse: Intent?) {
        if (httpResponse == null) {
            return
        }

        val b = httpResponse.extras ?: return
        val httpCode = b.getInt("HTTP_CODE")
        val taskAction = b.getString("TASK_ACTION")
        when (httpCode) {
            401 -> Log.v(TAG, "401")
            200 -> when {
                taskAction != null && taskAction == "DELETE_ELEMENT" -> {
                    setResult(666)
                    finish()
                }
                taskAction != null && taskAction == "CHANGE_LOCAL" -> {
                    toast(com.jallelio.view.R.string.equipment_changed_location_successfully)
                    element = Element.currentElement
                }
            }
            else -> toast(com.jallelio.view.R.string.error_connection)
        }
    }

    companion object {
        /**
         * The tag is computed on first use from the class's simple name.
         */
        private val TAG by lazy { ElementConfigMainFragment::class.java.simpleName }
    }

}
