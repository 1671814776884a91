/*
 * Runs the screen where a user carries out a maintenance task: editing meterings, materials,
 * attached files and an observation, choosing a completion state for failure tasks, and then
 * saving. onCreate either sets up the view model from the Task and failure id in the launching
 * intent or restores it from a saved bundle. It then observes the view model's LiveData to refill
 * three RecyclerView adapters and to react to the save state. Adapter callbacks and view listeners
 * write each edit back into the view model. Image and material picks come back through
 * onActivityResult, told apart by request code. On save, the view model's own state is stored as
 * one nested Bundle and handed back when the activity is recreated.
 */
package com.jallelio.view.feature.task

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallelio.domain.core.log.logE
import com.jallelio.domain.core.log.logV
import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.feature.withFeature
import com.jallelio.domain.feature.task.model.Material
import com.jallelio.domain.feature.task.model.Task
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.view.R
import com.jallelio.view.compat.navigation.NavigatorInterface
import com.jallelio.view.compat.navigation.Screen
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.databinding.TaskExecutionActivityBinding
import com.jallelio.view.extensions.show
import com.jallelio.view.extensions.showMessageDialog
import com.jallelio.view.extensions.showProgressDialog
import com.jallelio.view.extensions.showSimpleAlertDialog
import com.jallelio.view.extensions.toast
import com.jallelio.view.feature.material.MaterialActivity
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.jallelio.view.feature.task.adapter.material.MaterialsAdapter
import com.jallelio.view.feature.task.adapter.metering.MeteringAdapter
import com.jallelio.view.feature.task.adapter.metering.MeteringInteraction
import com.jallelio.view.feature.task.adapter.metering.files.MeteringFileAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskExecutionActivity : BaseActivity() {

    private lateinit var binding: TaskExecutionActivityBinding
    /**
     * Holds the dialog shown while the save is processing, so the Success and Error branches can
     * dismiss it; it is null until the first Processing state.
     */
    private var progressDialog: AlertDialog? = null

    override val TAG = "TaskExecutionActivity"

    private val navigator: NavigatorInterface by inject()

    /**
     * The lambda reads taskViewModel only when it is invoked, so declaring the view model after
     * the adapters does not matter during construction. The adapter's list is refreshed by the
     * files observer, not by this callback.
     */
    private val taskFilesAdapter = MeteringFileAdapter {
        taskViewModel.removeFile(it)
    }
    private val meteringsAdapter = MeteringAdapter {
        handleMeteringInteraction(it)
    }
    /**
     * One callback serves both edits and deletions; the deleted flag decides whether the material
     * is removed or updated.
     */
    private val materialsAdapter = MaterialsAdapter { material, deleted ->
        logV(TAG, "onMaterialChanged (deleted: $deleted): $material ")
        if (deleted) {
            taskViewModel.removeMaterial(material)
        } else {
            taskViewModel.updateMaterial(material)
        }
    }

    /**
     * Resolved on first access through Koin's viewModel delegate; onSaveState and onRestoreState
     * add an explicit Bundle copy of its state.
     */
    private val taskViewModel: TaskExecutionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TaskExecutionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The intent is read only on first creation. On recreation the saved bundle is restored
        // instead, so setup does not overwrite restored edits.
        if (savedInstanceState == null) {
            // A missing extra, or one that is not a Task, makes the cast yield null; the screen
            // then closes and onCreate returns before any observer or view is wired.
            val task: Task? = intent.getSerializableExtra(EXTRA_TASK) as? Task ?: run {
                logE(TAG, "onCreate | invalid arguments")
                finish()
                return
            }
            // Null when no failure id was passed; buildIntent defaults it to null.
            val failureId = intent.getStringExtra(EXTRA_FAILURE_ID)

            taskViewModel.setup(task!!, failureId)

        } else {
            // If no bundle is stored under the key, the view model is left as it is.
            val viewModelState = savedInstanceState.getBundle(STATE_VIEW_MODEL)
            viewModelState?.run {
                taskViewModel.onRestoreState(this)
            }
        }

        taskViewModel.meterings.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // An empty list hides the separator above the meterings; a non-empty list still goes
            // to the adapter.
            if (it.isEmpty()) {
                binding.meteringsSeparator.visibility = View.GONE
            }
            meteringsAdapter.setData(it)
        })

        taskViewModel.materials.observe(this, {
            if (it == null) {
                return@observe
            }
            materialsAdapter.setData(it)
        })

        taskViewModel.files.observe(this, {
            if (it == null) {
                return@observe
            }
            taskFilesAdapter.setData(it)
        })

        // None is ignored, Processing shows a progress dialog, Success returns RESULT_OK and
        // closes the screen, and Error dismisses the dialog and reports by reason.
        taskViewModel.taskSaveState.observe(this, {
            if (it == TaskSaveState.None) {
                return@observe
            } else if (it == TaskSaveState.Processing) {
                progressDialog = showProgressDialog()
            } else if (it == TaskSaveState.Success) {
                setResult(Activity.RESULT_OK)
                progressDialog?.dismiss()
                finish()
            } else if (it is TaskSaveState.Error) {
                progressDialog?.dismiss()
                // NO_INTERNET gives a short toast, the three server or request reasons give a
                // dialog, and any other reason is shown to no one.
                when (it.reason) {
                    ErrorReason.NO_INTERNET -> toast(R.string.internet_required)
                    ErrorReason.SERVER_ERROR,
                    ErrorReason.REQUEST_ERROR,
                    ErrorReason.INVALID_RESPONSE -> showMessageDialog(
                        R.string.task_error_title,
                        R.string.task_error_description,
                        R.string.ok
                    )
                    else -> {
                        // other errors are not reported to the user
                    }
                }
            }
        })

        setupToolbar(binding.toolbar, getString(R.string.title_execute_element_maintenance))

        binding.saveButton.setOnClickListener {
            // Focus moves to the button before saving, which takes it off any text field being
            // edited.
            it.requestFocus()

            // Only an explicit false from saveTask closes the screen here with an error toast;
            // otherwise the outcome arrives through the taskSaveState observer.
            if (taskViewModel.saveTask() == false) {
                toast(R.string.task_error_title)
                finish()
            }
        }

        // The materials title, separator and add button are made visible and wired only when
        // withFeature runs its block for STOCK.
        withFeature(Feature.STOCK) {
            binding.materialsTitle.isVisible = true
            binding.materialsSeparator.isVisible = true
            binding.addMaterialButton.isVisible = true
            binding.addMaterialButton.setOnClickListener {
                // The chosen material returns in onActivityResult under ADD_MATERIAL_REQUEST_CODE.
                startActivityForResult(
                    MaterialActivity.buildIntent(this),
                    ADD_MATERIAL_REQUEST_CODE
                )
            }
        }

        // initialTask is read after setup or restore has run, so the prefill comes from whichever
        // path was taken.
        val task = taskViewModel.initialTask

        // The text is set before the change listener is attached, so the prefill is not reported
        // as an edit.
        binding.taskObservation.setText(task?.details?.observation)
        binding.taskObservation.addOnTextChangeListener {
            taskViewModel.updateObservation(it)
        }
        binding.addTaskFilesButton.setOnClickListener {
            requestFilePicker()
        }

        binding.taskName.text = taskViewModel.getTaskName()
        val taskDescription = taskViewModel.getTaskDescription()
        // A null or blank description hides both the label and the text; otherwise both are shown.
        if (taskDescription.isNullOrBlank()) {
            binding.taskDescription.isVisible = false
            binding.taskDescriptionLabel.isVisible = false
        } else {
            binding.taskDescription.isVisible = true
            binding.taskDescriptionLabel.isVisible = true
            binding.taskDescription.text = taskDescription
        }

        binding.materialsView.adapter = materialsAdapter
        // With no item animator, setData and notifyItemChanged redraw rows without change
        // animations.
        binding.materialsView.itemAnimator = null
        // Vertical scrolling is turned off in this layout manager, so the list does not scroll by
        // itself.
        binding.materialsView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }

        binding.meteringsView.adapter = meteringsAdapter
        binding.meteringsView.itemAnimator = null
        binding.meteringsView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }

        binding.taskFilesView.adapter = taskFilesAdapter
        binding.taskFilesView.itemAnimator = null
        // Task files are laid out in a four-column vertical grid.
        binding.taskFilesView.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)

        // show the task status only for failures
        if (taskViewModel.initialTask is Task.FailureTask) {
            binding.statusGroupLabel.show()
            binding.statusGroup.show()
            // by default select task completed
            binding.statusCompleted.isChecked = true
            // The view model is told about the default so that its state matches the checked radio
            // button even if the user never touches the group. The check is set before the
            // listener is attached, so it does not fire the listener.
            taskViewModel.updateTaskState(Task.FailureTask.State.COMPLETED)

            binding.statusGroup.setOnCheckedChangeListener { _, checkedId ->
                val status: Task.FailureTask.State? = when (checkedId) {
                    R.id.statusCompleted -> Task.FailureTask.State.COMPLETED
                    R.id.statusInProgress -> Task.FailureTask.State.IN_PROGRESS
                    R.id.statusCanceled -> Task.FailureTask.State.CANCELED
                    else -> {
                        // An unknown id is logged and maps to null, leaving the previous state in
                        // the view model.
                        logE(TAG, "setOnCheckedChangeListener | invalid checkedId: $checkedId")
                        null
                    }
                }
                status?.run {
                    taskViewModel.updateTaskState(this)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Takes focus off any field whenever the screen is paused.
        binding.rootLayout.clearFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The view model state is nested as one Bundle under STATE_VIEW_MODEL and read back in
        // onCreate.
        outState.putBundle(STATE_VIEW_MODEL, taskViewModel.onSaveState())
    }

    override fun onBackPressed() {
        // With unsaved edits the user must confirm. Yes runs the default back handling from the
        // dialog callback; No only dismisses the dialog.
        if (taskViewModel.isDirty) {
            showSimpleAlertDialog(
                message = R.string.confirm_exit,
                positiveText = R.string.yes,
                positiveAction = { _, _ ->
                    super.onBackPressed()
                },
                negativeText = R.string.no,
                negativeAction = { dialog, _ ->
                    dialog.dismiss()
                },
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        logV(TAG, "onActivityResult | data=${data?.extras} resultCode=$resultCode")

        // A null result intent ends here for every request code; results that carry data are
        // handled whatever resultCode says.
        if (data == null) {
            return
        }
        when (requestCode) {
            ADD_MATERIAL_REQUEST_CODE -> {
                // Anything under "extra_material" that is not a MaterialInStockView is ignored. A
                // null unit becomes an empty string, and the quantity starts at
                // DEFAULT_MATERIAL_QUANTITY.
                val materialInStock = data.getParcelableExtra<Parcelable>("extra_material") as? MaterialInStockView
                materialInStock?.run {
                    taskViewModel.addMaterial(
                        Material(
                            this.material.id,
                            this.material.name,
                            this.material.unit ?: "",
                            this.material.code,
                            DEFAULT_MATERIAL_QUANTITY
                        )
                    )
                }
            }
            ADD_METERING_FILES_REQUEST_CODE -> {
                // The metering id sent with the picker request is read back here, with -1 when it
                // is absent.
                val meteringId = data.getLongExtra(MULTIMEDIA_REQUEST_METERING_ID, -1L)
                data.getBundleExtra(MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA)?.getStringArrayList(
                    MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA
                )?.also { filesPath ->
                    val changedIndex = taskViewModel.setMeteringFiles(meteringId, filesPath)
                    // setMeteringFiles returns the index of the metering row to redraw, so only
                    // that row is notified.
                    meteringsAdapter.notifyItemChanged(changedIndex)
                }
            }
            ADD_TASK_FILES_REQUEST_CODE -> {
                // The picked paths are handed to setFiles; the grid refreshes through the files
                // observer.
                data.getBundleExtra(MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA)?.getStringArrayList(
                    MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA
                )?.also { filesPath ->
                    taskViewModel.setFiles(filesPath)
                }
            }
        }
    }

    /**
     * Sends the current task file paths as the picker's preselection, nested in a Bundle under the
     * selected-pictures key. The result is read back in onActivityResult using the same nesting.
     */
    private fun requestFilePicker() {
        val args = Bundle()

        val filesBundle = Bundle()
        filesBundle.putStringArrayList(
            MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA,
            ArrayList(taskFilesAdapter.files.map { it.path })
        )
        args.putBundle(MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA, filesBundle)
        // The maximum photo count is sent as a String value.
        args.putString(MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA, MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA_VALUE)
        navigator.requestDataFromScreen(
            Screen.MULTI_IMAGE_PICKER,
            this,
            ADD_TASK_FILES_REQUEST_CODE,
            args
        )
    }

    private fun handleMeteringInteraction(interaction: MeteringInteraction) {
        logV(TAG, "handleMeteringInteraction | $interaction")

        when (interaction) {
            is MeteringInteraction.UpdateValue -> {
                taskViewModel.updateMetering(interaction.metering)
            }
            is MeteringInteraction.UpdateObservation -> {
                taskViewModel.updateMeteringObservation(interaction.metering, interaction.value)
            }
            is MeteringInteraction.AddFile -> {
                val args = Bundle()

                val filesBundle = Bundle()
                filesBundle.putStringArrayList(
                    MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA,
                    ArrayList(interaction.files.map { it.path })
                )
                args.putBundle(MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA, filesBundle)
                args.putString(MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA, MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA_VALUE)
                // Carries the metering id so the result can be tied back to this metering in
                // onActivityResult.
                args.putLong(MULTIMEDIA_REQUEST_METERING_ID, interaction.metering.id)
                navigator.requestDataFromScreen(
                    Screen.MULTI_IMAGE_PICKER,
                    this,
                    ADD_METERING_FILES_REQUEST_CODE,
                    args
                )
            }
            is MeteringInteraction.RemoveFile -> {
                // The returned index names the single metering row whose files changed.
                val changedIndex = taskViewModel.removeMeteringFile(interaction.metering.id, interaction.file)
                meteringsAdapter.notifyItemChanged(changedIndex)
            }
        }
    }

    companion object {
        private const val EXTRA_TASK = "EXTRA_TASK"
        private const val EXTRA_FAILURE_ID = "EXTRA_FAILURE_ID"

        /**
         * Request codes that tell apart the results arriving in onActivityResult; only the
         * material code is public.
         */
        const val ADD_MATERIAL_REQUEST_CODE = 0
        private const val ADD_METERING_FILES_REQUEST_CODE = 1
        private const val ADD_TASK_FILES_REQUEST_CODE = 2

        private const val MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA = "images"
        private const val MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA = "selected_pictures"
        private const val MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA = "max_nr_photos"
        private const val MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA_VALUE = "999"
        private const val MULTIMEDIA_REQUEST_METERING_ID = "metering_id"

        private const val STATE_VIEW_MODEL = "state_view_model"

        /**
         * Quantity given to each newly picked material, so it starts at 1.
         */
        private const val DEFAULT_MATERIAL_QUANTITY = 1F

        /**
         * JvmOverloads also gives Java callers an overload without failureId. The Task extra is
         * read back in onCreate with getSerializableExtra.
         */
        @JvmOverloads
        fun buildIntent(context: Context, task: Task, failureId: String? = null): Intent {
            return Intent(context, TaskExecutionActivity::class.java).apply {
                putExtra(TaskExecutionActivity.EXTRA_TASK, task)
                putExtra(TaskExecutionActivity.EXTRA_FAILURE_ID, failureId)
            }
        }
    }
}
