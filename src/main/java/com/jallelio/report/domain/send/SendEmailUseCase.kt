/*
 * Sends a report email through the legacy report API and publishes its progress as an EmailState
 * on a LiveData. execute posts SENDING, then builds a form map. The map holds the session,
 * operator and entity ids from PreferenceService, fields picked by report type, an optional extra
 * address and the recipient ids. It then runs the API call. A successful HTTP response becomes
 * SENT, while an error status or a thrown exception becomes FAILED. resetResult puts the state
 * back to NONE between sends.
 */
package com.jallelio.report.domain.send

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.jallelio.annotation.OpenForTesting
import com.jallelio.database.PreferenceService
import com.jallelio.report.data.ReportType
import com.jallelio.report.data.remote.legacy.LegacyReportInterface
import com.jallelio.v3.domain.UseCase
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security

@OpenForTesting
class SendEmailUseCase(
    private val legacyReportApi: LegacyReportInterface
) : UseCase<SendEmailParams, EmailState>() {
    override val tag = "SendEmailUseCase"

    override val result: MutableLiveData<EmailState> = MutableLiveData()

    override fun resetResult() {
        result.postValue(EmailState.NONE)
    }

    override fun execute(params: SendEmailParams) {
        // postValue hands values to the main thread, so if FAILED or SENT is posted before this
        // one is delivered, observers may never see SENDING.
        result.postValue(EmailState.SENDING)

        // A linked map keeps insertion order, so the fields go into the body in the order they are
        // added here.
        val formData = linkedMapOf<String, Any?>(
            KEY_SESSION to PreferenceService.sessionId,
            KEY_OPERATOR to PreferenceService.operatorId,
            KEY_ENTITY to PreferenceService.entityId
        )

        // Report types other than these four add neither an id nor an action, so params.id is not
        // sent for them.
        when (params.reportType) {
            ReportType.COMPLETED_WORK, ReportType.COMPLETED_AUDIT_WORK, ReportType.COMPLETED_SPECIAL_WORK -> {
                formData[KEY_SCHEDULE_WORK] = params.id
                formData[KEY_ACTION] = VALUE_SCHEDULED_WORK
            }

            ReportType.CLOSED_FAILURE -> {
                formData[KEY_FAILURE] = params.id
                formData[KEY_ACTION] = VALUE_FAILURE
            }

            else -> Unit
        }

        // A blank address adds no custom fields, and the same address fills both the name and the
        // email field.
        if (params.otherEmail.isNotBlank()) {
            formData[KEY_CUSTOM_NAME] = params.otherEmail
            formData[KEY_CUSTOM_EMAIL] = params.otherEmail
        }

        // contacts[] holds this same array object, set again on each pass; with no recipients that
        // key is absent while contacts_json is "[]", and ids 4 and 9 give "[4,9]".
        val ids = JsonArray(params.recipients.size)
        params.recipients.forEach { contact ->
            ids.add(contact.id)
            formData[KEY_CONTACT] = ids
        }
        formData[KEY_CONTACT_LIST] = ids.toString()

        // A failure while building or running the call ends the send as FAILED without logging a
        // response code.
        val response = try {
            legacyReportApi.sendReport(
                postUuid = Security.uuid,
                postTime = DateTime.getNow(),
                body = formData
            ).execute()
        } catch (e: Exception) {
            Log.e(tag, "doSendEmail | unable to send", e)
            result.postValue(EmailState.FAILED)
            return
        }

        Log.i(
            tag,
            "doSendEmail | complete with code: ${response.code()}"
        )

        // Only a 2xx status counts as SENT; any other code is FAILED.
        if (response.isSuccessful) {
            result.postValue(EmailState.SENT)
        } else {
            result.postValue(EmailState.FAILED)
        }
    }
}

private const val KEY_SESSION = "session_id"

private const val KEY_OPERATOR = "operator_id"

private const val KEY_ENTITY = "entity_id"

private const val KEY_SCHEDULE_WORK = "schedule_work_id"

private const val KEY_FAILURE = "failure_id"

private const val KEY_CUSTOM_NAME = "other_name"

private const val KEY_CUSTOM_EMAIL = "other_email"

private const val KEY_ACTION = "action"

private const val KEY_CONTACT = "contacts[]"

private const val KEY_CONTACT_LIST = "contacts_json"

private const val VALUE_SCHEDULED_WORK = "send_report_v4"

private const val VALUE_FAILURE = "send_failure_report"
