/*
 * Records the outcome of one element registry task: a status chosen by radio button, an
 * observation text, metering form values, used materials and attached images. When the view is
 * created, the registry is reloaded by id from the database after a state restore, or taken from
 * the fragment data on first show, and the views and both adapters are filled from it. Confirming
 * goes through onConfirm, which may ask first, and then executeTask. executeTask writes status and
 * observation to the registry, collects form and material results under one shared gcid, and
 * queues the execute, picture-upload and audit-stats jobs. onActivityResult feeds new materials
 * and picked images back into the adapters and the shared imageSet.
 */
package com.jallelio.ui.fragment.task

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.ElementRegistry_Table
import com.jallelio.database.model.File
import com.jallelio.database.model.Stock
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.base.IsDirtyEvent
import com.jallelio.job.JobsService
import com.jallelio.job.element.ExecuteElementRegistryJob
import com.jallelio.job.file.UploadFileJob
import com.jallelio.job.work.GenerateAuditStatsJob
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.lang.ParsingUtils
import com.jallelio.support.media.FileConfig
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity
import com.jallelio.ui.adapter.BaseFormRecyclerViewAdapter
import com.jallelio.ui.adapter.MaterialsRecyclerViewAdapter
import com.jallelio.ui.adapter.TaskImageAdapter
import com.jallelio.ui.adapter.TaskImageAdapter.ImageItem
import com.jallelio.ui.fragment.base.BaseElementFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.firebase.Analytics
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.provider.security.Security
import com.jallelio.view.feature.material.MaterialActivity
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.raizlabs.android.dbflow.sql.language.Select

import jallelio.activity.R

import org.greenrobot.eventbus.Subscribe

/**
 * confirmBack is set true by material additions and IsDirtyEvent, and set false only after
 * executeTask has queued its jobs.
 */
class ExecuteTaskFragment : BaseElementFragment() {

    lateinit var tvTask: TextView
    lateinit var tvDescription: TextView
    lateinit var etObservation: EditText
    /**
     * A null registry after onViewCreated means the task could not be found, and the fragment
     * closes itself.
     */
    private var elemRegistry: ElementRegistry? = null
    /**
     * Kept apart from the registry so that it alone can be saved in the instance state and used to
     * query the registry again.
     */
    private var elementRegistryId: Int? = null
    lateinit var mRecyclerView: RecyclerView
    /**
     * Metering form adapter; it stays null unless a registry was found, and executeTask returns
     * early when it is null.
     */
    private var mAdapter: BaseFormRecyclerViewAdapter<ExecuteTaskFragment, BaseModel>? = null

    private var mStockAdapter: MaterialsRecyclerViewAdapter? = null
    lateinit var mStockRecyclerView: RecyclerView
    lateinit var addMaterials: LinearLayout
    lateinit var btnConfirm: Button

    private var imageAdapter: TaskImageAdapter? = null
    /**
     * Backs the task image grid in insertion order; setGrid must run after each change because the
     * grid adapter is rebuilt over this set.
     */
    private val imageSet = LinkedHashSet<ImageItem>()

    init {
        layout = R.layout.execute_task_fragment
    }

    /**
     * Only the id is saved; onViewCreated reloads the registry row with it.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        elementRegistryId?.let {
            savedInstanceState.putInt("elementRegistryId", it)
        }
    }

    /**
     * A new TaskImageAdapter is built on the UI thread each call, and any failure is swallowed, so
     * the grid simply shows nothing new.
     */
    private fun setGrid() = runOnUiThread {
        try {
            val gridview = findViewById<GridView>(R.id.task_gridview)

            imageAdapter = TaskImageAdapter(getCurrentActivity(), imageSet)

            gridview?.adapter = imageAdapter
        } catch (_: Throwable) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.title_execute_element_maintenance))

        disableSoftInput()

        tvTask = view.findViewById(R.id.tv_execute_element_work_task_task)
        tvDescription = view.findViewById(R.id.tv_execute_element_work_task_description)
        etObservation = view.findViewById(R.id.et_execute_element_work_task_observation)
        addMaterials = view.findViewById(R.id.add_materials)
        btnConfirm = view.findViewById(R.id.btn_execute_element_work_task_execute)
        mRecyclerView = view.findViewById(R.id.myRecyclerView)
        mStockRecyclerView = view.findViewById(R.id.myStockRecyclerView)

        // A missing key makes getInt return 0, and querySingle returns null when no row matches
        // both owner ids and the registry id, which leads to the deleted-task branch below.
        savedInstanceState?.let {
            elementRegistryId = it.getInt("elementRegistryId")

            elemRegistry = Select()
                .from(ElementRegistry::class.java)
                .where(ElementRegistry_Table.owner_operator_id.`is`(operatorId))
                .and(ElementRegistry_Table.owner_entity_id.`is`(entityId))
                .and(ElementRegistry_Table.element_registry_id.`is`(elementRegistryId))
                .querySingle()
        } ?: run {
            // First display: the registry object is passed in through the fragment data map.
            elemRegistry = data["element_registry"] as ElementRegistry?

            elementRegistryId = elemRegistry?.elementRegistryId
        }

        findViewById<TextView>(R.id.observation_title)?.setOnClickListener {
            etObservation.requestFocus()

            OS.showKeyboard(currentActivity, etObservation)
        }

        // Opens the material picker with request code 0; a null id is passed as the string "null".
        findViewById<Button>(R.id.ll_execute_element_work_task_add_material)?.setOnClickListener {
            startActivityForResult(
                context?.let {
                    MaterialActivity.buildIntent(
                        it,
                        elementRegistryId.toString()
                    )
                },
                ADD_MATERIAL_REQUEST_CODE
            )
        }

        // Runs after checkMarketExtensions so that an external element hides the materials section
        // even when stock is active.
        checkMarketExtensions()

        checkIfExternal()

        // The current grid items are handed to the picker under "images". Its result is recognised
        // in onActivityResult by resultCode 1111, not by this request code 1.
        findViewById<Button>(R.id.btn_add_images)?.setOnClickListener {
            val intent = Intent(app, MultiPhotoSelectActivity::class.java)

            val bundle = Bundle()

            bundle.putStringArrayList("images", imageAdapter?.allItems)

            intent.putExtra("selected_pictures", bundle)

            intent.putExtra("max_nr_photos", "999")

            startActivityForResult(intent, 1)
        }

        // Already attached files are shown as ImageItem(url); new picks use the two-argument form
        // in setImageAdapter.
        elemRegistry?.let { elementRegistry ->
            imageSet.addAll(
                elementRegistry.getFilesUrls()?.map { ImageItem(it) } ?: listOf()
            )

            setGrid()

            elementRegistry.maintenanceProcedure?.let { maintenanceProcedure ->

                tvTask.text = maintenanceProcedure.task

                val observation = elementRegistry.observation

                etObservation.setText(observation ?: "")

                tvDescription.text = maintenanceProcedure.description ?: ""
            }

            btnConfirm = findViewById(R.id.btn_execute_element_work_task_execute) as Button
            // Any exception from onConfirm or executeTask is logged and shown as error feedback
            // instead of crashing.
            btnConfirm.setOnClickListener {
                try {
                    onConfirm()
                } catch (t: Throwable) {
                    Log.e(TAG, "Unable to execute task.", t)

                    showErrorFeedback(
                        currentContext,
                        getString(R.string.task_error_title),
                        getString(R.string.task_error_description)
                    )
                }
            }

            // Only the button label follows the selection; the status itself is read again from
            // the checked button in onConfirm and executeTask.
            findViewById<RadioGroup>(R.id.radioGroup_status)
                ?.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.radio_execute_element_work_task_canceled ->
                            btnConfirm.text = getString(R.string.cancel)
                        R.id.radio_execute_element_work_task_completed ->
                            btnConfirm.text = getString(com.jallelio.view.R.string.complete)
                        R.id.radio_execute_element_work_task_paused ->
                            btnConfirm.text = getString(com.jallelio.view.R.string.save)
                        else -> {
                            // No-op.
                        }
                    }
                }

            mRecyclerView.layoutManager = MyLinearLayoutManager(currentActivity).apply {
                isAutoMeasureEnabled = true
            }

            mRecyclerView.isNestedScrollingEnabled = false

            mAdapter = BaseFormRecyclerViewAdapter(this)

            mRecyclerView.adapter = mAdapter

            mAdapter?.resetItems(elementRegistry)

            // Layout ids are used as view types here. A max of 0 keeps RecyclerView from pooling
            // these metering rows, so each row is inflated fresh instead of rebound from another
            // row's view.
            try {
                with(mRecyclerView.recycledViewPool) {
                    setMaxRecycledViews(R.layout.metering_numeric_item, 0)
                    setMaxRecycledViews(R.layout.metering_text_item, 0)
                    setMaxRecycledViews(R.layout.metering_catalog_item, 0)
                    setMaxRecycledViews(R.layout.metering_audit_item, 0)
                    setMaxRecycledViews(R.layout.metering_loading_item, 0)
                }
            } catch (t: Throwable) {
                Log.e(TAG, "Unable to set max recycled views to 0.", t)
            }

            mStockRecyclerView.layoutManager = MyLinearLayoutManager(currentActivity).apply {
                isAutoMeasureEnabled = true
            }

            mStockRecyclerView.isNestedScrollingEnabled = false

            mStockAdapter = MaterialsRecyclerViewAdapter(this)

            mStockRecyclerView.adapter = mStockAdapter

            mStockAdapter?.resetItems(elementRegistry)
        } ?: run {

            toast(com.jallelio.view.R.string.task_deleted)

            currentActivity.onBackPressed()
        }
    }

    /**
     * The material branch checks only the request code, so a result without the "extra_material"
     * parcelable is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ADD_MATERIAL_REQUEST_CODE) {
            val model =
                data?.getParcelableExtra("extra_material") as? MaterialInStockView ?: return

            // A new stock line starts at quantity 1.0 and is linked to the current registry by
            // both id and object.
            val stock = Stock()

            stock.materialId = model.material.id.toInt()

            stock.quantity = 1.0

            stock.elementRegistryId = elemRegistry?.elementRegistryId

            stock.elementRegistry = elemRegistry

            model.material.let { material ->

                mStockAdapter?.addItemOrFail(
                    stock, material.name, material.unit ?: ""
                )
            }

            confirmBack = true

            return
        }

        // Photo picker result. If "position" parses to an int and the form adapter exists, the
        // pictures belong to that form row (for example position "3" calls setImageAdapter(3,
        // pictures)) and the method returns. Otherwise they are added to the task grid.
        if (resultCode == 1111) {

            val bundle = data?.getBundleExtra("selected_pictures")

            val selectedPictures = bundle?.getStringArrayList("images")
                ?: arrayListOf()

            ParsingUtils.stringToInt(data?.getStringExtra("position"))
                ?.let { position: Int ->

                    mAdapter?.let { adapter ->
                        adapter.setImageAdapter(position, selectedPictures)

                        return
                    }
                }

            setImageAdapter(selectedPictures)
        }

    }

    /**
     * finish here means "ask before executing". Only Completed with no missing meterings skips the
     * dialog. A null missing value, from a null adapter, counts as not missing.
     */
    fun onConfirm() {
        val builder = AlertDialog.Builder(currentContext)

        var finish = true

        var message = ""

        val missing = mAdapter?.hasMissingMeterings()

        val selectedStatus: View? =
            findViewById<RadioGroup>(R.id.radioGroup_status)?.let {
                it.findViewById<View>(it.checkedRadioButtonId)
            }
        val radioCanceled =
            findViewById<RadioButton>(R.id.radio_execute_element_work_task_canceled)
        val radioCompleted =
            findViewById<RadioButton>(R.id.radio_execute_element_work_task_completed)
        val radioPaused =
            findViewById<RadioButton>(R.id.radio_execute_element_work_task_paused)

        // With no radio button checked, no branch matches, so finish stays true and the dialog
        // shows an empty message.
        when {
            selectedStatus === radioCanceled -> {
                finish = true
                message = getString(com.jallelio.view.R.string.confirm_cancel_task)
            }
            selectedStatus === radioCompleted -> {
                if (missing != true) {
                    finish = false
                    message = getString(com.jallelio.view.R.string.confirm_complete_task)
                } else {
                    finish = true
                    message = getString(com.jallelio.view.R.string.confirm_undone_task)
                }
            }
            selectedStatus === radioPaused -> {
                finish = true
                message = getString(com.jallelio.view.R.string.task_paused)
            }
        }

        if (!finish) {
            executeTask()
            return
        }

        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.yes)
            ) { _, _ -> executeTask() }
            .setNegativeButton(
                getString(R.string.no)
            ) { dialog, _ ->
                ContentUtils.dismissDialog(dialog)
            }

        val alert = builder.create()
        ContentUtils.showDialog(alert)

    }

    /**
     * Every step is guarded on its own, so a failure in reading status or observation leaves the
     * defaults "UNKNOWN" and "" and execution goes on.
     */
    private fun executeTask() {
        var status = "UNKNOWN"

        try {
            val selectedStatus: View? =
                findViewById<RadioGroup>(R.id.radioGroup_status)?.let {
                    it.findViewById<View>(it.checkedRadioButtonId)
                }
            val radioCanceled =
                findViewById<RadioButton>(R.id.radio_execute_element_work_task_canceled)
            val radioCompleted =
                findViewById<RadioButton>(R.id.radio_execute_element_work_task_completed)
            val radioPaused =
                findViewById<RadioButton>(R.id.radio_execute_element_work_task_paused)

            status = when {
                selectedStatus === radioCanceled -> "CANCELED"
                selectedStatus === radioCompleted -> "COMPLETED"
                selectedStatus === radioPaused -> "PAUSED"
                else -> "UNKNOWN"
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to check radio button group for status.", t)
        }

        var observation = ""

        try {
            observation =
                findViewById<EditText>(R.id.et_execute_element_work_task_observation)?.text?.toString()
                    ?: ""

            // A literal "null" string is treated as no observation.
            if (observation.isEmpty() || observation == "null") {
                observation = ""
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to check observation text.", t)
        }

        // This one gcid ties together the registry dirty mark, the metering and material results,
        // and the execute job.
        val gcid = Security.getUuid()

        try {
            // The registry is saved and marked dirty before the form results are collected, so
            // these writes persist even if a later step returns early.
            elemRegistry?.status = status

            elemRegistry?.observation = observation

            elemRegistry?.saveIfNotSaved()

            elemRegistry?.addDirty(gcid)
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to set element registry.", t)
        }

        // A null result comes from an exception, which shows the error dialog, or from a null
        // adapter, which returns without any dialog.
        val meterings: List<HashMap<String, String>>? = try {
            mAdapter?.getFormResult(gcid)
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to save task.", t)

            showErrorDialog()

            null
        }

        if (meterings == null) {
            return
        }

        val stock: List<HashMap<String, Any?>>? = try {
            mStockAdapter?.getMaterialResult(gcid)
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to save task.", t)

            showErrorDialog()

            null
        }

        if (stock == null) {
            return
        }

        // Loading stops and success is announced once both results exist, before the jobs are
        // queued.
        stopLoading()

        toast(com.jallelio.view.R.string.task_registry_success)

        try {
            Analytics.sendExecuteTask()

            elemRegistry?.let { onExecuteWorkTaskEvent(it) }


            // If queueing the execute job fails, the method returns before the picture uploads,
            // the stats job and leaving the screen.
            JobsService.addJob(
                ExecuteElementRegistryJob(
                    this,
                    elemRegistry?.elementRegistryId,
                    meterings,
                    stock,
                    status,
                    observation,
                    elemRegistry?.visitType,
                    elemRegistry?.elementId,
                    gcid
                )
            )
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to add ExecuteElementRegistryJob.", t)

            showErrorDialog()

            return
        }

        // Upload failures are only logged; the task still counts as executed.
        try {
            mAdapter?.executeUploadPictureJobs()

            executeUploadPictureTaskJobs()
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to upload pictures.", t)
        }

        // The task count is regenerated off the main thread.
        element?.let { element ->
            AsyncTask.execute { element.generateTaskCount() }
        }

        try {
            JobsService.addJob(GenerateAuditStatsJob(elemRegistry?.scheduleWorkId))
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to add GenerateAuditStatsJob.", t)
        }

        // The updated registry is handed on before confirmBack is cleared and the screen is left.
        elemRegistry?.let { setElementRegistry(it) }

        confirmBack = false

        currentActivity.onBackPressed()
    }

    /**
     * Generic task error dialog with one OK button that only dismisses it.
     */
    private fun showErrorDialog() {
        val builder = AlertDialog.Builder(currentContext)
        builder.setTitle(R.string.task_error_title)
            .setMessage(R.string.task_error_description)
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.ok)
            ) { dialog, _ -> ContentUtils.dismissDialog(dialog) }

        val alert = builder.create()
        ContentUtils.showDialog(alert)
    }

    /**
     * Delivered through EventBus; any IsDirtyEvent marks the screen as changed.
     */
    @Suppress("unused")
    @Subscribe
    fun onIsDirtyEvent(event: IsDirtyEvent) {
        confirmBack = true
    }

    /**
     * The materials section is shown only when the stock market extension preference is active.
     */
    private fun checkMarketExtensions() {
        if (PreferenceService.marketActiveStock) {
            addMaterials.visibility = View.VISIBLE
        } else {
            addMaterials.visibility = View.GONE
        }
    }

    /**
     * The element is consulted only when hosted by ElementMainActivity; for an external element
     * the materials section is hidden.
     */
    private fun checkIfExternal() {
        val element = if (
            currentActivity != null && currentActivity is ElementMainActivity
        ) {
            this.element
        } else {
            null
        }

        if (element != null && element.isExternal) {
            addMaterials.visibility = View.GONE
        }
    }

    private fun executeUploadPictureTaskJobs() {
        var changed = false

        val list = elemRegistry?.files

        imageAdapter?.allItems?.forEach { item: String ->
            try {
                // A null registry id throws here for each item; the throw is caught and logged, so
                // no uploads are queued.
                val id: Int = elemRegistry?.elementRegistryId ?: throw Throwable("Null id.")

                val onList = list?.let { isOnFileList(it, item) } ?: false

                // Remote and local file URLs are not uploaded again
                if (!item.startsWith("//web") && !item.startsWith("file://") && !onList) {
                    val gcid = Security.getUuid()

                    val vo = File()

                    vo.fileUrl = item

                    vo.relatedTo = "ELEMENT_REGISTRY"

                    vo.relatedType = "ELEMENT_REGISTRY"

                    vo.relatedToId = elemRegistry?.elementRegistryId?.toString()

                    vo.saveIfNotSaved()

                    vo.addDirty(gcid)

                    val job = UploadFileJob(
                        this,
                        "ELEMENT_REGISTRY",
                        id,
                        FileConfig(item),
                        vo.uuid,
                        gcid
                    )

                    JobsService.addJob(job)

                    changed = true
                }
            } catch (t: Throwable) {
                Log.e(TAG, "Unable to upload file.", t)
            }
        }

        // Once any upload is queued, the files list held on the registry is set to null.
        if (changed) {
            elemRegistry?.files = null
        }
    }

    /**
     * New picks are added as ImageItem(url, true), then the grid is rebuilt.
     */
    private fun setImageAdapter(selectedImages: ArrayList<String>) {
        imageSet.addAll(selectedImages.map { ImageItem(it, true) })

        setGrid()
    }

    companion object {
        private const val ADD_MATERIAL_REQUEST_CODE = 0

        /**
         * A null v matches a null entry, and any other v matches an entry with an equal fileUrl.
         * For example, with [File("a"), null], both "a" and null give true and "b" gives false; an
         * empty list always gives false.
         */
        fun isOnFileList(array: List<File?>, v: String?): Boolean {
            if (v == null) {
                for (oa in array) {
                    if (oa == null) {
                        return true
                    }
                }
            } else {
                for (oa in array) {
                    if (
                        oa?.fileUrl?.let { it == v } == true
                        || v == oa?.fileUrl
                    ) {
                        return true
                    }
                }
            }

            return false
        }

        private const val TAG = "ExecuteTaskFragment"
    }

}
