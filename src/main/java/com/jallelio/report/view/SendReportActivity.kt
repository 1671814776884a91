/*
 * Shows a screen for emailing a finished report. It reads the report's id, name, identification,
 * HTTP result and type from the launching intent, themes itself by type, and builds a
 * SendReportViewModel from those values. LiveData streams from the view model drive the UI: the
 * contact list, the select-all state, the email send state, the report list for previews and the
 * preview download state. User input flows back to the view model: contact checks, the select-all
 * toggle, the typed extra address and preview requests. Sending starts only from the confirmation
 * dialog, and one progress dialog reference is shared by sending and downloading.
 */
package com.jallelio.report.view

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.jallelio.annotation.OpenForTesting
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.report.data.ReportType
import com.jallelio.report.domain.send.EmailState
import com.jallelio.support.content.ContentUtils
import com.jallelio.v3.extensions.onSimpleTextChanged
import com.jallelio.v3.provider.content.DialogBuilder
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.repository.http.DownloadState
import com.jallelio.v3.repository.http.FailureReason
import com.jallelio.v3.ui.view.BaseActivity
import com.jallelio.view.extensions.toast
import com.jallelio.view.R as ViewR

import jallelio.activity.R
import kotlinx.android.synthetic.main.send_report_activity.*

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

@OpenForTesting
class SendReportActivity : BaseActivity() {

    override val TAG = "SendReportActivity"

    /**
     * The lambda reads the lateinit reportViewModel when it is invoked, so it relies on
     * setupViewModel having run before any contact row reports a check change.
     */
    private val contactsAdapter = ContactAdapter { id, checked -> reportViewModel.onChecked(id, checked) }
    private lateinit var reportViewModel: SendReportViewModel
    /**
     * Holds the most recently shown progress dialog; each SENDING or InProgress emission replaces
     * the reference with a new dialog.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val EXTRA_IDENTIFICATION = "EXTRA_IDENTIFICATION"
        private const val EXTRA_HTTP_RESULT = "EXTRA_HTTP_RESULT"
        private const val EXTRA_REPORT_TYPE = "EXTRA_REPORT_TYPE"

        /**
         * The report type travels as its ordinal and onCreate maps it back by index, so reordering
         * ReportType values changes which type an existing ordinal means.
         */
        fun buildIntent(context: Context, id: String, name: String, identification: String, httpResult: String, reportType: ReportType): Intent {
            return Intent(context, SendReportActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(EXTRA_NAME, name)
                putExtra(EXTRA_IDENTIFICATION, identification)
                putExtra(EXTRA_HTTP_RESULT, httpResult)
                putExtra(EXTRA_REPORT_TYPE, reportType.ordinal)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Launching intents must carry the type extra; without it the default index -1 is out of
        // range for values().
        val reportType = ReportType.values()[intent.getIntExtra(EXTRA_REPORT_TYPE, -1)]
        val theme = when (reportType) {
            ReportType.CLOSED_FAILURE -> R.style.RedTheme
            ReportType.COMPLETED_SPECIAL_WORK, ReportType.COMPLETED_AUDIT_WORK, ReportType.COMPLETED_WORK -> R.style.GreenTheme
        }
        // The theme is set before super.onCreate and setContentView so the window and inflated
        // views pick up the red or green style.
        setTheme(theme)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.send_report_activity)

        // The id is asserted non-null, while a missing HTTP result is logged and closes the screen
        // before any view model or listener is set up.
        val id = intent.getStringExtra(EXTRA_ID)!!
        val response = intent.getStringExtra(EXTRA_HTTP_RESULT)
        if (response == null) {
            Log.e(TAG, "onCreate | invalid arguments")
            finish()
            return
        }

        setupViewModel(id, response, reportType)
        setupUiComponents()
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    private fun setupViewModel(rid: String, response: String, reportType: ReportType) {
        // Koin hands the id, the response and the type to the view model definition as parameters,
        // in this order.
        reportViewModel = getViewModel { parametersOf(rid, response, reportType) }

        reportViewModel.apply {
            contactList.observe(this@SendReportActivity, Observer { contactData ->
                if (contactData != null) contactsAdapter.setData(contactData)
                // A null emission keeps the adapter's previous data but still hides the select-all
                // row, as an empty list does.
                selectAllLayout.visibility = if (contactData.isNullOrEmpty()) View.GONE else View.VISIBLE
            })
            // Setting isChecked here is programmatic, so the isPressed guard on the select-all
            // listener keeps it from being sent back to the view model.
            checkAll.observe(this@SendReportActivity, Observer { check ->
                check?.let { selectAll.isChecked = it }
            })
            emailState.observe(this@SendReportActivity, Observer { state ->
                if (state != null) {
                    Log.v(TAG, "emailState | $state")
                    when (state) {
                        EmailState.SENDING -> {
                            progressDialog = ContentUtils.showProgressDialog(this@SendReportActivity, getString(ViewR.string.sending_report))
                        }
                        EmailState.SENT -> {
                            toast(ViewR.string.send_report_success)
                            progressDialog?.dismiss()
                            // Only a successful send closes the screen; FAILED dismisses the
                            // dialog and leaves the screen open, so the user can send again.
                            finish()
                        }
                        EmailState.FAILED -> {
                            toast(ViewR.string.send_report_fail)
                            progressDialog?.dismiss()
                        }
                        else -> Log.w(TAG, "emailState | unhandled state $state")
                    }
                }
            })
            reportList.observe(this@SendReportActivity, Observer { reportList ->
                val visibility = if (reportList.isNullOrEmpty()) View.GONE else View.VISIBLE
                reportPreviewHeader.visibility = visibility
                reportPreviewLayout.visibility = visibility

                // Each emission installs a new adapter, which resets the spinner selection.
                // showConfirmationDialog counts this adapter's items.
                reportSpinner.adapter = ArrayAdapter(this@SendReportActivity, android.R.layout.simple_spinner_item, reportList).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
            })
            reportDownloadState.observe(this@SendReportActivity, Observer { downloadState ->
                Log.v(TAG, "reportDownloadState | $downloadState")
                when (downloadState) {
                    is DownloadState.Success -> {
                        progressDialog?.dismiss()
                        // The downloaded preview file is opened through an intent built by
                        // IntentCreator.
                        startActivity(IntentCreator.getOpenInternalFileIntent(this@SendReportActivity, downloadState.file))
                    }
                    is DownloadState.InProgress -> {
                        progressDialog = ContentUtils.showProgressDialog(this@SendReportActivity, getString(ViewR.string.send_report_downloading))
                    }
                    is DownloadState.Failure -> {
                        progressDialog?.dismiss()
                        // A missing connection gets its own message from the app's resources, and
                        // the other failure reasons share a general message from the view module.
                        toast(when (downloadState.reason) {
                            FailureReason.NO_INTERNET -> R.string.internet_required
                            FailureReason.REQUEST_FAILED, FailureReason.INVALID_FILE -> ViewR.string.send_report_download_failed_general
                        })
                    }
                    // None needs no UI change, and listing it keeps the when exhaustive.
                    DownloadState.None -> {}
                }
            })
        }
    }

    private fun setupUiComponents() {
        contactsView.apply {
            adapter = contactsAdapter
            // Vertical scrolling is switched off in the layout manager, so the contact list never
            // scrolls on its own.
            layoutManager = object : LinearLayoutManager(this@SendReportActivity) {
                override fun canScrollVertically() = false
            }
        }

        // Only user taps toggle all contacts; programmatic updates are ignored
        selectAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                reportViewModel.checkAll(isChecked)
            }
        }

        val reportName = intent.getStringExtra(EXTRA_NAME)
        val reportDescription = intent.getStringExtra(EXTRA_IDENTIFICATION)
        // The name and identification extras go straight into the header views, and either may be
        // null.
        this.reportName.text = reportName
        this.reportDescription.text = reportDescription

        sendReportButton.setOnClickListener {
            // When the view model finds no valid address, a toast is shown in place of the dialog.
            if (reportViewModel.canSendEmail()) {
                showConfirmationDialog()
            } else {
                toast(ViewR.string.without_valid_emails)
            }
        }

        otherEmail.onSimpleTextChanged { text ->
            reportViewModel.otherEmail = text
        }

        // The preview section starts hidden and is shown only once reportList emits a non-empty
        // list.
        reportPreviewHeader.visibility = View.GONE
        reportPreviewLayout.visibility = View.GONE

        previewIcon.setOnClickListener {
            // Spinner items are cast to StringWithTag, the type the view model takes for a preview
            // request.
            val report = reportSpinner.selectedItem as StringWithTag
            reportViewModel.onPreviewRequested(report)
        }
        setupToolbar(toolbar, getString(ViewR.string.send_mail_with_report))
    }

    private fun showConfirmationDialog() {
        // The message is chosen by item count: one report gets the singular text, while zero or
        // three reports get the plural text.
        val reportsCount = reportSpinner.adapter.count
        val confirmMessage = if (reportsCount != 1) {
            getString(ViewR.string.send_report_confirm_send_plural)
        } else {
            getString(ViewR.string.send_report_confirm_send_singular)
        }
        // Confirming calls sendEmail, whose progress returns through emailState. Cancel only
        // dismisses the dialog.
        DialogBuilder.getSimpleAlertDialog(this,
            message = confirmMessage,
            positiveText = getString(ViewR.string.send_report_confirm_ok),
            positiveAction = DialogInterface.OnClickListener { _, _ -> reportViewModel.sendEmail() },
            negativeText = getString(R.string.cancel),
            negativeAction = DialogInterface.OnClickListener { dialog, _ ->  ContentUtils.dismissDialog(dialog)})
                .show()
    }
}
