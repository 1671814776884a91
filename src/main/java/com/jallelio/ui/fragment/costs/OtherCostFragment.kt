/*
 * Shows one screen for adding, editing or deleting an "other cost" entry tied to a failure,
 * element or scheduled work, and shows only the input widgets for the input type passed in the
 * launching intent. onViewCreated reads the intent extras, falling back to stored preferences for
 * the three owner ids. findViewsById then fills the shared calendars and fields, and
 * setDateTimeField builds the pickers from those calendars. Save checks isValidInputs, and
 * executeTask hands an HttpRequest to a TaskFragment that targets this fragment with request code
 * 0; delete does the same after a confirmation. The reply comes back through onActivityResult to
 * onTaskFinished, which shows a toast and, on success, finishes with result 101.
 */
package com.jallelio.ui.fragment.costs

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.media.GlideApp

import jallelio.activity.R
import com.jallelio.view.R as ViewR

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

class OtherCostFragment : BaseFragment<BaseModel>(), View.OnClickListener {
    /**
     * Copied from intent extras in onViewCreated and only read afterwards; the three owner ids may
     * instead come from PreferenceService when their extra is null or empty.
     */
    private var costName: String? = null
    private var costId: String? = null
    private var elementId: String? = null
    private var failureId: String? = null
    private var scheduleWorkId: String? = null
    private var action: String? = null
    private var source: String? = null
    private var inputType: String? = null
    private var icon: String? = null
    private var currencySymbol: String? = null
    private var btnDelete: Button? = null
    private var btnSave: Button? = null
    private var etFromDate: EditText? = null
    private var etToDate: EditText? = null
    private var etDuration: EditText? = null
    private var etDescription: EditText? = null
    private var etCurrency: EditText? = null
    private var etDistance: EditText? = null
    /**
     * The three calendars are the single source of the picked values: the pickers write them,
     * isValidInputs reads them, and the date and duration fields show their formatted text.
     */
    private val fromDate = DateTime.calendar
    private val toDate = DateTime.calendar
    /**
     * Only the hour and minute are set by the code here, so the calendar acts as an hours:minutes
     * duration rather than a point in time.
     */
    private val durationDate = DateTime.calendar
    private var fromDatePickerDialog: DatePickerDialog? = null
    private var toDatePickerDialog: DatePickerDialog? = null
    private var fromTimePickerDialog: TimePickerDialog? = null
    private var toTimePickerDialog: TimePickerDialog? = null
    private var durationPickerDialog: TimePickerDialog? = null
    /**
     * The display format, also the text sent as start_time and end_time, since executeTask reads
     * the field text.
     */
    private var dateTimeFormatter: SimpleDateFormat? = null
    /**
     * Used only to read the start_time and end_time extras in edit mode.
     */
    private var parsingFormatter: SimpleDateFormat? = null
    /**
     * Used both to parse the interval_value extra and to show and send the duration, so a picked 1
     * h 30 min becomes "01:30".
     */
    private var durationFormatter: SimpleDateFormat? = null

    init {
        layout = R.layout.other_cost_fragment
    }

    companion object {
        /**
         * Computed once, on first use, from the class name and used as the log tag.
         */
        private val TAG by lazy { OtherCostFragment::class.java.simpleName }
    }

    /**
     * Returns the literal "true" when the inputs fit the current input type, a user-facing message
     * when they do not, and null for an unknown type or any exception; onClick treats null as a
     * generic error.
     */
    private val isValidInputs: String?
        get() {
            try {
                var durationDate: Date?
                when (inputType) {
                    "resource", "interval" -> {
                        durationDate = this.durationDate.time
                        // A range is reported as missing only when the calendar's instant equals 0
                        // ms; the hour and minute on their own are not inspected.
                        return if (durationDate.time == 0L) {
                            getString(ViewR.string.please_enter_a_range)
                        } else {
                            "true"
                        }
                    }
                    "time_range" -> {
                        val endDateDurationInMillis: Long = toDate.time.time - fromDate.time.time
                        // The end must be at least 1 ms after the start, so equal times give 0 and
                        // are rejected.
                        if (endDateDurationInMillis < 1) {
                            return getString(ViewR.string.please_enter_a_data_after_inicial_date)
                        }
                        val now = DateTime.calendar.time.time
                        val fromIsAfterNow = fromDate.time.time > now
                        val toIsAfterNow = toDate.time.time > now
                        // Both ends must lie at or before the current moment, so a start of now
                        // plus one minute is rejected even if the end is valid.
                        return if (toIsAfterNow || fromIsAfterNow) {
                            getString(ViewR.string.please_enter_a_data_before_now)
                        } else {
                            "true"
                        }
                    }
                    "distance" -> {
                        val inputNumber = ViewUtils.getTextViewString(this.etDistance)
                        val distanceValue = if (inputNumber.isNotBlank()) inputNumber.toDouble() else -1.0
                        return if (distanceValue < 0) getString(ViewR.string.please_introduce_a_distance) else "true"
                    }
                    "currency" -> {
                        val inputNumber = ViewUtils.getTextViewString(this.etCurrency)
                        // Same rule as distance: blank is -1 and rejected, 0 is accepted, and text
                        // that is not a number falls to the catch.
                        val cost: Double = if (inputNumber.isNotBlank()) inputNumber.toDouble() else -1.0
                        return if (cost < 0) getString(ViewR.string.please_fill_in_all_the_fields) else "true"
                    }
                    else -> return null
                }
            } catch (ex: Throwable) {
                Log.e(TAG, "Invalid input", ex)
                return null
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The object extra decides in executeTask which owner id is sent as object_id.
        source = intent.getStringExtra("object")
        val title = if (intent.getStringExtra("action") == "add") {
            getString(ViewR.string.other_cost_add)
        } else {
            getString(ViewR.string.other_costs)
        }
        setTitle(title)
        // The formatters must exist before findViewsById, which uses them to parse the edit extras
        // and to format the field texts.
        dateTimeFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm", DateTime.getLocale())
        durationFormatter = SimpleDateFormat("HH:mm", DateTime.getLocale())
        parsingFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", DateTime.getLocale())
        action = intent.getStringExtra("action")
        inputType = intent.getStringExtra("other_cost_input_type")
        icon = intent.getStringExtra("other_cost_icon")
        costId = intent.getStringExtra("other_cost_id")
        costName = intent.getStringExtra("other_cost_name")
        currencySymbol = intent.getStringExtra("currencySymbol")
        failureId = intent.getStringExtra("failure_id")
        // An empty extra counts as missing, so the stored failure id is used in both the null and
        // the empty case; the same rule holds for the two ids below.
        if (failureId.isNullOrEmpty()) {
            failureId = PreferenceService.failureId
        }
        scheduleWorkId = intent.getStringExtra("schedule_work_id")
        if (scheduleWorkId.isNullOrEmpty()) {
            scheduleWorkId = PreferenceService.scheduleWorkId
        }
        elementId = intent.getStringExtra("element_id")
        if (elementId.isNullOrEmpty()) {
            elementId = PreferenceService.elementId
        }
        // findViewsById must run first: setDateTimeField attaches listeners to the fields it finds
        // and seeds each picker from the calendars it has just set.
        findViewsById()
        setDateTimeField()
    }

    private fun findViewsById() {
        // Every view lookup is nullable, so each later use goes through a safe call and a missing
        // view is skipped rather than failing.
        btnSave = findViewById(R.id.btn_other_cost_save) as Button?
        btnDelete = findViewById(R.id.btn_other_cost_delete) as Button?
        etDescription = findViewById(R.id.et_other_cost_description) as EditText?
        etFromDate = findViewById(R.id.et_other_cost_start_date) as EditText?
        etToDate = findViewById(R.id.et_other_cost_end_date) as EditText?
        etDuration = findViewById(R.id.et_other_cost_duration) as EditText?
        etCurrency = findViewById(R.id.et_other_cost_currency) as EditText?
        etDistance = findViewById(R.id.et_other_cost_distance) as EditText?
        val tvFromDate = findViewById(R.id.tv_other_cost_start_date) as TextView?
        val tvToDate = findViewById(R.id.tv_other_cost_end_date) as TextView?
        val tvDuration = findViewById(R.id.tv_other_cost_duration) as TextView?
        val tvCurrency = findViewById(R.id.tv_other_cost_currency) as TextView?
        val tvDistance = findViewById(R.id.tv_other_cost_distance) as TextView?
        val tvName = findViewById(R.id.tv_other_cost_name) as TextView?
        val ivIcon = findViewById(R.id.iv_other_cost_icon) as ImageView?
        try {
            // Action Add
            if (action == "add") {
                // Valores por defecto del fromDate y de la duración
                fromDate.add(Calendar.MINUTE, -15)
                // Calls Calendar.set with year, month, day, hour, minute and second, leaving the
                // duration at 00:15.
                durationDate[0, 0, 0, 0, 15] = 0
            } else if (action == "edit") { // Action Edit
                // The delete button is shown only in edit mode.
                btnDelete?.visibility = View.VISIBLE
                when (inputType) {
                    "resource", "interval" -> {
                        // A missing or malformed extra makes the parse throw; the catch below logs
                        // it and the rest of the edit values are skipped, while the listener and
                        // visibility code after the try still runs.
                        durationDate.time = durationFormatter?.parse(intent.getStringExtra("interval_value"))
                    }
                    "time_range" -> {
                        fromDate.time = parsingFormatter?.parse(intent.getStringExtra("start_time"))
                        toDate.time = parsingFormatter?.parse(intent.getStringExtra("end_time"))
                    }
                    "distance" -> etDistance?.setText(intent.getStringExtra("numeric_value"))
                    "currency" -> etCurrency?.setText(intent.getStringExtra("numeric_value"))
                }
                // The description extra is compared with the text "null", so that literal text is
                // never put into the field.
                if (intent.getStringExtra("description") != "null") {
                    etDescription?.setText(intent.getStringExtra("description"))
                }
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Unable to set values.", ex)
        }
        btnSave?.setOnClickListener(this)
        btnDelete?.setOnClickListener(this)
        tvName?.text = costName
        // Icon names that match none of the listed ones, including null, fall back to the general
        // type drawable.
        val resId: Int = when (icon) {
            "wrench" -> R.drawable.wrench
            "bed" -> R.drawable.bed
            "car" -> R.drawable.car
            "usd" -> R.drawable.usd
            "user" -> R.drawable.user
            "truck" -> R.drawable.truck
            "clock-o" -> R.drawable.clock
            "cutlery" -> R.drawable.cutlery
            else -> R.drawable.type_general
        }
        // Glide needs a target view, so the image load is skipped when the layout has no icon
        // view.
        if (ivIcon != null) {
            GlideApp.with(this).load(resId).into(ivIcon)
        }
        // Setting the input type to 0 keeps the keyboard from opening, so these fields act only as
        // tap targets for the pickers.
        etFromDate?.inputType = 0
        etToDate?.inputType = 0
        etDuration?.inputType = 0
        etFromDate?.setText(dateTimeFormatter?.format(fromDate.time))
        etToDate?.setText(dateTimeFormatter?.format(toDate.time))
        etDuration?.setText(durationFormatter?.format(durationDate.time))
        // The label's current text gets the symbol appended, so a label "Amount" with symbol "$"
        // reads "Amount ($)"; a missing symbol shows as "(null)".
        val curCurrency: String = ViewUtils.getTextViewString(tvCurrency)
        val currency = "$curCurrency ($currencySymbol)"
        tvCurrency?.text = currency
        // Every optional field and label is hidden first, and the when below shows only the pair
        // for the input type, so an unknown type leaves them all hidden.
        etFromDate?.visibility = View.GONE
        etToDate?.visibility = View.GONE
        etDuration?.visibility = View.GONE
        etCurrency?.visibility = View.GONE
        etDistance?.visibility = View.GONE
        tvFromDate?.visibility = View.GONE
        tvToDate?.visibility = View.GONE
        tvDuration?.visibility = View.GONE
        tvCurrency?.visibility = View.GONE
        tvDistance?.visibility = View.GONE
        when (inputType) {
            "resource", "interval" -> {
                etDuration?.visibility = View.VISIBLE
                tvDuration?.visibility = View.VISIBLE
            }
            "time_range" -> {
                etFromDate?.visibility = View.VISIBLE
                etToDate?.visibility = View.VISIBLE
                tvFromDate?.visibility = View.VISIBLE
                tvToDate?.visibility = View.VISIBLE
            }
            "distance" -> {
                etDistance?.visibility = View.VISIBLE
                tvDistance?.visibility = View.VISIBLE
            }
            "currency" -> {
                etCurrency?.visibility = View.VISIBLE
                tvCurrency?.visibility = View.VISIBLE
            }
        }
    }

    private fun setDateTimeField() {
        this.etFromDate?.setOnClickListener(this)
        this.etToDate?.setOnClickListener(this)
        this.etDuration?.setOnClickListener(this)
        try {
            // Each dialog is built once here, so its starting values are whatever the calendars
            // held at this moment, the edit values included.
            fromDatePickerDialog = DatePickerDialog(
                currentContext, { _, year, monthOfYear, dayOfMonth ->
                    this.fromDate[year, monthOfYear] = dayOfMonth
                    ContentUtils.showDialog(this.fromTimePickerDialog)
                }, fromDate[Calendar.YEAR], fromDate[Calendar.MONTH],
                fromDate[Calendar.DAY_OF_MONTH]
            )
            // The true argument selects the 24-hour clock, matching the HH pattern of the
            // formatters.
            fromTimePickerDialog = TimePickerDialog(
                currentContext, { _, hourOfDay, minuteOfDay ->
                    this@OtherCostFragment.fromDate[Calendar.HOUR_OF_DAY] = hourOfDay
                    fromDate[Calendar.MINUTE] = minuteOfDay
                    this.etFromDate?.setText(dateTimeFormatter?.format(this.fromDate.time))
                }, fromDate[Calendar.HOUR_OF_DAY], fromDate[Calendar.MINUTE], true
            )
            // Same two-step flow as the start: the date choice opens the time picker, and only the
            // time choice refreshes the end field.
            toDatePickerDialog = DatePickerDialog(
                currentContext,
                { _, year, monthOfYear, dayOfMonth ->
                    toDate[year, monthOfYear] = dayOfMonth
                    ContentUtils.showDialog(toTimePickerDialog)
                }, toDate[Calendar.YEAR], toDate[Calendar.MONTH],
                toDate[Calendar.DAY_OF_MONTH]
            )
            toTimePickerDialog = TimePickerDialog(
                currentContext,
                { _, hourOfDay, minuteOfDay ->
                    toDate[Calendar.HOUR_OF_DAY] = hourOfDay
                    toDate[Calendar.MINUTE] = minuteOfDay
                    etToDate?.setText(dateTimeFormatter?.format(toDate.time))
                }, toDate[Calendar.HOUR_OF_DAY], toDate[Calendar.MINUTE], true
            )
            // Reuses the time picker for a duration: the picked hour and minute go into
            // durationDate, and the field shows them as HH:mm.
            durationPickerDialog = TimePickerDialog(
                currentContext,
                { _, hourOfDay, minuteOfDay ->
                    durationDate[Calendar.HOUR_OF_DAY] = hourOfDay
                    durationDate[Calendar.MINUTE] = minuteOfDay
                    this.etDuration?.setText(durationFormatter?.format(durationDate.time))
                }, durationDate[Calendar.HOUR_OF_DAY], durationDate[Calendar.MINUTE], true
            )
        } catch (ex: Exception) {
            Log.e(TAG, "Unable to set date time values.", ex)
        }

    }

    /**
     * Returns false without sending anything when action is empty, source is not one of the three
     * known owner types, or action is neither add nor edit; onClick then shows an error dialog.
     */
    private fun executeTask(): Boolean {
        if(action.isNullOrEmpty()){
            return false
        }
        val params = Bundle()
        params.putString("URI", NetworkService.apiV1 + "other_cost_sql.php")
        params.putString("session_id", PreferenceService.sessionId)
        params.putString("operator_id", PreferenceService.operatorId)
        params.putString("entity_id", PreferenceService.entityId)
        params.putString("action", action)
        params.putString("object_type", source)
        params.putString("failure_id", failureId)
        params.putString("schedule_work_id", scheduleWorkId)
        params.putString("element_id", elementId)
        // object_id is picked by source, while all three owner ids are also sent under their own
        // keys.
        when (source){
            "failure" -> {
                params.putString("object_id", failureId)
            }
            "element" -> {
                params.putString("object_id", elementId)
            }
            "schedule_work" -> {
                params.putString("object_id", scheduleWorkId)
            }
            else -> {
                return false
            }
        }
        // All five value fields are sent whatever the input type, so hidden fields still send
        // their text, such as the formatted default dates.
        params.putString("currency_value", ViewUtils.getTextViewString(etCurrency))
        params.putString("distance_value", ViewUtils.getTextViewString(etDistance))
        params.putString("interval_value", ViewUtils.getTextViewString(etDuration))
        params.putString("start_time", ViewUtils.getTextViewString(etFromDate))
        params.putString("end_time", ViewUtils.getTextViewString(etToDate))
        params.putString("description", ViewUtils.getTextViewString(etDescription))
        params.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
        // The same verb number is used by the delete request in onClick.
        params.putInt("EXTRA_HTTP_VERB", 2)
        when (action){
            "edit" -> {
                // The same costId is sent under id when editing and under other_cost_id when
                // adding.
                params.putString("id", costId)
                params.putString("TASK_ACTION", "EDIT_COST")
            }
            "add" -> {
                params.putString("other_cost_id", costId)
                params.putString("TASK_ACTION", "ADD_COST")
            }
            else -> {
                return false
            }
        }
        val taskFr = TaskFragment()
        // Request code 0 is the one onActivityResult checks before passing the reply on to
        // onTaskFinished.
        taskFr.setTargetFragment(this, 0)
        taskFr.arguments = params
        taskFr.setTask(HttpRequest())
        taskFr.show(mFM, "OtherCostTask")
        return true
    }

    /**
     * Handles the reply of any of the three cost tasks. The task name echoed back in TASK_ACTION
     * picks the toast; action keeps the screen's add or edit mode for a retry.
     */
    fun onTaskFinished(data: Intent?) {
        if (data == null) {
            return
        }
        // A reply without extras is dropped without feedback.
        val extras = data.extras ?: return
        val resultRaw = extras.getString("HTTP_RESULT")
        val code = extras.getInt("HTTP_CODE")
        val taskAction = extras.getString("TASK_ACTION")

        // A 401 reply is only logged, with no message to the user.
        if (code == 401) {
            Log.v(TAG, "401")
        } else if (code == 200) {
            try {
                val resultJev = JSONObject(resultRaw)
                // A JSON reply that lacks "code", or is not JSON at all, throws into the catch
                // below and is only logged.
                if (resultJev.getString("code") == "KO") {
                    this.toast(ViewR.string.error_saving_try_again)
                } else {
                    // A task name other than these three shows no toast, but the screen still sets
                    // 101 and finishes.
                    when(taskAction){
                        "ADD_COST" -> {
                            this.toast(ViewR.string.cost_added)
                        }
                        "EDIT_COST" -> {
                            this.toast(ViewR.string.cost_edited)
                        }
                        "DELETE_COST" -> {
                            this.toast(ViewR.string.cost_deleted)
                        }
                    }
                    // Result code 101 is set only on a reply that is not KO, after which the
                    // screen closes.
                    this.setResult(101)
                    this.finish()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Unable to det data.", e)
            }
        } else {
            // Any code other than 200 or 401, including 0 when HTTP_CODE is absent, shows the
            // connection error.
            this.toast(ViewR.string.error_connection)
        }
    }

    override fun onClick(v: View) {
        // Views are matched by reference, so only the exact field and button objects found in
        // findViewsById are recognised.
        if (v === etFromDate) {
            ContentUtils.showDialog(fromDatePickerDialog)
        } else if (v === etToDate) {
            ContentUtils.showDialog(toDatePickerDialog)
        } else if (v === etDuration) {
            ContentUtils.showDialog(durationPickerDialog)
        } else if (v === btnSave) {
            // A null result from isValidInputs becomes the generic message; only the exact text
            // "true" lets the request go out.
            var invalidString: String = this.isValidInputs ?: this.getString(ViewR.string.please_fill_in_the_fields_with_correct_values)
            if (invalidString == "true") {
                if(!executeTask()){
                    this.showErrorFeedback(
                        currentContext,
                        this.getString(ViewR.string.error),
                        this.getString(R.string.task_error_description)
                    )
                }
            } else {
                this.toast(invalidString)
            }
        } else if (v === btnDelete) {
            // The confirmation cannot be dismissed by tapping outside; only yes or no closes it.
            val builder: AlertDialog.Builder = AlertDialog.Builder(currentContext)
            val confirmationDialogMessage: String = getString(ViewR.string.confirm_delete_cost)
            builder.setMessage(confirmationDialogMessage)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), { _, _ ->
                    val otherCostTFr = TaskFragment()
                    otherCostTFr.setTargetFragment(this, 0)
                    val params = Bundle()
                    params.putString("URI", NetworkService.apiV1 + "other_cost_sql.php")
                    params.putString("session_id", PreferenceService.sessionId)
                    params.putString("operator_id", PreferenceService.operatorId)
                    params.putString("entity_id", PreferenceService.entityId)
                    params.putString("action", "delete")
                    params.putString("object_type", this.source)
                    params.putString("id", costId)
                    params.putString("DIALOG_TEXT", getString(R.string.loading_please_wait))
                    params.putString("TASK_ACTION", "DELETE_COST")
                    params.putInt("EXTRA_HTTP_VERB", 2)
                    otherCostTFr.arguments = params
                    otherCostTFr.setTask(HttpRequest())
                    otherCostTFr.show(this.mFM, "OtherCostTask")
                })
                .setNegativeButton(getString(R.string.no)) { di, _ ->
                    ContentUtils.dismissDialog(di)
                }
            val alert = builder.create()
            ContentUtils.showDialog(alert)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Verificamos el código de solicitud y el código de resultado
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                onTaskFinished(data)
            }
        }
    }
}
