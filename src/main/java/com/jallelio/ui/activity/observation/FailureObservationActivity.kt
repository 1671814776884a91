/*
 * Shows and edits the observations text of one failure record. The failure id comes from the extra
 * set by buildIntent and is passed to a Koin-injected view model, which loads the record off the
 * main thread and publishes it through LiveData. Only when that record arrives is the text field
 * filled and the toolbar delete item and save button wired to it, so neither action does anything
 * before loading finishes. Both actions queue a repository write, show a toast and close the
 * activity without waiting for the write.
 */
package com.jallelio.ui.activity.observation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Menu
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.v3.ui.view.BaseActivity
import jallelio.activity.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FailureObservationActivity : BaseActivity() {

    companion object {

        private const val EXTRA_FAILURE_ID = "EXTRA_FAILURE_ID"

        const val SAVED_STATE_FAILURE_ID = "saved_state_failure_id"

        /**
         * The failure id is stored under the private EXTRA_FAILURE_ID key, which onCreate reads
         * back.
         */
        fun buildIntent(context: Context, failureId: Long): Intent {
            val intent = Intent(context, FailureObservationActivity::class.java)
            intent.putExtra(EXTRA_FAILURE_ID, failureId)
            return intent
        }

    }

    override val TAG = "ObservationActivity"

    private lateinit var viewModel: FailureObservationViewModel

    /**
     * Holds 0 when the intent has no id; it is written to and read back from the saved instance
     * state.
     */
    var failureId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The id is read from the intent even on recreation, because onRestoreInstanceState runs
        // after onCreate.
        failureId = intent.getLongExtra(EXTRA_FAILURE_ID, 0L)

        setContentView(R.layout.observation_activity)

        // parametersOf hands failureId to the view model definition, which the view model takes as
        // its constructor argument.
        viewModel = getViewModel {
            parametersOf(failureId)
        }

        setupToolbar(
            findViewById<Toolbar>(R.id.toolbarObservation),
            getString(com.jallelio.view.R.string.failure_observation_title)
        )

        initObserver()
    }

    /**
     * This overload is called only for activities persisted across reboots; the one-argument
     * overload below covers the usual case.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putLong(SAVED_STATE_FAILURE_ID, failureId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(SAVED_STATE_FAILURE_ID, failureId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        failureId = savedInstanceState.getLong(SAVED_STATE_FAILURE_ID)
    }

    private fun initObserver() {

        // Each emitted record refills the field and sets the listeners again, replacing earlier
        // ones, so they always act on the latest record.
        viewModel.failure.observe(this, Observer {
            setField(it.observations)
            initListener(it)
        })

    }

    private fun setField(observations: String?) {
        // Null or empty observations leave the field untouched rather than clearing it.
        if (observations.isNotNullOrEmpty()) {
            findViewById<EditText>(R.id.observation_edit_text).setText(
                observations,
                TextView.BufferType.EDITABLE
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_item_failure_observation, menu)
        return true
    }

    private fun initListener(failureModel: FailureModel) {

        // Returning true marks only the delete item as handled; any other item returns false.
        findViewById<Toolbar>(R.id.toolbarObservation).setOnMenuItemClickListener {

            when (it.itemId) {
                R.id.menu_item_observation_delete -> {
                    // The delete is only queued, and finish follows at once without waiting for
                    // the write.
                    viewModel.deleteObservationInFailure(failureModel)
                    Toast.makeText(
                        this, getString(
                            com.jallelio.view.R.string
                                .failure_observation_delete_message
                        ), Toast.LENGTH_LONG
                    ).show()
                    finish()
                    true
                }
                else -> false
            }

        }

        findViewById<Button>(R.id.observation_button_save_changes).setOnClickListener {
            // The text is sent exactly as typed, so saving an empty field stores an empty string.
            viewModel.sendObservationToFailure(
                failureModel,
                findViewById<EditText>(R.id.observation_edit_text).text.toString()
            )
            Toast.makeText(
                this, getString(
                    com.jallelio.view.R.string
                        .failure_observation_save_message
                ), Toast.LENGTH_LONG
            ).show()

            finish()
        }

    }

}
