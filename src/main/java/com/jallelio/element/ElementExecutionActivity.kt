/*
 * Screen for executing one element task. It reads the task JSON and an optional failure id from
 * the launching intent, hands them to ElementViewModel, and redraws whenever elementTaskData emits
 * a new ElementTaskState. Edits to the observation, meterings and materials flow back to the view
 * model through a text listener and adapter callbacks. Materials and metering photos are picked in
 * other activities and come back through onActivityResult. Subclasses decide what Save does in
 * onCloseElementExecution, while confirmation, progress and completion are driven by states the
 * view model emits.
 */
package com.jallelio.element

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.feature.withFeature
import com.jallelio.element.adapter.AddMultimedia
import com.jallelio.element.adapter.MaterialsAdapter
import com.jallelio.element.adapter.MeteringEvent
import com.jallelio.element.adapter.MeteringsAdapter
import com.jallelio.element.adapter.RemoveMultimedia
import com.jallelio.element.adapter.Update
import com.jallelio.support.content.ContentUtils
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.extensions.onSimpleTextChanged
import com.jallelio.v3.provider.content.DialogBuilder
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.ui.view.BaseActivity
import com.jallelio.view.feature.material.MaterialActivity
import com.jallelio.view.feature.material.model.MaterialInStockView
import jallelio.activity.R
import com.jallelio.view.R as C

/**
 * Intent extra keys read in onCreate: the task JSON is required and the failure id may be absent.
 */
private const val JSON_DATA_ARG = "HTTP_RESULT"
private const val FAILURE_ID_ARG = "failure_id"

/**
 * Starting quantity for a newly picked material, kept as text because it is passed to Material as
 * a string.
 */
private const val DEFAULT_MATERIAL_QUANTITY = "1"

/**
 * Request codes that tell the two results handled in onActivityResult apart.
 */
private const val ADD_MATERIAL_REQUEST_CODE = 0
private const val ADD_MULTIMEDIA_REQUEST_CODE = 1

/**
 * Extras exchanged with MultiPhotoSelectActivity. The photo list is nested in a bundle under the
 * selected pictures key, and the metering id and that bundle are read back from the result intent.
 */
private const val MULTIMEDIA_REQUEST_METERING_ID = "metering_id"
private const val MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA = "max_nr_photos"
private const val MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA = "images"
private const val MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA = "selected_pictures"
private const val MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA_VALUE = "999"

abstract class ElementExecutionActivity : BaseActivity() {
    companion object {
        private const val REQUEST_ADD_MATERIAL = ADD_MATERIAL_REQUEST_CODE
        private const val REQUEST_ADD_METERING_PHOTO = ADD_MULTIMEDIA_REQUEST_CODE
    }

    override val TAG: String = "ElementExecutionActivity"

    /**
     * Set when an ExecutionInProgress state arrives and dismissed on ExecutionComplete or
     * ExecutionFailed; it stays null until the first in-progress state.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Initialised in onCreate only after the JSON extra is found; it stays unset when onCreate
     * finishes early.
     */
    internal lateinit var viewModel: ElementViewModel

    internal lateinit var meteringsAdapter: MeteringsAdapter

    internal lateinit var materialsAdapter: MaterialsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.execute_element_task_activity)

        val jsonData = intent.getStringExtra(JSON_DATA_ARG)
        val failureId = intent.getStringExtra(FAILURE_ID_ARG)

        // Without the task JSON nothing can be shown, so the screen closes at once; a missing
        // failure id is simply passed on as null.
        if (jsonData == null) {
            Log.e(TAG, "onCreate | invalid arguments")
            finish()
            return
        }

        // ViewModelProvider hands back the same ElementViewModel across configuration changes, yet
        // setup runs again on every onCreate with the same intent data.
        viewModel = ViewModelProvider(this)[ElementViewModel::class.java]
        viewModel.setup(jsonData, failureId)

        // Null states are skipped, and every other emitted state is rendered by update.
        viewModel.elementTaskData.observe(this, Observer { state ->
            state?.let(this::update)
        })

        setupToolbar(findViewById(R.id.toolbar), getString(R.string.title_execute_element_maintenance))

        findViewById<Button>(R.id.saveButton).setOnClickListener {
            // Requesting focus on the button takes it away from any field being edited before
            // onCloseElementExecution runs.
            it.requestFocus()
            onCloseElementExecution()
        }

        // Only with the STOCK feature are the materials title, list and add button made visible
        // and the button wired to addMaterial.
        withFeature(Feature.STOCK) {
            findViewById<TextView>(R.id.materialsTitle).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.materialsLayout).visibility = View.VISIBLE
            findViewById<Button>(R.id.addMaterialButton).visibility = View.VISIBLE
            findViewById<Button>(R.id.addMaterialButton).setOnClickListener { addMaterial() }
        }

        val observation = findViewById<EditText>(R.id.observation)
        // Every text change is sent to the view model, so the observation held there follows the
        // field as the user types.
        observation.onSimpleTextChanged {
            viewModel.handleObservationChanged(it)
        }

        // region Takes care of the Meterings
        meteringsAdapter = MeteringsAdapter(this::handleMeteringChanged)
        findViewById<RecyclerView>(R.id.meteringsView).adapter = meteringsAdapter
        // Item animations are off and vertical scrolling is disabled, so the list does not scroll
        // on its own.
        findViewById<RecyclerView>(R.id.meteringsView).itemAnimator = null
        findViewById<RecyclerView>(R.id.meteringsView).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        // endregion

        // region Takes care of Materials
        materialsAdapter = MaterialsAdapter {  material, value -> viewModel.handleMaterialChanged(material, value) }
        // Quantity edits go straight to handleMaterialChanged, and the list is set up the same way
        // as the meterings list.
        findViewById<RecyclerView>(R.id.materialsView).adapter = materialsAdapter
        findViewById<RecyclerView>(R.id.materialsView).itemAnimator = null
        findViewById<RecyclerView>(R.id.materialsView).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        // endregion
    }

    /**
     * Called when Save is tapped; each subclass decides how the execution is closed.
     */
    internal abstract fun onCloseElementExecution()

    /**
     * Back asks for confirmation first. Only Yes runs the default back handling, while No just
     * dismisses the dialog.
     */
    override fun onBackPressed() {
        DialogBuilder.getSimpleAlertDialog(
            this, message = getString(R.string.confirm_exit),
            positiveText = getString(R.string.yes), positiveAction = DialogInterface.OnClickListener { dialog, which ->
                super.onBackPressed()
            },
            negativeText = getString(R.string.no), negativeAction = DialogInterface.OnClickListener { dialog, which ->
                ContentUtils.dismissDialog(dialog)
            }
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Log.v(TAG, "onActivityResult | data=${intent?.extras}")
        // Results that carry no intent are ignored, whatever the resultCode.
        intent ?: return
        when (requestCode) {
            REQUEST_ADD_MATERIAL -> {
                // The picked item is used only if it is a MaterialInStockView. It is added with
                // quantity 1, and an empty unit when its unit is null.
                val material = intent.getParcelableExtra<Parcelable>("extra_material") as? MaterialInStockView
                material?.let {
                    viewModel.addNewMaterial(Material(
                        it.material.id.toString(),
                        it.material.name,
                        DEFAULT_MATERIAL_QUANTITY,
                        it.material.unit.orEmpty(),
                        it.material.code))
                }
            }
            REQUEST_ADD_METERING_PHOTO -> {
                // Both the returned metering id and the nested photo list must be present,
                // otherwise the result is dropped.
                val meteringId = intent.getStringExtra(MULTIMEDIA_REQUEST_METERING_ID) ?: return
                val photos = intent.getBundleExtra(MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA)?.getStringArrayList(MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA) ?: return
                viewModel.addMultimedia(meteringId, photos)
            }
        }
    }

    /**
     * Renders one state from the view model, each branch being one step of the execution flow.
     */
    private fun update(state: ElementTaskState) {
        Log.i(TAG, "update | state=$state")
        when (state) {
            is Valid -> {
                // Only the first entry of taskList is displayed, so taskList must hold at least
                // one task.
                val task = state.data.taskList[0]

                findViewById<TextView>(R.id.taskName).text = task.name
                // When the description has no content, the generic no-description text is shown
                // instead.
                findViewById<TextView>(R.id.taskDescription).text = if (task.description.hasContent()) task.description else getString(C.string.no_description)
                // A null observation clears the field.
                findViewById<EditText>(R.id.observation).setText(task.observation ?: "")

                // A null list leaves the adapter's current rows as they are.
                state.data.meteringList?.let { meterings ->
                    meteringsAdapter.setData(meterings)
                }

                state.data.materialList?.let { materials ->
                    materialsAdapter.setData(materials)
                }
            }
            is ConfirmExecution -> showTaskExecutionAlert(state.completedState)
            is ExecutionInProgress -> progressDialog = ContentUtils.showProgressDialog(this, getString(R.string.loading_please_wait))
            is ExecutionComplete -> {
                progressDialog?.dismiss()
                // Result code 1 tells the caller the execution finished before this screen closes.
                setResult(1)
                finish()
            }
            is ExecutionFailed -> {
                // The dialog closes and the screen stays open, so the user can try again.
                progressDialog?.dismiss()
                Toast.show(this, C.string.error_try_again)
            }
            is Failure -> {
                Log.e(TAG, "update | invalid state received")
            }
        }
    }

    /**
     * The picked material comes back through onActivityResult under REQUEST_ADD_MATERIAL.
     */
    private fun addMaterial() = startActivityForResult(MaterialActivity.buildIntent(this), REQUEST_ADD_MATERIAL)

    /**
     * Photo adds open the multi-photo picker with the metering's current photos preselected, while
     * removals and edits go straight to the view model.
     */
    private fun handleMeteringChanged(event: MeteringEvent) {
        when (event) {
            is AddMultimedia -> startActivityForResult(
                Intent(this, MultiPhotoSelectActivity::class.java).apply {
                    // The metering id is sent along so the returned photos can be matched to their
                    // metering in onActivityResult.
                    putExtra(MULTIMEDIA_REQUEST_SELECTED_PICTURES_EXTRA, Bundle().apply {
                        putStringArrayList(MULTIMEDIA_REQUEST_IMAGE_CONTENT_EXTRA, event.photos)
                    })
                    putExtra(MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA, MULTIMEDIA_REQUEST_MAX_PHOTOS_EXTRA_VALUE)
                    putExtra(MULTIMEDIA_REQUEST_METERING_ID, event.id)
                },
                REQUEST_ADD_METERING_PHOTO)
            is RemoveMultimedia -> viewModel.removeMultimedia(event.id, event.photo)
            is Update -> viewModel.updateMetering(event.metering)
        }
    }

    private fun showTaskExecutionAlert(state: TaskCompletedState) {
        // Only PAUSED and CANCELED get a confirmation dialog; any other state is logged and
        // nothing is shown.
        val message = when (state) {
            TaskCompletedState.PAUSED -> getString(C.string.task_paused)
            TaskCompletedState.CANCELED -> getString(C.string.confirm_cancel_task)
            else -> {
                Log.e(TAG, "showTaskExecutionAlert | invalid state $state")
                return
            }
        }
        // Yes calls completeTask again with confirmedByUser set, while No only closes the dialog.
        DialogBuilder.getSimpleAlertDialog(this, message = message,
            positiveText = getString(R.string.yes), positiveAction = DialogInterface.OnClickListener { dialog, which ->
                viewModel.completeTask(state, confirmedByUser = true)
            },
            negativeText = getString(R.string.no), negativeAction = DialogInterface.OnClickListener { dialog, which ->
                ContentUtils.dismissDialog(dialog)
            }
        ).show()
    }
}
