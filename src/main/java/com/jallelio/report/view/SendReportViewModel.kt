/*
 * Backs a screen for sending a report by email and previewing reports. On creation, a background
 * task starts observing the stored reports for the given type, asks the repository to refresh
 * them, and parses contacts out of the raw data string. Each report list update is turned into
 * name/remoteId pairs in reportList. Contact selection goes through checkAll and onChecked, which
 * rebuild contactList. sendEmail and onPreviewRequested hand parameters to their use cases and
 * post each emitted state to emailState or reportDownloadState. onCleared detaches the report
 * observer and cleans up both use cases.
 */
package com.jallelio.report.view

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.jallelio.annotation.OpenForTesting
import com.jallelio.data.extensions.safeObserveForever
import com.jallelio.data.extensions.safeRemoveObserver
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.report.data.ReportRepository
import com.jallelio.report.data.ReportType
import com.jallelio.report.data.local.ReportModel
import com.jallelio.report.data.remote.legacy.ContactData
import com.jallelio.report.data.remote.legacy.LegacyContactsParser
import com.jallelio.report.domain.download.PreviewReportParams
import com.jallelio.report.domain.download.PreviewReportUseCase
import com.jallelio.report.domain.send.EmailState
import com.jallelio.report.domain.send.SendEmailParams
import com.jallelio.report.domain.send.SendEmailUseCase
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.http.DownloadState

@OpenForTesting
class SendReportViewModel(
    private val id: String,
    private val data: String,
    private val reportType: ReportType,
    internal val previewUseCase: PreviewReportUseCase,
    internal val sendEmailUseCase: SendEmailUseCase,
    reportRepository: ReportRepository
) : ViewModel() {

    /**
     * Fed only by the preview use case's observer in onPreviewRequested.
     */
    internal var reportDownloadState = MutableLiveData<DownloadState>()
    private val contactParser = LegacyContactsParser()

    internal val contactList = MutableLiveData<List<ContactData>>()

    internal val reportListProxy = reportRepository.observeReports(reportType)
    /**
     * Posts rather than sets, so the mapped list is delivered safely whichever thread the
     * repository notifies on.
     */
    internal val reportObserver = object : Observer<List<ReportModel>> {
        override fun onChanged(from: List<ReportModel>) {
            val to = from.map { StringWithTag(it.name, it.remoteId) }
            reportList.postValue(to)
    }
    }
    /**
     * Starts false and is set back to false by onChecked whenever a single contact is unchecked;
     * checkAll(check) does not update it.
     */
    internal val checkAll = MutableLiveData(false)
    internal val reportList = MutableLiveData<List<StringWithTag>>()

    internal val emailState = MutableLiveData(EmailState.NONE)
    internal var otherEmail = ""

    init {
        // Observation is attached before the refresh, so the refreshed reports reach reportList
        // through reportObserver.
        Executor.doAsync {
            reportListProxy.safeObserveForever(reportObserver)
            reportRepository.refreshReportData(reportType)
            val notificationList = contactParser.parse(data)
            contactList.postValue(notificationList)
        }
    }

    override fun onCleared() {
        reportListProxy.safeRemoveObserver(reportObserver)
        previewUseCase.cleanUp()
        sendEmailUseCase.cleanUp()
    }

    /**
     * Copies every contact with the new flag; if contactList has no value yet, null is posted.
     */
    internal fun checkAll(check: Boolean) = Executor.doAsync {
        val list = contactList.value?.map { it.copy(isSelected = check) }
        contactList.postValue(list)
    }

    internal fun onChecked(id: Long, isChecked: Boolean) {
        // Reading value and assigning value in the same UI-thread block means the edit is based on
        // the latest list.
        Executor.runOnUI {
            contactList.value?.let { list ->
                val updatedList = list.toMutableList()
                updatedList.indexOfFirst { it.id == id }.apply {
                    val contact = updatedList[this]
                    updatedList[this] = contact.copy(isSelected = isChecked)
                }
                contactList.value = updatedList
                if (!isChecked) {
                    checkAll.value = false
                }
            }
        }
    }

    internal fun onPreviewRequested(report: StringWithTag) {
        val params = PreviewReportParams(id, report, reportType)
        previewUseCase.setup(params).execute(Observer {
            reportDownloadState.postValue(it)
        })
    }

    internal fun sendEmail() {
        // Only ticked contacts are sent; a missing list becomes empty, leaving otherEmail as the
        // sole recipient.
        val contactEmailList = contactList.value?.filter { it.isSelected } ?: listOf()
        val params = SendEmailParams(id, reportType, otherEmail, contactEmailList)
        sendEmailUseCase.setup(params).execute(Observer {
            emailState.postValue(it)
        })
    }

    internal fun canSendEmail(): Boolean {
        // True if otherEmail is a full address match or any contact is selected, e.g. an empty
        // otherEmail with one ticked contact gives true.
        return isValidEmail(otherEmail) || contactList.value?.firstOrNull { it.isSelected } != null
    }

    private fun isValidEmail(target: CharSequence?) =
        target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}
