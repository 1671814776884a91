/*
 * Drives the main screen of one scheduled work occurrence. It loads the Event whose id arrives in
 * the intent, shows its schedule work details, and exposes start, resume, pause, complete, reopen,
 * report, signature and navigation actions. Data reaches the screen by two routes. refresh reads
 * the local database asynchronously and also queues a GetEventJob once, whose GetEventEvent
 * returns on the event bus. Both routes end in updateEventInfo, which fills the labels and picks
 * the button set through active, scheduled or completed. State changes leave through
 * changeEventState as ChangeEventStateJob. Start and reopen confirmations return through
 * onChangeEventStateEvent, which rebuilds the whole activity via renewFragment.
 */
package com.jallelio.ui.fragment.work

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Event
import com.jallelio.database.model.Event_Table
import com.jallelio.database.model.ScheduleWork
import com.jallelio.database.model.base.BaseModel
import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.feature.hasFeature
import com.jallelio.event.authentication.GoOfflineEvent
import com.jallelio.event.event.ChangeEventStateEvent
import com.jallelio.event.event.GetEventEvent
import com.jallelio.eventlog.EventLogActivity
import com.jallelio.job.JobsService
import com.jallelio.job.element.GetScheduledWorkElementListJob
import com.jallelio.job.event.ChangeEventStateJob
import com.jallelio.job.event.GetEventJob
import com.jallelio.location.share.LocationInteractionController
import com.jallelio.report.data.ReportType
import com.jallelio.report.view.SendReportActivity
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.lang.ParsingUtils
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.InfoListActivity
import com.jallelio.ui.activity.SignActivity
import com.jallelio.ui.activity.costs.OtherCostListActivity
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.ui.activity.media.FileListActivity
import com.jallelio.ui.activity.request.RequestListActivity
import com.jallelio.ui.activity.work.WorkMainActivity
import com.jallelio.ui.activity.work.WorkObservationActivity
import com.jallelio.ui.fragment.base.BaseWorkFragment
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.view.R as ViewR
import com.jallelio.view.feature.gatekeeper.GatekeeperActivity
import com.jallelio.work.tasklist.WorkTaskListActivity
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

import jallelio.activity.R

import kotlin.math.ceil

import org.greenrobot.eventbus.Subscribe

private const val TAG = "WorkMainFragment"

/**
 * Request code for GatekeeperActivity. onActivityResult uses it to send the returned token back
 * into startOrResumeOrReopen.
 */
private const val GATEKEEPER_CODE = 86

/**
 * Boolean intent extra checked in onViewCreated on a fresh start. When it is true and an asset
 * flow id is present, ElementMainActivity opens straight on its task list.
 */
const val EXTRA_OPEN_ASSET_TASKS = "EXTRA_OPEN_ASSET_TASKS"

/**
 * renewFragment stores under this key whether a non-empty asset flow id was carried over.
 */
const val EXTRA_GO_HOME_ON_BACK_NAVIGATION = "EXTRA_ASSET_MAINTENANCE_FLOW_ID"

/**
 * Tags of the two options offered by WorkMainFragmentSetChangeEventState. Only
 * DIALOG_OPTION_OPEN_ASSET_TASKS makes doChangeEventState receive openAssetTasks as true.
 */
const val DIALOG_OPTION_ONLY_START = "DIALOG_OPTION_ONLY_START"

const val DIALOG_OPTION_OPEN_ASSET_TASKS = "DIALOG_OPTION_OPEN_ASSET_TASKS"

class WorkMainFragment : BaseWorkFragment<BaseModel>(), View.OnClickListener {
    init {
        readNFC = true
        openTasksFragment = true
        layout = R.layout.work_main_fragment
    }

    /**
     * Ids parsed from the intent extras or restored from saved state. Each is null when absent or
     * when parsing yields null. thisEventId keys both the database lookup and the one-time
     * GetEventJob in refresh.
     */
    private var thisEventId: Int? = null
    private var thisScheduleWorkId: Int? = null

    /**
     * Built lazily on first use in onViewCreated. The helper reads fragment.activity only at that
     * point, not at construction.
     */
    private val locationInteractionController: LocationInteractionController by lazy {
        WorkMainFragmentLocationInteractionController(this)()
    }

    /**
     * loadedEvent makes onClick ignore taps until updateEventInfo has hidden the loading
     * placeholder. alreadyLoaded is only ever set to true, so GetEventJob is queued at most once
     * per fragment instance.
     */
    private var loadedEvent: Boolean = false
    private var alreadyLoaded: Boolean = false

    /**
     * Bound in onViewCreated. Reading any of these earlier throws
     * UninitializedPropertyAccessException, and WorkMainFragmentMoreInfoClick relies on
     * btnMoreInfo being bound.
     */
    lateinit var btnMoreInfo: LinearLayout
    lateinit var btnMoreEvents: LinearLayout
    lateinit var btnAllBuildingElements: LinearLayout
    lateinit var btnTaskList: LinearLayout
    lateinit var btnPendingTasks: LinearLayout
    lateinit var btnNewPendingTasks: LinearLayout
    lateinit var btnCompleteWork: LinearLayout
    lateinit var btnConfirmWork: LinearLayout
    lateinit var btnUndoConfirmWork: LinearLayout
    lateinit var btnResumeOrStartWork: LinearLayout
    lateinit var btnPauseWork: LinearLayout
    lateinit var btnOtherCost: LinearLayout
    lateinit var btnObservation: LinearLayout
    lateinit var btnWorkOffline: LinearLayout
    lateinit var btnGetResume: LinearLayout
    lateinit var btnUndoComplete: LinearLayout
    lateinit var btnSendReport: LinearLayout
    lateinit var btnSignWork: LinearLayout
    lateinit var llWorkFiles: LinearLayout
    lateinit var llReadNfcTags: LinearLayout
    lateinit var tvScheduleWorkId: TextView
    lateinit var offlineIndicator: ImageView
    lateinit var signedIndicator: ImageView
    lateinit var pbar: ProgressBar
    lateinit var pbarText: TextView
    lateinit var tvStatus: TextView
    lateinit var wtticon: ImageView
    lateinit var externalTag: LinearLayout
    lateinit var llRequests: LinearLayout
    lateinit var slaLayout: LinearLayout
    lateinit var slaBar: ProgressBar

    /**
     * nextSlaPercentage keeps the first non-null value seen and ignores later events. workState,
     * workTypeType and workSigned hold the latest event's values for active, scheduled, completed
     * and onClick. workStatus changes only for RUNNING and PAUSED, so other states keep the
     * previous text.
     */
    private var nextSlaPercentage: Int? = null
    private var workState: String? = null
    private var workRunning: String? = null
    private var workStatus: String? = null
    private var workSigned: String? = null
    private var workTypeType: String? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        btnMoreInfo = view.findViewById(R.id.ll_more_info)
        btnMoreEvents = view.findViewById(R.id.ll_more_events)
        btnAllBuildingElements = view.findViewById(R.id.ll_more_equipment_in_building)
        btnTaskList = view.findViewById(R.id.ll_list_elements_procedures)
        btnPendingTasks = view.findViewById(R.id.ll_pending_tasks)
        btnNewPendingTasks = view.findViewById(R.id.ll_pending_tasks_2)
        btnCompleteWork = view.findViewById(R.id.ll_active_work_main_complete_work)
        btnConfirmWork = view.findViewById(R.id.ll_active_work_main_confirm_work)
        btnUndoConfirmWork = view.findViewById(R.id.ll_active_work_main_undo_confirm_work)
        btnResumeOrStartWork = view.findViewById(R.id.ll_start_work)
        btnPauseWork = view.findViewById(R.id.ll_pause_work)
        btnOtherCost = view.findViewById(R.id.ll_other_costs)
        btnObservation = view.findViewById(R.id.ll_observations)
        btnWorkOffline = view.findViewById(R.id.ll_active_work_go_offline)
        btnGetResume = view.findViewById(R.id.ll_completed_work_main_resume)
        btnUndoComplete = view.findViewById(R.id.ll_completed_work_main_undo_complete)
        btnSendReport = view.findViewById(R.id.ll_work_send_report)
        btnSignWork = view.findViewById(R.id.ll_signature)
        llWorkFiles = view.findViewById(R.id.ll_work_files)
        llReadNfcTags = view.findViewById(R.id.ll_read_nfc_tags)
        tvScheduleWorkId = view.findViewById(R.id.tv_scheduledwork_id)
        offlineIndicator = view.findViewById(R.id.offline_indicator)
        signedIndicator = view.findViewById(R.id.signed_indicator)
        pbar = view.findViewById(R.id.pbar)
        pbarText = view.findViewById(R.id.pbar_text)
        tvStatus = view.findViewById(R.id.tv_active_work_main_work_status)
        wtticon = view.findViewById(R.id.work_type_icon)
        externalTag = view.findViewById(R.id.external_tag)
        llRequests = view.findViewById(R.id.ll_work_main_requests)
        slaLayout = view.findViewById(R.id.sla_layout)
        slaBar = view.findViewById(R.id.sla_bar)

        // Only a fresh start reads the intent. A recreated fragment takes its ids from the bundle
        // written by onSaveInstanceState instead.
        if (savedInstanceState == null) {
            intent?.getStringExtra("schedule_work_id")?.let {
                thisScheduleWorkId = ParsingUtils.stringToInt(it)
            }

            intent?.getStringExtra("event_id")?.let {
                thisEventId = ParsingUtils.stringToInt(it)
            }

            // Without an EXTRA_ASSET_SCREEN_FLOW value, this returns from onViewCreated entirely,
            // which also skips the location setup at the end of the method.
            if (intent.getBooleanExtra(EXTRA_OPEN_ASSET_TASKS, false)) {
                val assetCalendarFlow = intent?.getStringExtra("EXTRA_ASSET_SCREEN_FLOW")
                    ?: return

                // The same asset flow id is passed both as the element id and as the calendar flow
                // id.
                startActivity(
                    ElementMainActivity.buildIntent(
                        context = getCurrentContext(),
                        elementId = assetCalendarFlow,
                        openTaskList = true,
                        assetIdCalendarFlow = assetCalendarFlow,
                    )
                )
            }
        } else {
            // getInt returns 0 for a missing key, so takeIf turns an absent entry back into null
            // instead of an id of 0.
            thisScheduleWorkId = savedInstanceState.getInt("scheduleWorkId")
                .takeIf { savedInstanceState.containsKey("scheduleWorkId") }
            thisEventId = savedInstanceState.getInt("eventId")
                .takeIf { savedInstanceState.containsKey("eventId") }
            // These global preference values are written back so that they match the screen being
            // restored.
            PreferenceService.elementId = savedInstanceState.getString("elementId")
            PreferenceService.workId = savedInstanceState.getString("workId")
        }

        // Location views are wired only when scheduleWork and its local codes are both non-null.
        // Otherwise nothing is attached.
        scheduleWork?.localsCodeArr?.let { localCodes ->
            val views = arrayOf<View>(
                requireView().findViewById(R.id.locationIcon),
                requireView().findViewById(R.id.locationLayout),
            )

            locationInteractionController.setupWithLocalCodes(localCodes, *views)
        }
    }

    /**
     * Ids are written only when non-null, which lets the containsKey checks on restore tell
     * "absent" apart from a real value.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        thisEventId?.let {
            outState.putInt("eventId", it)
        }
        thisScheduleWorkId?.let {
            outState.putInt("scheduleWorkId", it)
        }
        outState.putString("workId", PreferenceService.workId)
        outState.putString("elementId", PreferenceService.elementId)
    }

    /**
     * Shows the cached rawEvent at once, then re-reads the Event matching this operator, entity
     * and event id in an async DBFlow transaction and redraws from the callback. The network fetch
     * is queued only when nothing is loading, it has not been queued before, and an event id
     * exists.
     */
    override fun refresh() {
        rawEvent?.let { updateEventInfo(it) }

        Select().from(Event::class.java)
            .where(Event_Table.owner_operator_id.`is`(operatorId))
            .and(Event_Table.owner_entity_id.`is`(entityId))
            .and(Event_Table.event_id.eq(thisEventId))
            .async()
            .querySingleResultCallback(object :
                QueryTransaction.QueryResultSingleCallback<Event> {
                override fun onSingleQueryResult(
                    transaction: QueryTransaction<Any>,
                    event: Event?
                ) {
                    // No local row means a null result, which leaves the screen unchanged. A found
                    // row also replaces the base class's event and schedule work before redrawing.
                    event?.let {
                        setEvent(it)
                        scheduleWork = it.scheduleWork
                        updateEventInfo(it)
                    }
                }
            })
            .execute()

        // loading is set before the job is added, so a second refresh during the fetch does not
        // queue another one. alreadyLoaded then blocks it for good.
        if (!loading && !alreadyLoaded && thisEventId != null) {
            loading = true
            thisEventId?.let { JobsService.addJob(GetEventJob(this@WorkMainFragment, it)) }
            alreadyLoaded = true
        }
    }

    /**
     * Fills every label from the event and its schedule work, then applies visibility in a fixed
     * order: state method, market flags, external, confirmed, supplier. Any failure is thrown and
     * caught at the end, including a null event or a null scheduleWork. In that case the view is
     * left partly updated and both stopLoading and loadedEvent are skipped.
     */
    private fun updateEventInfo(event: Event?) {
        try {
            if (event == null) {
                throw Throwable("Null event")
            }

            setEvent(event)
            val scheduleWork = event.scheduleWork ?: throw Throwable("Schedule Work is null")

            workState = event.status
            workSigned = scheduleWork.signatureStatus

            var workTitle = ""
            var workDate = ""
            var workDatePrefix = ""

            // Each known status picks a title prefix and date labels. An unlisted status leaves
            // the title empty and both date strings empty, so their views are hidden below.
            when (workState) {
                "RUNNING" -> {
                    workTitle = "${getString(ViewR.string.active_work)} #${scheduleWork.scheduleWorkId}"
                    workDatePrefix = event.datePrefixLabel ?: workDatePrefix
                    workDate = event.dateLabel ?: workDate
                    workStatus = getString(ViewR.string.executing)
                    workRunning = scheduleWork.running.toString()
                }

                "PAUSED" -> {
                    workTitle = "${getString(ViewR.string.active_work)} #${scheduleWork.scheduleWorkId}"
                    workDatePrefix = event.datePrefixLabel ?: workDatePrefix
                    workDate = event.dateLabel ?: workDate
                    workStatus = getString(ViewR.string.paused)
                    workRunning = scheduleWork.running.toString()
                }

                "SCHEDULED" -> {
                    workTitle =
                        "${getString(ViewR.string.scheduled_work)} #${scheduleWork.scheduleWorkId}"
                    workDatePrefix = event.datePrefixLabel ?: workDatePrefix
                    workDate = event.dateLabel ?: workDate
                }

                "COMPLETED" -> {
                    workTitle =
                        "${getString(ViewR.string.completed_work)} #${scheduleWork.scheduleWorkId}"
                    workDatePrefix = event.datePrefixLabel ?: workDatePrefix
                    workDate = event.dateLabel ?: workDate
                }
            }

            // Assigned even when empty, so an unknown status clears any previous title.
            title = workTitle

            val work = scheduleWork.work
            val workObservation = event.observation
            val workId = scheduleWork.workId?.toString()
            val workName = scheduleWork.workName
            val workClient = scheduleWork.clientName
            val workLocal = scheduleWork.localLabel
            val workOffline = scheduleWork.offlineStatus ?: ""
            val workCompleted = scheduleWork.completedPercentage
            val workLocalCode = scheduleWork.localCode
            val workDescription = work?.description
            workTypeType = scheduleWork.type
            // Written to global preferences on every redraw. onSaveInstanceState later saves
            // workId back from there.
            PreferenceService.scheduleWorkId = scheduleWork.scheduleWorkId?.toString()
            PreferenceService.workId = workId

            // Only the first non-null SLA value is kept. For example, 40 from the first event
            // stays 40 even if a later event reports 90.
            nextSlaPercentage = nextSlaPercentage ?: event.nextSlaPercentage?.toInt()

            nextSlaPercentage?.let {
                ViewUtils.setViewVisibility(slaLayout, View.VISIBLE)
                // Bands are below 50, 50 to 74, 75 to 99, and 100 or more. A value of 80 gets the
                // third colour, and 120 gets the last one.
                val color = when {
                    (nextSlaPercentage ?: 0) < 50 -> "#88D43C"
                    (nextSlaPercentage ?: 0) < 75 -> "#F1F11E"
                    (nextSlaPercentage ?: 0) < 100 -> "#EF8922"
                    else -> "#EA2828"
                }
                slaBar.progressDrawable.setColorFilter(
                    Color.parseColor(color),
                    PorterDuff.Mode.SRC_IN
                )
                // ProgressBar clamps values to its range, so anything above the maximum shows as a
                // full bar.
                slaBar.progress = nextSlaPercentage ?: 0
            }

            // Each optional text view is hidden when its value is null or empty, so no blank row
            // is left behind, and shown again when a value returns.
            findViewById<TextView?>(R.id.tv_work_name)?.let { textView ->
                if (workName.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workName
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.tv_work_id)?.let { textView ->
                if (workId.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workId
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.tv_work_description)?.let { textView ->
                if (workDescription.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workDescription
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            // tvScheduleWorkId's text is read back later as the "id" extra of several
            // InfoListActivity intents and as the occurrence in the report text built by
            // onTaskFinished.
            val scheduleWorkIdString = scheduleWork.scheduleWorkId?.toString()
            findViewById<TextView?>(R.id.tv_work_description)?.let {
                if (scheduleWorkIdString.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(tvScheduleWorkId, View.GONE)
                } else {
                    tvScheduleWorkId.text = scheduleWorkIdString
                    ViewUtils.setViewVisibility(tvScheduleWorkId, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.tv_work_local)?.let { textView ->
                if (workLocal.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workLocal
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.tv_work_local_code)?.let { textView ->
                if (workLocalCode.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workLocalCode
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.tv_work_client)?.let { textView ->
                if (workClient.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workClient
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.tv_work_date)?.let { textView ->
                if (workDate.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workDate
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.work_start_date_prefix)?.let { textView ->
                if (workDatePrefix.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workDatePrefix
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            findViewById<TextView?>(R.id.work_observation)?.let { textView ->
                if (workObservation.isNullOrEmpty()) {
                    ViewUtils.setViewVisibility(textView, View.GONE)
                } else {
                    textView.text = workObservation
                    ViewUtils.setViewVisibility(textView, View.VISIBLE)
                }
            }

            // An unlisted offline status, including the empty fallback, leaves whatever icon was
            // shown before.
            when (workOffline) {
                "NOT_OFFLINE" -> offlineIndicator.setImageResource(R.drawable.ic_jallelio_half_logo_black)
                "OFFLINE" -> offlineIndicator.setImageResource(R.drawable.ic_jallelio_half_logo_green)
                "LOADING" -> offlineIndicator.setImageResource(R.drawable.ic_jallelio_half_logo_orange)
            }

            // Each known work type gets its own icon. AUDIT additionally reveals the audit
            // percentage and value labels. Other types keep the previous icon.
            when (workTypeType) {
                "SPECIAL" -> {
                    val drawable = ContextCompat.getDrawable(
                        getCurrentActivity(),
                        R.drawable.ic_constructor_yellow
                    )
                    wtticon.setImageDrawable(drawable)
                }

                "AUDIT" -> {
                    val drawable = ContextCompat.getDrawable(
                        getCurrentActivity(),
                        R.drawable.ic_audit_blue
                    )
                    wtticon.setImageDrawable(drawable)

                    findViewById<TextView?>(R.id.tv_audit_points)?.let { textView ->
                        textView.text = scheduleWork.calculateAuditPercentage()
                        ViewUtils.setViewVisibility(textView, View.VISIBLE)
                    }

                    findViewById<TextView?>(R.id.tv_audit_main_status)?.let { textView ->
                        textView.text = scheduleWork.auditValuesLabel
                        ViewUtils.setViewVisibility(textView, View.VISIBLE)
                    }
                }

                "PREVENTIVE" -> {
                    val drawable = ContextCompat.getDrawable(
                        getCurrentActivity(),
                        R.drawable.ic_scheduled_green
                    )
                    wtticon.setImageDrawable(drawable)
                }

                "HOUSEKEEPING" -> {
                    val drawable = ContextCompat.getDrawable(
                        getCurrentActivity(),
                        R.drawable.ic_broom_blue
                    )
                    wtticon.setImageDrawable(drawable)
                }
            }

            // Rounds the completed percentage up. For example, 42.1 becomes 43 and is shown as
            // "43%", while a null value shows "0%".
            val percentage = ceil((workCompleted?.toFloat() ?: 0f).toDouble()).toInt()
            pbar.progress = percentage
            pbarText.text = "$percentage%"
            tvStatus.text = workStatus

            // Re-attached on every redraw, replacing the previous listener. The files screen is
            // told that the object is schedule_work.
            llWorkFiles.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val filesIntent = Intent(app, FileListActivity::class.java)
                    filesIntent.putExtra("object", "schedule_work")
                    startActivityForResult(filesIntent, 0)
                }
            })

            // All these views share onClick, which dispatches on view identity.
            btnMoreInfo.setOnClickListener(this)
            btnMoreEvents.setOnClickListener(this)
            btnAllBuildingElements.setOnClickListener(this)
            btnTaskList.setOnClickListener(this)
            btnPendingTasks.setOnClickListener(this)
            btnNewPendingTasks.setOnClickListener(this)
            btnCompleteWork.setOnClickListener(this)
            btnConfirmWork.setOnClickListener(this)
            btnUndoConfirmWork.setOnClickListener(this)
            btnResumeOrStartWork.setOnClickListener(this)
            btnPauseWork.setOnClickListener(this)
            btnOtherCost.setOnClickListener(this)
            btnObservation.setOnClickListener(this)
            btnWorkOffline.setOnClickListener(this)
            btnGetResume.setOnClickListener(this)
            btnSendReport.setOnClickListener(this)
            btnUndoComplete.setOnClickListener(this)
            btnSignWork.setOnClickListener(this)
            llReadNfcTags.setOnClickListener(this)
            llRequests.setOnClickListener(this)

            // Order matters here. The steps after this one override the state method. For example,
            // completed shows btnUndoComplete, but a confirmed work hides it again below.
            when (workState) {
                "RUNNING" -> active()
                "PAUSED" -> active()
                "SCHEDULED" -> scheduled()
                "COMPLETED" -> completed()
            }

            // Runs after the state method, so an active costs flag turns btnOtherCost back on even
            // though every state method hid it.
            if (PreferenceService.marketActiveCosts) {
                ViewUtils.setViewVisibility(btnOtherCost, View.VISIBLE)
            } else {
                ViewUtils.setViewVisibility(btnOtherCost, View.GONE)
            }

            if (PreferenceService.marketActiveRequests) {
                ViewUtils.setViewVisibility(llRequests, View.VISIBLE)
            } else {
                ViewUtils.setViewVisibility(llRequests, View.GONE)
            }

            // External works hide their views after the market flags have run, so the external
            // rule wins over them.
            if (scheduleWork.isExternal) {
                external()
            }

            val confirmedView = findViewById<LinearLayout?>(R.id.layout_confirmed)

            if (scheduleWork.isConfirmed == true) {
                ViewUtils.setViewVisibility(confirmedView, View.VISIBLE)
                ViewUtils.setViewVisibility(btnUndoComplete, View.GONE)
            } else {
                ViewUtils.setViewVisibility(confirmedView, View.GONE)
            }

            val supplierView = findViewById<LinearLayout?>(R.id.layout_supplier)

            if (scheduleWork.hasSupplier()) {
                findViewById<TextView>(R.id.supplier_tag_text)?.let {
                    it.text = scheduleWork.supplierLabel
                }

                ViewUtils.setViewVisibility(supplierView, View.VISIBLE)
            } else {
                ViewUtils.setViewVisibility(supplierView, View.GONE)
            }

            // loadedEvent becomes true only if the placeholder view exists. Until then, onClick
            // ignores all taps.
            findViewById<LinearLayout?>(R.id.loading_placeholder)?.let {
                ViewUtils.setViewVisibility(it, View.GONE)
                loadedEvent = true
            }

            stopLoading()
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to update event info.", throwable)
        }
    }

    /**
     * Only hides views and shows the external tag. Nothing in this class sets externalTag back to
     * GONE.
     */
    fun external() {
        ViewUtils.setViewVisibility(externalTag, View.VISIBLE)
        ViewUtils.setViewVisibility(btnMoreInfo, View.GONE)
        ViewUtils.setViewVisibility(btnAllBuildingElements, View.GONE)
        ViewUtils.setViewVisibility(btnOtherCost, View.GONE)
        ViewUtils.setViewVisibility(btnObservation, View.GONE)
        ViewUtils.setViewVisibility(btnGetResume, View.GONE)
        ViewUtils.setViewVisibility(llWorkFiles, View.GONE)
        ViewUtils.setViewVisibility(btnSendReport, View.GONE)
        ViewUtils.setViewVisibility(llRequests, View.GONE)
    }

    /**
     * Sets up a work that has not started: start, task list, elements, more info and observations
     * are shown. SPECIAL swaps the task list, elements and more info for the pending tasks entry.
     */
    fun scheduled() {
        ViewUtils.setViewVisibility(btnResumeOrStartWork, View.VISIBLE)
        ViewUtils.setViewVisibility(btnTaskList, View.VISIBLE)
        ViewUtils.setViewVisibility(btnCompleteWork, View.GONE)
        ViewUtils.setViewVisibility(btnConfirmWork, View.GONE)
        ViewUtils.setViewVisibility(btnUndoConfirmWork, View.GONE)
        ViewUtils.setViewVisibility(btnPauseWork, View.GONE)
        ViewUtils.setViewVisibility(btnWorkOffline, View.GONE)
        ViewUtils.setViewVisibility(btnPendingTasks, View.GONE)
        ViewUtils.setViewVisibility(btnNewPendingTasks, View.GONE)
        ViewUtils.setViewVisibility(btnSendReport, View.GONE)
        ViewUtils.setViewVisibility(btnSignWork, View.GONE)
        ViewUtils.setViewVisibility(btnOtherCost, View.GONE)
        ViewUtils.setViewVisibility(btnAllBuildingElements, View.VISIBLE)
        ViewUtils.setViewVisibility(btnMoreInfo, View.VISIBLE)
        ViewUtils.setViewVisibility(btnGetResume, View.GONE)
        ViewUtils.setViewVisibility(btnObservation, View.VISIBLE)
        ViewUtils.setViewVisibility(btnUndoComplete, View.GONE)

        if (workTypeType == "SPECIAL") {
            ViewUtils.setViewVisibility(btnTaskList, View.GONE)
            ViewUtils.setViewVisibility(btnPendingTasks, View.VISIBLE)
            ViewUtils.setViewVisibility(btnAllBuildingElements, View.GONE)
            ViewUtils.setViewVisibility(btnMoreInfo, View.GONE)
        }
    }

    /**
     * Shared by RUNNING and PAUSED. The common block shows pause, complete, offline and progress
     * views, then the branch below adjusts them by state and by whether the event is a dummy.
     */
    fun active() {
        ViewUtils.setViewVisibility(btnResumeOrStartWork, View.GONE)
        ViewUtils.setViewVisibility(btnTaskList, View.GONE)
        ViewUtils.setViewVisibility(btnCompleteWork, View.VISIBLE)
        ViewUtils.setViewVisibility(btnConfirmWork, View.GONE)
        ViewUtils.setViewVisibility(btnUndoConfirmWork, View.GONE)
        ViewUtils.setViewVisibility(btnPauseWork, View.VISIBLE)
        ViewUtils.setViewVisibility(btnWorkOffline, View.VISIBLE)
        ViewUtils.setViewVisibility(btnPendingTasks, View.GONE)
        ViewUtils.setViewVisibility(btnNewPendingTasks, View.VISIBLE)
        ViewUtils.setViewVisibility(btnSendReport, View.GONE)
        ViewUtils.setViewVisibility(btnSignWork, View.GONE)
        ViewUtils.setViewVisibility(btnOtherCost, View.GONE)
        ViewUtils.setViewVisibility(btnAllBuildingElements, View.VISIBLE)
        ViewUtils.setViewVisibility(btnMoreInfo, View.VISIBLE)
        ViewUtils.setViewVisibility(btnGetResume, View.GONE)
        ViewUtils.setViewVisibility(btnObservation, View.VISIBLE)
        ViewUtils.setViewVisibility(btnUndoComplete, View.GONE)
        ViewUtils.setViewVisibility(offlineIndicator, View.VISIBLE)
        ViewUtils.setViewVisibility(pbar, View.VISIBLE)
        ViewUtils.setViewVisibility(pbarText, View.VISIBLE)
        ViewUtils.setViewVisibility(tvStatus, View.VISIBLE)
        ViewUtils.setViewVisibility(llReadNfcTags, View.VISIBLE)
        findViewById<TextView?>(R.id.tv_start_work)?.let {
            it.setText(ViewR.string.resume_work)
        }
        ViewUtils.setViewVisibility(btnPendingTasks, View.GONE)
        ViewUtils.setViewVisibility(btnNewPendingTasks, View.VISIBLE)
        findViewById<TextView?>(R.id.tv_pending_tasks_text)?.let {
            it.setText(ViewR.string.pending_tasks)
        }

        // Running dummy events relabel start as join and show forced complete and pause. A running
        // normal event hides start and shows pause.
        if (workState == "RUNNING") {
            val event = getEvent()

            if (event?.isDummy == true) {
                findViewById<TextView?>(R.id.tv_start_work)?.let {
                    it.setText(ViewR.string.join_work)
                }
                ViewUtils.setViewVisibility(btnResumeOrStartWork, View.VISIBLE)
                findViewById<TextView?>(R.id.complete_work_label)?.let {
                    it.setText(ViewR.string.force_complete_work)
                }
                ViewUtils.setViewVisibility(btnCompleteWork, View.VISIBLE)
                findViewById<TextView?>(R.id.pause_work_label)?.let {
                    it.setText(ViewR.string.force_pause_work)
                }
                ViewUtils.setViewVisibility(btnPauseWork, View.VISIBLE)
            } else {
                ViewUtils.setViewVisibility(btnResumeOrStartWork, View.GONE)
                ViewUtils.setViewVisibility(btnPauseWork, View.VISIBLE)
            }

            tvStatus.setTextColor(ContextCompat.getColor(getCurrentContext(), R.color.Green))
        } else {
            tvStatus.setTextColor(ContextCompat.getColor(getCurrentContext(), R.color.RedTime))
            ViewUtils.setViewVisibility(btnSendReport, View.VISIBLE)

            if (PreferenceService.marketActiveSignatures) {
                ViewUtils.setViewVisibility(btnSignWork, View.VISIBLE)

                if (workSigned == "SIGNED") {
                    ViewUtils.setViewVisibility(signedIndicator, View.VISIBLE)
                }
            }

            val event = getEvent()

            if (event?.isDummy == true) {
                findViewById<TextView?>(R.id.tv_start_work)?.let {
                    it.setText(ViewR.string.join_work)
                }
                ViewUtils.setViewVisibility(btnResumeOrStartWork, View.VISIBLE)
                findViewById<TextView?>(R.id.complete_work_label)?.let {
                    it.setText(ViewR.string.force_complete_work)
                }
                ViewUtils.setViewVisibility(btnCompleteWork, View.VISIBLE)
                ViewUtils.setViewVisibility(btnPauseWork, View.GONE)
            } else {
                ViewUtils.setViewVisibility(btnResumeOrStartWork, View.VISIBLE)
                ViewUtils.setViewVisibility(btnPauseWork, View.GONE)
            }
        }

        // SPECIAL works hide elements, more info, task list and offline, and show the files entry
        // instead.
        if (workTypeType == "SPECIAL") {
            ViewUtils.setViewVisibility(btnAllBuildingElements, View.GONE)
            ViewUtils.setViewVisibility(btnMoreInfo, View.GONE)
            ViewUtils.setViewVisibility(btnTaskList, View.GONE)
            ViewUtils.setViewVisibility(btnWorkOffline, View.GONE)
            ViewUtils.setViewVisibility(llWorkFiles, View.VISIBLE)
        }
    }

    /**
     * Finished work: shows report, summary, observations and undo-complete. Signatures follow the
     * market flag, and the signed mark appears only for a SIGNED work.
     */
    fun completed() {
        ViewUtils.setViewVisibility(btnResumeOrStartWork, View.GONE)
        ViewUtils.setViewVisibility(btnTaskList, View.GONE)
        ViewUtils.setViewVisibility(btnCompleteWork, View.GONE)
        ViewUtils.setViewVisibility(btnPauseWork, View.GONE)
        ViewUtils.setViewVisibility(btnWorkOffline, View.GONE)
        ViewUtils.setViewVisibility(btnPendingTasks, View.GONE)
        ViewUtils.setViewVisibility(btnNewPendingTasks, View.GONE)
        ViewUtils.setViewVisibility(btnSendReport, View.VISIBLE)
        ViewUtils.setViewVisibility(btnSignWork, View.GONE)
        ViewUtils.setViewVisibility(btnOtherCost, View.GONE)
        ViewUtils.setViewVisibility(btnAllBuildingElements, View.VISIBLE)
        ViewUtils.setViewVisibility(btnMoreInfo, View.VISIBLE)
        ViewUtils.setViewVisibility(btnGetResume, View.VISIBLE)
        ViewUtils.setViewVisibility(btnObservation, View.VISIBLE)
        ViewUtils.setViewVisibility(btnUndoComplete, View.VISIBLE)
        ViewUtils.setViewVisibility(offlineIndicator, View.VISIBLE)
        ViewUtils.setViewVisibility(pbar, View.VISIBLE)
        ViewUtils.setViewVisibility(pbarText, View.VISIBLE)
        findViewById<TextView?>(R.id.tv_more_info_label)?.let {
            it.setText(ViewR.string.more_info)
        }

        if (PreferenceService.marketActiveSignatures) {
            ViewUtils.setViewVisibility(btnSignWork, View.VISIBLE)

            if (workSigned == "SIGNED") {
                ViewUtils.setViewVisibility(signedIndicator, View.VISIBLE)
            }
        }

        if (workTypeType == "SPECIAL") {
            ViewUtils.setViewVisibility(btnAllBuildingElements, View.GONE)
            ViewUtils.setViewVisibility(btnMoreInfo, View.GONE)
        }

        val operatorAccount = PreferenceService.operatorAccount

        // Compares ignoring case, so "Admin" or "MANAGER" also match. btnConfirmWork is not set
        // elsewhere in this method, so this is the only change it gets here.
        if (operatorAccount.equals(
                "admin",
                true
            ) || operatorAccount.equals("manager", true)
        ) {
            ViewUtils.setViewVisibility(btnConfirmWork, View.GONE)
        }

        // Housekeeping works can never be reopened from this screen.
        if (workTypeType == "HOUSEKEEPING") {
            ViewUtils.setViewVisibility(btnUndoComplete, View.GONE)
        }
    }

    /**
     * Result of the GetEventJob queued in refresh. An error closes the screen after a toast.
     * Success redraws on the UI thread, and stopLoading runs in both cases.
     */
    @Subscribe
    fun onGetEventEvent(event: GetEventEvent) {
        if (event.isWithError) {
            toast(event.message)
            finish()
        } else {
            // The cast throws ClassCastException if the model is not an Event.
            val myEvent: Event = event.getModel() as Event

            runOnUiThread {
                updateEventInfo(myEvent)
            }
        }

        stopLoading()
    }

    /**
     * Replaces the current schedule work with the one carried by the event, clears any loading
     * state and reloads the screen before confirming with a toast.
     */
    @Subscribe
    fun onGoOfflineEvent(event: GoOfflineEvent?) {
        if (event == null) {
            return
        }

        val scheduleWork = event.getModel() as ScheduleWork
        resetAndStopLoadings()
        setScheduleWork(scheduleWork)
        onRefresh()

        toast(ViewR.string.download_work_offline_success)
    }

    /**
     * Only start and reopen are handled here. Pause, resume and complete are applied locally by
     * their set methods at the moment they are requested.
     */
    @Subscribe
    fun onChangeEventStateEvent(event: ChangeEventStateEvent) {
        val myEvent: Event = event.getModel() as Event
        val myAction: String? = event.state

        if (myAction.isNullOrEmpty()) {
            return
        }

        if (myAction == "start" || myAction == "reopen") {
            setChangeEventState(myEvent, myAction)
        }
    }

    /**
     * Finishes this activity and starts WorkMainActivity again with the same ids. The asset flow
     * id travels along, so the new screen can open the asset tasks. overridePendingTransition(0,
     * 0) suppresses the switch animation.
     */
    private fun renewFragment(
        event: Event,
        assetIdCalendarFlow: String? = null,
        openAssetTasks: Boolean = false,
    ) {
        val intent = Intent(app, WorkMainActivity::class.java)
        intent.putExtra("schedule_work_id", event.scheduleWorkId?.toString())
        intent.putExtra("event_id", event.eventId?.toString())
        intent.putExtra("EXTRA_ASSET_SCREEN_FLOW", assetIdCalendarFlow)
        intent.putExtra(EXTRA_GO_HOME_ON_BACK_NAVIGATION, assetIdCalendarFlow.isNotNullOrEmpty())
        intent.putExtra(EXTRA_OPEN_ASSET_TASKS, openAssetTasks)

        finish()
        getCurrentActivity().overridePendingTransition(0, 0)
        startActivityForResult(intent, 0)
    }

    /**
     * Posted to the UI thread because doChangeEventState shows toasts, changes views and starts an
     * activity.
     */
    private fun setChangeEventState(myEvent: Event, action: String) {
        runOnUiThread { doChangeEventState(myEvent, action, false) }
    }

    /**
     * Confirms the action with a toast, stores the event and its schedule work, and queues the
     * element list download for the work, the same job the offline button uses. It then sets
     * result 4 and relaunches the screen. A null event skips only the relaunch.
     */
    internal fun doChangeEventState(myEvent: Event?, action: String, openAssetTasks: Boolean) {
        val assetIdCalendarFlow = intent?.getStringExtra("EXTRA_ASSET_SCREEN_FLOW")

        when (action) {
            "start" -> {
                toast(ViewR.string.start_work_success)
            }

            "reopen" -> {
                toast(ViewR.string.return_to_active_success)
            }
        }

        setEvent(myEvent)
        val scheduleWork = myEvent?.scheduleWork
        setScheduleWork(scheduleWork)
        stopLoading()

        scheduleWorkId?.let { scheduleWorkId ->
            JobsService.addJob(GetScheduledWorkElementListJob(this, scheduleWorkId))
        }

        setResult(4)

        if (myEvent != null) {
            renewFragment(myEvent, assetIdCalendarFlow, openAssetTasks)
        }
    }

    /**
     * A dummy event needs the network and is sent as "start". Any other event is sent as "resume",
     * resumed locally at once, and redrawn without waiting for the server.
     */
    private fun setResumeEvent(event: Event?, token: String? = null) {
        if (event?.isDummy == true) {
            if (NetworkService.isOnline) {
                changeEventState("start", token)
                updateEventInfo(event)
            } else {
                toast(R.string.internet_required)
            }
        } else {
            changeEventState("resume", token)
            event?.resume()
            setEvent(event)
            scheduleWork = event?.scheduleWork
            stopLoading()
            toast(ViewR.string.resumed_work_success)
            updateEventInfo(event)
        }
    }

    /**
     * Needs the network. The listener is removed to block repeat taps, and the local Event row is
     * deleted. The rebuilt screen arrives through onChangeEventStateEvent with "start".
     */
    private fun setScheduledEvent(event: Event?, token: String? = null) {
        if (NetworkService.isOnline) {
            btnResumeOrStartWork.setOnClickListener(null)
            changeEventState("start", token)
            event?.deleteObject()
        } else {
            toast(R.string.internet_required)
        }
    }

    /**
     * Same steps as setScheduledEvent. It is reached from a RUNNING state, for example when
     * joining a dummy event.
     */
    private fun setRunningEvent(event: Event?, token: String? = null) {
        if (NetworkService.isOnline) {
            btnResumeOrStartWork.setOnClickListener(null)
            changeEventState("start", token)
            event?.deleteObject()
        } else {
            toast(R.string.internet_required)
        }
    }

    /**
     * Applied locally right after the request is queued. The screen does not wait for the job
     * before redrawing as paused.
     */
    private fun setPauseEvent(event: Event?) {
        changeEventState("pause")
        event?.pause()
        setEvent(event)
        scheduleWork = event?.scheduleWork
        stopLoading()
        toast(ViewR.string.paused_work_success)
        updateEventInfo(event)
    }

    /**
     * complete returns the resulting event. If it is still RUNNING or PAUSED, result 4 is set;
     * otherwise result 2. When online the screen is rebuilt, and when offline it is simply closed.
     */
    private fun setCompleteEvent(event: Event?) {
        changeEventState("complete")
        val newEvent = event?.complete()
        setEvent(event)
        scheduleWork = event?.scheduleWork
        stopLoading()
        toast(ViewR.string.completed_work_success)

        if (newEvent != null && (newEvent.status == "RUNNING" || newEvent.status == "PAUSED")) {
            setResult(4)
        } else {
            setResult(2)
        }

        if (NetworkService.isOnline) {
            event?.let { renewFragment(it) }
        } else {
            finish()
        }
    }

    /**
     * Needs the network. This disables undo-complete, sends "reopen" and deletes the local row.
     * The rebuild follows through onChangeEventStateEvent.
     */
    private fun setUndoCompleteEvent(event: Event?, token: String? = null) {
        if (NetworkService.isOnline) {
            btnUndoComplete.setOnClickListener(null)
            changeEventState("reopen", token)
            event?.deleteObject()
        } else {
            toast(R.string.internet_required)
        }
    }

    /**
     * Ignores every tap until the first full redraw. Any exception thrown by a branch is caught
     * and logged, so a failing action never crashes the screen.
     */
    override fun onClick(view: View) {
        if (!loadedEvent) {
            return
        }

        try {
            val currentActivity = getCurrentActivity()

            val event = getEvent()

            when (view) {
                // Both entries go through the same path. startOrResumeOrReopen chooses the real
                // action from workState, so undo-complete only reopens when the state is
                // COMPLETED.
                btnResumeOrStartWork,
                btnUndoComplete,
                -> event?.let { startOrResumeOrReopen(it) }

                // Dummy events ask for confirmation before pausing. Other events pause
                // immediately.
                btnPauseWork -> {
                    if (event?.isDummy == true) {
                        val alertDialogBuilder = AlertDialog.Builder(currentActivity)
                        alertDialogBuilder.setMessage(getString(ViewR.string.confirm_pause))
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.yes)
                            ) { _, _ -> setPauseEvent(event) }
                            .setNegativeButton(
                                getString(R.string.no)
                            ) { dialog, _ -> ContentUtils.dismissDialog(dialog) }
                        val alert = alertDialogBuilder.create()
                        ContentUtils.showDialog(alert)
                    } else {
                        setPauseEvent(event)
                    }
                }

                btnCompleteWork -> {
                    if (event?.isDummy == true) {
                        val alertDialogBuilder = AlertDialog.Builder(currentActivity)
                        alertDialogBuilder.setMessage(getString(ViewR.string.confirm_complete))
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.yes)
                            ) { _, _ -> setCompleteEvent(event) }
                            .setNegativeButton(
                                getString(R.string.no)
                            ) { dialog, _ -> ContentUtils.dismissDialog(dialog) }

                        val alert = alertDialogBuilder.create()
                        ContentUtils.showDialog(alert)
                    } else {
                        setCompleteEvent(event)
                    }
                }

                btnConfirmWork -> {
                    // Not handled
                }

                // The id extra is the text of tvScheduleWorkId, so it is whatever updateEventInfo
                // last put there.
                btnMoreInfo -> {
                    val intentMoreInfo = Intent(currentActivity, InfoListActivity::class.java)
                    intentMoreInfo.putExtra("info_type", "WORK_MORE_INFO")
                    intentMoreInfo.putExtra("internalTaskAction", "GET_WORK_INFO")
                    intentMoreInfo.putExtra(
                        "id",
                        tvScheduleWorkId.text.toString()
                    )
                    intentMoreInfo.putExtra("taskAction", "work_info")
                    intentMoreInfo.putExtra("type", "schedule_work")
                    startActivity(intentMoreInfo)
                }

                btnTaskList -> {
                    val intentTaskList = Intent(currentActivity, InfoListActivity::class.java)
                    intentTaskList.putExtra("info_type", "WORK_ASSETS_LIST")
                    intentTaskList.putExtra("internalTaskAction", "GET_WORK_TASK_LIST")
                    intentTaskList.putExtra(
                        "id",
                        tvScheduleWorkId.text.toString()
                    )
                    val work = getScheduleWork()
                    if (work?.isExternal == true) {
                        intentTaskList.putExtra("external", "true")
                    }
                    intentTaskList.putExtra("taskAction", "task_list")
                    intentTaskList.putExtra("type", "schedule_work")
                    startActivity(intentTaskList)
                }

                btnGetResume -> {
                    val intentGetResume = Intent(currentActivity, InfoListActivity::class.java)
                    intentGetResume.putExtra("info_type", "GET_WORK_RESUME")
                    intentGetResume.putExtra("internalTaskAction", "GET_WORK_RESUME")
                    intentGetResume.putExtra(
                        "id",
                        tvScheduleWorkId.text.toString()
                    )
                    intentGetResume.putExtra("taskAction", "get_completed_work_resume")
                    intentGetResume.putExtra("type", "schedule_work")
                    startActivity(intentGetResume)
                }

                btnAllBuildingElements -> {
                    val intentElementsBuild = Intent(currentActivity, InfoListActivity::class.java)
                    intentElementsBuild.putExtra(
                        "info_type",
                        "GET_SCHEDULE_BUILDING_ELEMENTS"
                    )
                    intentElementsBuild.putExtra(
                        "internalTaskAction",
                        "GET_SCHEDULE_BUILDING_ELEMENTS"
                    )
                    intentElementsBuild.putExtra(
                        "id",
                        tvScheduleWorkId.text.toString()
                    )
                    intentElementsBuild.putExtra(
                        "taskAction",
                        "get_work_building_all_elements_list"
                    )
                    intentElementsBuild.putExtra("type", "schedule_work")
                    startActivity(intentElementsBuild)
                }

                // SPECIAL works open SpecialWorkTaskListFragment in place, passing the state and
                // the dummy flag as strings. Other work types open the generic pending-task list.
                btnPendingTasks -> {
                    if (workTypeType == "SPECIAL") {
                        val bundle = HashMap<String, Any?>()
                        bundle["state"] = workState
                        event?.let { bundle["isdummy"] = it.isDummy.toString() }
                        changeFragment(SpecialWorkTaskListFragment(), bundle)
                    } else {
                        val intentPendingTasks = Intent(currentActivity, InfoListActivity::class.java)
                        intentPendingTasks.putExtra("info_type", "WORK_TASK_LIST")
                        intentPendingTasks.putExtra("internalTaskAction", "PENDING_TASKS")
                        intentPendingTasks.putExtra(
                            "id",
                            tvScheduleWorkId.text.toString()
                        )
                        intentPendingTasks.putExtra("taskAction", "get_active_work_pending_tasks")
                        intentPendingTasks.putExtra("type", "schedule_work")
                        startActivity(intentPendingTasks)
                    }
                }

                btnNewPendingTasks -> {
                    if (workTypeType == "SPECIAL") {
                        val bundle = HashMap<String, Any?>()
                        bundle["state"] = workState
                        event?.let { bundle["isdummy"] = it.isDummy.toString() }
                        changeFragment(SpecialWorkTaskListFragment(), bundle)
                    } else {
                        // A null context or scheduleWorkId throws here, and the outer catch logs
                        // it.
                        activity.startActivity(
                            WorkTaskListActivity.buildIntent(
                                context = context!!,
                                workId = scheduleWorkId!!.toLong(),
                            )

                        )
                    }
                }

                // Runs an HTTP request through TaskFragment to fetch the work's responsibles. It
                // targets this fragment with request code 0, which onActivityResult routes to
                // onTaskFinished.
                btnSendReport -> {
                    val taskFragment = TaskFragment()
                    val bundle = Bundle()
                    bundle.putString("URI", NetworkService.apiAndroid + "work.php")
                    scheduleWorkId?.let { bundle.putString("schedule_work_id", it.toString()) }
                    bundle.putString("entity_id", PreferenceService.entityId)
                    bundle.putString("operator_id", PreferenceService.operatorId)
                    bundle.putString("session_id", PreferenceService.sessionId)
                    bundle.putString("action", "get_work_responsibles")
                    bundle.putString("TASK_ACTION", "GET_WORK_RESPONSIBLES")
                    bundle.putString(
                        "DIALOG_TEXT",
                        getString(ViewR.string.obtaining_responsible_list)
                    )
                    bundle.putInt("EXTRA_HTTP_VERB", 2)
                    taskFragment.arguments = bundle
                    taskFragment.setTask(HttpRequest())
                    taskFragment.setTargetFragment(this, 0)
                    taskFragment.show(mFM!!, BaseWorkFragment.TASK_FRAGMENT_TAG)
                }

                btnOtherCost -> {
                    val intentOtherCost = Intent(app, OtherCostListActivity::class.java)
                    intentOtherCost.putExtra("object", "schedule_work")
                    startActivityForResult(intentOtherCost, 0)
                }

                btnObservation -> {
                    val intentObservations = Intent(app, WorkObservationActivity::class.java)
                    intentObservations.putExtra("object", "schedule_work")
                    intentObservations.putExtra(
                        "schedule_work_id",
                        scheduleWorkId?.toString()
                    )
                    startActivityForResult(intentObservations, 0)
                }

                btnWorkOffline -> {
                    scheduleWorkId?.let {
                        JobsService.addJob(
                            GetScheduledWorkElementListJob(
                                this,
                                it
                            )
                        )
                    }
                }

                // An already signed work asks before opening a new signature. Otherwise the
                // signature screen opens directly.
                btnSignWork -> {
                    val work = getScheduleWork()

                    if (work?.signatureStatus == "SIGNED") {
                        val alertDialogBuilder = AlertDialog.Builder(currentActivity)
                        alertDialogBuilder.setMessage(getString(ViewR.string.work_already_signed_sign_again))
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.yes)
                            ) { dialog, _ ->
                                val i = Intent(app, SignActivity::class.java)
                                i.putExtra("source", "SCHEDULE_WORK")
                                startActivityForResult(i, 0)
                                ContentUtils.dismissDialog(dialog)
                            }
                            .setNegativeButton(
                                getString(R.string.no)
                            ) { dialog, _ -> ContentUtils.dismissDialog(dialog) }
                        val alert = alertDialogBuilder.create()
                        ContentUtils.showDialog(alert)
                    } else {
                        val i = Intent(app, SignActivity::class.java)
                        i.putExtra("source", "SCHEDULE_WORK")
                        startActivityForResult(i, 0)
                    }
                }

                llReadNfcTags -> {
                    changeFragment(WorkReadNfcFragment())
                }

                // Ids are converted to Long, and null is passed through when absent.
                btnMoreEvents -> {
                    startActivity(
                        EventLogActivity.buildIntent(
                            context = activity,
                            scheduledWorkId = scheduleWorkId?.toLong(),
                            failureId = event?.failureId?.toLong(),
                        )
                    )
                }

                llRequests -> {
                    val i = Intent(app, RequestListActivity::class.java)
                    i.putExtra("source", "SCHEDULE_WORK")
                    scheduleWorkId?.let { i.putExtra("id", it.toString()) }
                    startActivityForResult(i, 0)
                }
            }
        } catch (throwable: Throwable) {
            Log.e(TAG, "Unable to perform click.", throwable)
        }
    }

    /**
     * The gatekeeper step applies only when the feature is on, the event has a gatekeeperId and no
     * token is held yet. It needs the network, and its result re-enters here with a token, so this
     * branch is skipped on that second call. Otherwise the action follows workState, and an
     * unlisted state does nothing.
     */
    private fun startOrResumeOrReopen(
        event: Event,
        token: String? = null,
    ) {
        when {
            hasFeature(Feature.GATEKEEPER) && event.gatekeeperId != null && token == null -> {
                if (NetworkService.isOnline) {
                    startActivityForResult(
                        GatekeeperActivity.buildIntent(
                            context = getCurrentContext(),
                            gatekeeperId = event.gatekeeperId!!,
                            scheduledWorkId = event.scheduleWorkId!!.toLong(),
                        ),
                        GATEKEEPER_CODE
                    )
                } else {
                    toast(R.string.internet_required)
                }
            }

            else -> {
                when (workState) {
                    "RUNNING" -> {
                        setRunningEvent(event, token)
                    }

                    "PAUSED" -> {
                        setResumeEvent(event, token)
                    }

                    "SCHEDULED" -> {
                        setScheduledEvent(event, token)
                    }

                    "COMPLETED" -> {
                        setUndoCompleteEvent(event, token)
                    }
                }
            }
        }
    }

    /**
     * Handles HTTP task results. No extras means an immediate return, a 401 is only logged, and
     * any other non-200 code shows a connection error. Thrown errors reach onActivityResult, which
     * shows an error dialog.
     */
    @Throws(Throwable::class)
    fun onTaskFinished(httpResponse: Intent?) {
        val taskBundle: Bundle? = httpResponse?.extras ?: return
        val result: String? = taskBundle!!.getString("HTTP_RESULT")
        val task: String? = taskBundle.getString("TASK_ACTION")
        val code: Int = taskBundle.getInt("HTTP_CODE")

        if (code == 401) {
            Log.v(TAG, "Code 401")
        } else if (code != 200) {
            toast(ViewR.string.error_connection)
        } else if (task == "GET_WORK_RESPONSIBLES") {
            val workName: TextView? = findViewById(R.id.tv_work_name)
            val workId: TextView? = findViewById(R.id.tv_work_id)
            val scheduledWorkId: TextView? = findViewById(R.id.tv_scheduledwork_id)
            val workClient: TextView? = findViewById(R.id.tv_work_client)
            val workLocal: TextView? = findViewById(R.id.tv_work_local)

            val wi: String = ViewUtils.getTextViewString(scheduledWorkId)
            val wn: String = ViewUtils.getTextViewString(workName)
            // The description always contains its separators and prefixes, so it is never empty.
            // Only the id or the name can trigger the exception below.
            val wd: String = ViewUtils.getTextViewString(workClient) + "\n" +
                    ViewUtils.getTextViewString(workLocal) + "\n" +
                    getString(ViewR.string.work) + ": " + ViewUtils.getTextViewString(workId) + "\n" +
                    getString(ViewR.string.occurrence) + ": " + ViewUtils.getTextViewString(
                scheduledWorkId
            )

            if (wi.isEmpty() || wn.isEmpty() || wd.isEmpty()) {
                throw Throwable("Invalid parameters.")
            }

            val work = getScheduleWork()
            // SPECIAL and AUDIT get their own report types. Every other type, including a null
            // work, uses COMPLETED_WORK.
            val type = when (work?.type) {
                "SPECIAL" -> ReportType.COMPLETED_SPECIAL_WORK
                "AUDIT" -> ReportType.COMPLETED_AUDIT_WORK
                else -> {
                    ReportType.COMPLETED_WORK
                }
            }

            val activity = getCurrentContext()
            startActivity(SendReportActivity.buildIntent(activity, wi, wn, wd, result ?: "", type))
        } else if (task == "SEND_REPORT") {
            toast(ViewR.string.sent_mail_success)
        }
    }

    /**
     * Activity.RESULT_OK is -1, so a result code of 1 only produces the success toast and never
     * reaches the request-code branches below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1) {
            toast(ViewR.string.operation_success)
        }

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    try {
                        onTaskFinished(data)
                    } catch (throwable: Throwable) {
                        Log.e(TAG, "Unable to inform activity.", throwable)
                        showErrorFeedback(
                            getCurrentContext(),
                            getString(ViewR.string.error),
                            getString(R.string.task_error_description),
                        )
                    }
                }

                // Resumes the interrupted action, but only when both an event and a non-empty
                // gatekeeper token are present.
                GATEKEEPER_CODE -> {
                    val event = getEvent()
                    val token = data?.getStringExtra("EXTRA_GATEKEEPER_TOKEN")

                    if (event != null && token.isNotNullOrEmpty()) {
                        startOrResumeOrReopen(event, token)
                    }
                }
            }
        }
    }

    /**
     * Uses the base class's eventId. Nothing is queued when it is null, and the gatekeeper token,
     * if any, travels with the job.
     */
    private fun changeEventState(action: String, token: String? = null) {
        eventId?.let { JobsService.addJob(ChangeEventStateJob(this, it, action, token)) }
    }
}
