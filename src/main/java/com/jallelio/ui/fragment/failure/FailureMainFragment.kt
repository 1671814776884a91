/*
 * Shows one failure and its scheduled visit as a screen of action rows, and turns taps on those
 * rows into queued jobs or child screens. onViewCreated reads the failure id and related values
 * from intent extras. refresh then reads the failure from the local database and queues a single
 * GetFailureJob. Database reads and the failure handlers below pass each result through postUpdate
 * into updateFailureInfo, which stores the failure and recomputes which rows are visible.
 * checkScheduleWorkWorkFlow resolves the visit Event and picks the visit rows from its status. The
 * fields failure, event, eventId and failureEventId are written by these updates and read by
 * onClick, which ignores taps until the first update has hidden the loading placeholder.
 */
package com.jallelio.ui.fragment.failure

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
import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.FailuresMigrations
import com.jallelio.database.migrations.model.EventMigrations
import com.jallelio.database.model.Event
import com.jallelio.database.model.Event_Table
import com.jallelio.database.model.Failure
import com.jallelio.database.model.FailureEvent
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.query.FailureQuery
import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.feature.hasFeature
import com.jallelio.event.element.GetElementEvent
import com.jallelio.event.event.ChangeEventStateEvent
import com.jallelio.event.failure.ChangeFailureStateEvent
import com.jallelio.event.failure.GetFailureEvent
import com.jallelio.eventlog.EventLogActivity
import com.jallelio.job.JobsService
import com.jallelio.job.element.GetElementJob
import com.jallelio.job.event.ChangeEventStateJob
import com.jallelio.job.failure.ChangeFailureStateJob
import com.jallelio.job.failure.GetFailureJob
import com.jallelio.location.share.LocationInteractionController
import com.jallelio.report.data.ReportType
import com.jallelio.report.view.SendReportActivity
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.lang.ParsingUtils
import com.jallelio.support.time.TimeService
import com.jallelio.ui.activity.InfoListActivity
import com.jallelio.ui.activity.SignActivity
import com.jallelio.ui.activity.costs.OtherCostListActivity
import com.jallelio.ui.activity.element.ElementFailureTasksActivity
import com.jallelio.ui.activity.failure.FailureAddElementActivity
import com.jallelio.ui.activity.failure.FailureMessagesActivity
import com.jallelio.ui.activity.failure.FailureResponsiblesActivity
import com.jallelio.ui.activity.failure.FailureStopActivity
import com.jallelio.ui.activity.media.FileListActivity
import com.jallelio.ui.activity.observation.FailureObservationActivity
import com.jallelio.ui.activity.request.RequestListActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.failure.FailurePauseStopActivity
import com.jallelio.view.feature.gatekeeper.GatekeeperActivity
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import jallelio.activity.BR
import jallelio.activity.R
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.koin.java.KoinJavaComponent
import com.jallelio.view.R as ViewR

/**
 * Tag passed to every Log call in this file, including the warning logged on each view creation.
 */
private const val TAG = "FailureMainFragment"

/**
 * Request code for the gatekeeper screen. onActivityResult tells it apart from request code 0,
 * which every other child screen here uses, so it must stay different from 0.
 */
private const val GATEKEEPER_CODE = 86

/**
 * Implements View.OnClickListener so that one onClick method serves every action row. Each row
 * registers this fragment as its listener in onViewCreated.
 */
class FailureMainFragment : BaseFragment<BaseModel>(), View.OnClickListener {

    /**
     * Holds the "source" extra. The value "main" turns on element loading in onViewCreated and
     * updateFailureInfo, and clearing of PreferenceService.elementId in onDestroy.
     */
    private var source: String? = null
    /**
     * Callback parked by startOrResumeOrReopen while the gatekeeper screen is open.
     * onActivityResult hands it back once a token arrives.
     */
    private var gatekeeper: (() -> Unit)? = null
    /**
     * Last failure passed to updateFailureInfo. It stays null until the first update, and refresh
     * uses that null to choose between closing and ignoring a missing database row.
     */
    private var failure: Failure? = null
    /**
     * Starts as the parsed "failure_id" extra. Each updateFailureInfo call overwrites it with
     * result.failureId.
     */
    private var failureId: Int? = null
    /**
     * Element id kept as a string. It can hold the literal text "null", so the checks below
     * compare against "", "null" and null separately.
     */
    private var elementId: String? = null
    /**
     * Visit event id as a string, used for intent extras and for null checks that pick a code
     * path. eventIdInt parses it on demand. checkScheduleWorkWorkFlow and onChangeEventStateEvent
     * rewrite it from the loaded Event.
     */
    private var eventId: String? = null
    /**
     * Set once a GetElementJob has been queued from the "main" source. It keeps updateFailureInfo
     * from queuing a second one after onViewCreated already did.
     */
    private var visited: Boolean = false
    /**
     * Makes refresh queue the remote GetFailureJob at most once per fragment instance, however
     * often refresh runs.
     */
    private var alreadyLoaded: Boolean = false
    /**
     * Gate for onClick. It becomes true only when updateFailureInfo finds and hides the loading
     * placeholder.
     */
    private var loadedElement = false
    private var type: String? = null
    /**
     * Copy of the failure's signature status. Rows compare it with "SIGNED" to show the signed
     * indicator.
     */
    private var signed: String? = null
    /**
     * localId, parentLocalId and localCode are filled from the failure and forwarded as extras to
     * FailureAddElementActivity.
     */
    private var localId: String? = null
    private var parentLocalId: String? = null
    private var localCode: String? = null
    /**
     * problem, client and description are filled by updateFailureInfo and only read by
     * onTaskFinished to build the report text.
     */
    private var problem: String? = null
    private var client: String? = null
    private var description: String? = null
    private var scheduleWorkId: String? = null
    /**
     * Failure event id used by the exit row. checkScheduleWorkWorkFlow sets it only when the event
     * has no scheduleWorkId, and clears it in every other case.
     */
    private var failureEventId: Int? = null
    /**
     * Visit event whose status drives the visit rows. It is loaded by checkScheduleWorkWorkFlow or
     * the forced legacy path, and replaced by onChangeEventStateEvent.
     */
    private var event: Event? = null

    /**
     * Created lazily, so the controller is first built when updateFailureInfo sets up the location
     * block.
     */
    private val locationInteractionController by lazy(LocationInteractionControllerProvider(this))
    /**
     * Injected through Koin and handed to the failure migration in postUpdate.
     */
    private val repositoryManager: RepositoryManager by KoinJavaComponent.inject<RepositoryManager>(RepositoryManager::class.java)

    /**
     * Recomputed on every read from the current eventId, so it follows later changes to that
     * field. It is the default event id for changeEventState.
     */
    private val eventIdInt: Int?
        get() = ParsingUtils.stringToInt(eventId)

    /**
     * Views bound in onViewCreated. Reading any lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var slaBar: ProgressBar
    lateinit var signedIndicator: ImageView

    lateinit var llStartFailure: LinearLayout
    lateinit var llStopFailure: LinearLayout
    lateinit var llResumeFailure: LinearLayout
    lateinit var llApproveAndStartFailure: LinearLayout
    lateinit var llApproveFailure: LinearLayout
    lateinit var llTasks: LinearLayout
    lateinit var llMessages: LinearLayout
    lateinit var llMoreInfo: LinearLayout
    lateinit var llAddElement: LinearLayout
    lateinit var llResponsibles: LinearLayout
    lateinit var llSendReport: LinearLayout
    lateinit var btnSignFailure: LinearLayout
    lateinit var llRequests: LinearLayout
    lateinit var llReopenFailure: LinearLayout
    lateinit var llExitFailure: LinearLayout
    lateinit var llJoinFailure: LinearLayout
    lateinit var llMoreEvents: LinearLayout
    lateinit var llFailureFiles: LinearLayout
    lateinit var btnObservation: LinearLayout
    lateinit var llFailureOtherCosts: LinearLayout
    lateinit var llPauseVisit: LinearLayout
    lateinit var llUnpauseVisit: LinearLayout
    lateinit var llRestartVisit: LinearLayout
    lateinit var llStartVisit: LinearLayout
    lateinit var llEndVisit: LinearLayout

    init {
        // The layout resource is assigned at construction, before any lifecycle callback runs.
        layout = R.layout.failure_main_fragment
    }

    /**
     * Binds the views, reads the launch extras, registers the click listener and, on request,
     * starts the legacy visit flow. An unparsable failure id closes the screen before any listener
     * is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llStartFailure = view.findViewById(R.id.ll_failure_main_start_failure)
        llStopFailure = view.findViewById(R.id.ll_failure_main_stop_failure)
        llResumeFailure = view.findViewById(R.id.ll_failure_main_resume_failure)
        llApproveAndStartFailure = view.findViewById(R.id.ll_failure_main_approve_and_start)
        llApproveFailure = view.findViewById(R.id.ll_failure_main_approve)
        llTasks = view.findViewById(R.id.ll_failure_main_element_tasks)
        llMessages = view.findViewById(R.id.ll_failure_main_messages)
        llMoreInfo = view.findViewById(R.id.ll_failure_main_more_details)
        llAddElement = view.findViewById(R.id.ll_failure_main_add_element)
        llResponsibles = view.findViewById(R.id.ll_failure_main_responsibles)
        llSendReport = view.findViewById(R.id.ll_failure_send_report)
        llFailureOtherCosts = view.findViewById(R.id.ll_failure_main_other_costs)
        btnSignFailure = view.findViewById(R.id.ll_signature)
        llStartVisit = view.findViewById(R.id.ll_failure_start_visit)
        llEndVisit = view.findViewById(R.id.ll_failure_end_visit)
        llRestartVisit = view.findViewById(R.id.ll_failure_undo_complete)
        llReopenFailure = view.findViewById(R.id.ll_failure_uncomplete)
        llPauseVisit = view.findViewById(R.id.ll_failure_pause_visit)
        llUnpauseVisit = view.findViewById(R.id.ll_failure_unpause_visit)
        llFailureFiles = view.findViewById(R.id.ll_failure_main_files)
        llMoreEvents = view.findViewById(R.id.ll_more_events)
        signedIndicator = view.findViewById(R.id.signed_indicator)
        llRequests = view.findViewById(R.id.ll_failure_main_requests)
        llExitFailure = view.findViewById(R.id.ll_failure_exit_failure)
        llJoinFailure = view.findViewById(R.id.ll_failure_join_failure)
        slaBar = view.findViewById(R.id.sla_bar)
        btnObservation = view.findViewById(R.id.ll_failure_main_observation)

        Log.e(TAG, "Using legacy fragment!")

        // All launch parameters come from string extras on the host intent. A missing extra leaves
        // the field null.
        source = intent.getStringExtra("source")
        // A non-numeric "failure_id" makes toInt throw, so the screen finishes and returns early.
        // A missing extra gives null without finishing.
        failureId = try {
            intent.getStringExtra("failure_id")?.toInt()
        } catch (e: Throwable) {
            finish()
            return
        }

        elementId = intent.getStringExtra("element_id")
        scheduleWorkId = intent.getStringExtra("schedule_work_id")
        eventId = intent.getStringExtra("event_id")
        type = intent.getStringExtra("type")

        // The element is fetched up front only when the screen comes from "main" with a usable
        // element id. For example, "42" queues GetElementJob(this, 42, true) and marks visited so
        // updateFailureInfo does not queue it again.
        if (source == "main" && elementId.isNullOrBlank().not() && elementId != "null") {
            confirmBack = true
            visited = true
            elementId?.let { JobsService.addJob(GetElementJob(this, it.toInt(), true)) }

            // Stored globally so other screens can read the element id. onDestroy resets it for
            // the "main" source.
            PreferenceService.elementId = elementId
        }
        // The title is the localized failure label followed by the id, for example "#123".
        setTitle("${getString(ViewR.string.failure)} #$failureId")
        // Failure id published to PreferenceService as a string. A null id clears it.
        PreferenceService.failureId = failureId?.toString()

        // Every action row shares this fragment as its listener. onClick tells the rows apart by
        // view identity.
        llStartFailure.setOnClickListener(this)
        llMoreEvents.setOnClickListener(this)
        llResumeFailure.setOnClickListener(this)
        llApproveAndStartFailure.setOnClickListener(this)
        llApproveFailure.setOnClickListener(this)
        llTasks.setOnClickListener(this)
        llMessages.setOnClickListener(this)
        llMoreInfo.setOnClickListener(this)
        llAddElement.setOnClickListener(this)
        llResponsibles.setOnClickListener(this)
        llSendReport.setOnClickListener(this)
        btnSignFailure.setOnClickListener(this)
        btnObservation.setOnClickListener(this)
        llStartVisit.setOnClickListener(this)
        llEndVisit.setOnClickListener(this)
        llRestartVisit.setOnClickListener(this)
        llPauseVisit.setOnClickListener(this)
        llUnpauseVisit.setOnClickListener(this)
        llRequests.setOnClickListener(this)
        llReopenFailure.setOnClickListener(this)
        llExitFailure.setOnClickListener(this)
        llJoinFailure.setOnClickListener(this)
        llStopFailure.setOnClickListener(this)
        llFailureFiles.setOnClickListener(this)
        llFailureOtherCosts.setOnClickListener(this)

        // Costs row visibility follows the market flag. updateFailureInfo applies the same rule
        // again, and a confirmed failure hides the row afterwards.
        if (PreferenceService.marketActiveCosts) {
            llFailureOtherCosts.visibility = View.VISIBLE
        } else {
            llFailureOtherCosts.visibility = View.GONE
        }

        // Requests row visibility is set only here from the market flag. Later, only a confirmed
        // failure hides it.
        if (PreferenceService.marketActiveRequests) {
            llRequests.visibility = View.VISIBLE
        } else {
            llRequests.visibility = View.GONE
        }

        // When the launcher asks for it, the visit is started without waiting for the normal
        // refresh flow.
        if (intent.getBooleanExtra("force_legacy_visit_action", false)) {
            // Loads the event (migrating it from the repository if needed) and starts the visit right away
            Executor.doAsync {
                // Runs inside Executor.doAsync. The row must match the operator, the entity and
                // the event id. A non-numeric eventId becomes null through toIntOrNull.
                event = Select()
                    .from(Event::class.java)
                    .where(Event_Table.owner_operator_id.`is`(operatorId))
                    .and(Event_Table.owner_entity_id.`is`(entityId))
                    .and(Event_Table.event_id.`is`(eventId?.toIntOrNull()))
                    .querySingle()
                // No local row, so the failure event is looked up by remote id in the repository
                // and converted to a legacy Event.
                if (event == null) {
                    val manager: RepositoryManager = KoinJavaComponent.get(RepositoryManager::class.java)
                    val model = eventId?.let { id -> manager.failureEvent.getByRemoteId(id) }
                    if (model != null) {
                        event = EventMigrations.getLegacyFailureEvent(
                            PreferenceService.entityId,
                            manager,
                            model
                        )
                        // The converted event is saved so later database queries in
                        // checkScheduleWorkWorkFlow find it.
                        event?.saveIfNotSaved()
                    }
                }
                // If neither source yields an event, nothing is started.
                event?.let { startVisit(it) }
            }
        }
    }

    /**
     * Shows the failure from the local database and triggers one remote fetch. The first call
     * closes the screen if the row is missing. Later calls show the cached object first and then
     * any fresher row.
     */
    override fun refresh() {
        super.refresh()
        // No failure shown yet. A missing database row means there is nothing to display, so the
        // screen shows an error and closes.
        if (failure == null) {
            FailureQuery.getAsync(failureId, QueryTransaction.QueryResultSingleCallback<Failure> { _, result ->
                if (result != null) {
                    postUpdate(result)
                } else {
                    toast(ViewR.string.error_try_again)
                    finish()
                }
            })
        } else {
            // The in-memory failure is redrawn immediately. The re-read only replaces it when a
            // row exists, and a missing row is ignored.
            postUpdate(failure)
            FailureQuery.getAsync(failureId, QueryTransaction.QueryResultSingleCallback<Failure> { _, result ->
                if (result != null) {
                    postUpdate(result)
                }
            })
        }

        // The remote fetch runs once. It sets the loading flag and alreadyLoaded so repeated
        // refresh calls do not queue duplicate jobs.
        if (!loading && !alreadyLoaded) {
            loading = true
            failureId?.let { JobsService.addJob(GetFailureJob(this, it)) }
            alreadyLoaded = true
        }
    }

    /**
     * Reacts to GetElementEvent by calling stopLoading only. The element payload is not read here.
     */
    @Subscribe
    fun onGetElementEvent(event: GetElementEvent) {
        stopLoading()
    }

    @Subscribe
    fun onGetFailureEvent(event: GetFailureEvent) {
        // The handler posts its work through runOnUiThread. An error shows the message and closes
        // the screen. Success casts the model to Failure and redraws.
        runOnUiThread {
            if (event.isWithError) {
                toast(event.message)
                finish()
            } else {
                postUpdate(event.model as Failure)
                stopLoading()
            }
        }
    }

    @Subscribe
    fun onChangeEventStateEvent(event: ChangeEventStateEvent) {
        runOnUiThread {
            if (event.isWithError) {
                toast(event.message)
                finish()
            } else {
                // Keeps the returned event and its id as a string, then queues GetFailureJob so
                // the rows reflect the new visit status. This is also how restart-visit gets its
                // redraw.
                this.event = event.model as Event?
                eventId = (event.model as Event).eventId?.toString()
                failureId?.let { JobsService.addJob(GetFailureJob(this, it)) }
                stopLoading()
            }
        }
    }

    /**
     * Handles ChangeFailureStateEvent. An error shows the message but keeps the screen open.
     * Success shows a toast only for "start", "resume" and "reopen", so "approve" redraws
     * silently.
     */
    @Subscribe
    fun onChangeFailureStateEvent(event: ChangeFailureStateEvent) {
        runOnUiThread {
            val failureAction = event.action

            stopLoading()

            if (event.isWithError) {
                toast(event.message)
                stopLoading()
            } else {
                val result = event.model as Failure

                failureAction?.let { action ->
                    when (action) {
                        "start" -> {
                            toast(ViewR.string.failure_started_success)
                        }
                        "resume" -> {
                            toast(ViewR.string.failure_resumed_success)
                        }
                        "reopen" -> {
                            toast(ViewR.string.failure_reopened_success)
                        }
                    }
                }
                postUpdate(result)
                stopLoading()
            }
        }
    }

    /**
     * Dispatches every row tap. Actions either queue a job, open a child screen with request code
     * 0, or go through the gatekeeper flow. Results come back through onActivityResult and the
     * event handlers.
     */
    override fun onClick(v: View) {
        // Taps are ignored until updateFailureInfo has hidden the loading placeholder, so every
        // action sees a loaded failure.
        if (!loadedElement) return
        val context = currentContext

        when (v) {
            // Start, approve-and-start and join all request "start" with event checking. That may
            // offer to start a planned visit instead.
            llStartFailure, llApproveAndStartFailure, llJoinFailure -> changeState("start", true)

            llResumeFailure -> changeState("resume", true)

            // Approve and reopen change the failure state directly and skip the planned-visit
            // prompt.
            llApproveFailure -> changeState("approve", false)

            llReopenFailure -> changeState("reopen", false)

            // Exit needs failureEventId, which is set only for an event without a scheduleWorkId.
            // A failure with isAlone() true opens the pause/stop screen; otherwise that event is
            // completed.
            llExitFailure -> {
                val eventId = this.failureEventId
                if (eventId != null) {
                    if (failure?.isAlone() == true) openFailurePauseStopActivity()
                    else changeEventState("complete", eventId = eventId)
                }
            }

            // Child screens opened with request code 0. A RESULT_OK reply goes to onTaskFinished,
            // which returns early unless the reply carries HTTP extras.
            llTasks -> {
                val intent = Intent(context, ElementFailureTasksActivity::class.java)
                intent.putExtra("failure_id", this.failureId?.toString())
                startActivityForResult(intent, 0)
            }

            llMessages -> {
                val intent = Intent(context, FailureMessagesActivity::class.java)
                intent.putExtra("failure_id", this.failureId?.toString())
                startActivityForResult(intent, 0)
            }

            llResponsibles -> {
                val intent = Intent(context, FailureResponsiblesActivity::class.java)
                intent.putExtra("failure_id", this.failureId?.toString())
                startActivityForResult(intent, 0)
            }

            llAddElement -> {
                val intent = Intent(context, FailureAddElementActivity::class.java)
                intent.putExtra("failure_id", this.failureId?.toString())
                intent.putExtra("local_id", localId)
                intent.putExtra("parent_local_id", parentLocalId)
                intent.putExtra("local_code", localCode)
                startActivityForResult(intent, 0)
            }

            llMoreInfo -> {
                val intent = Intent(context, InfoListActivity::class.java)
                intent.putExtra("info_type", "FAILURE_MORE_INFO")
                intent.putExtra("internalTaskAction", "MORE_INFO")
                intent.putExtra("id", this.failureId?.toString())
                intent.putExtra("taskAction", "get_failure_more_info")
                intent.putExtra("type", "failure")
                // Tells the info screen whether the failure is in the COMPLETED state.
                intent.putExtra("failure_state_completed", failure?.state == "COMPLETED")
                startActivity(intent)
            }

            llStopFailure -> openFailurePauseStopActivity()

            // Only the object type is passed as an extra, with no failure id.
            llFailureFiles -> {
                val intent = Intent(context, FileListActivity::class.java)
                intent.putExtra("object", "failure")
                startActivityForResult(intent, 0)
            }

            llFailureOtherCosts -> {
                val intent = Intent(context, OtherCostListActivity::class.java)
                intent.putExtra("object", "failure")
                startActivityForResult(intent, 0)
            }

            // The observation screen opens only when the failure has a roomId. Otherwise the tap
            // does nothing.
            btnObservation -> {
                val locationId = failure?.roomId
                if (locationId != null) {
                    startActivityForResult(FailureObservationActivity.buildIntent(activity, locationId), 0)
                }
            }

            llRequests -> {
                val intent = Intent(context, RequestListActivity::class.java)
                intent.putExtra("source", "FAILURE")
                intent.putExtra("id", this.failureId?.toString())
                startActivityForResult(intent, 0)
            }

            // Fetches the failure contacts through a TaskFragment running an HttpRequest. Its
            // TASK_ACTION value matches the branch in onTaskFinished that opens the report screen.
            llSendReport -> {
                val taskFragment = TaskFragment()
                val args = Bundle()
                args.putString("URI", NetworkService.apiAndroid + "work.php")
                args.putString("failure_id", this.failureId?.toString())
                args.putString("entity_id", PreferenceService.entityId)
                args.putString("operator_id", PreferenceService.operatorId)
                args.putString("session_id", PreferenceService.sessionId)
                args.putString("action", "get_failure_contacts")
                args.putString("TASK_ACTION", "GET_FAILURE_RESPONSIBLES")
                args.putString("DIALOG_TEXT", getString(ViewR.string.obtaining_responsible_list))
                args.putInt("EXTRA_HTTP_VERB", 2)
                taskFragment.arguments = args
                taskFragment.setTask(HttpRequest())

                // Target request code 0 is the code that onActivityResult routes to onTaskFinished
                // when the result is RESULT_OK.
                taskFragment.setTargetFragment(this, 0)
                taskFragment.show(mFM, BaseFragment.TASK_FRAGMENT_TAG)
            }

            btnSignFailure -> {
                // An already signed failure asks for confirmation before opening SignActivity
                // again. Any other status opens it directly.
                val signatureStatus = failure?.signatureStatus

                if (signatureStatus != null && signatureStatus == "SIGNED") {
                    val builder = AlertDialog.Builder(context)
                    builder
                        .setMessage(getString(ViewR.string.failure_already_signed_sign_again))
                        .setCancelable(false)
                        .setPositiveButton(
                            getString(R.string.yes)
                        ) { di, _ ->
                            val intent = Intent(app, SignActivity::class.java)
                            intent.putExtra("source", "FAILURE")
                            startActivityForResult(intent, 0)
                            ContentUtils.dismissDialog(di)
                        }
                        .setNegativeButton(
                            getString(R.string.no)
                        ) { _, _ -> }
                    ContentUtils.showDialog(builder.create())
                } else {
                    val intent = Intent(context, SignActivity::class.java)
                    intent.putExtra("source", "FAILURE")
                    startActivityForResult(intent, 0)
                }
            }

            // Starting a visit needs a loaded event. startVisit then checks the status and the
            // gatekeeper.
            llStartVisit -> {
                event?.let { startVisit(it) }
            }

            // Ends the visit, but only while an eventId is known and the device is online.
            // stopLoading is called before the online check.
            llEndVisit -> {
                if (eventId != null) {
                    stopLoading()
                    if (!NetworkService.isOnline) {
                        Toast.show(currentContext, R.string.internet_required)
                        return
                    }

                    // A failure that is alone with no further scheduled tasks goes to the
                    // pause/stop screen instead of simply completing the visit.
                    if (failure?.hasMoreScheduledTasks() != true && failure?.isAlone() == true) {
                        openFailurePauseStopActivity()
                    } else {
                        // The local event is marked complete before the job is queued. The success
                        // toast appears right away, without waiting for the job.
                        val event = this.event ?: return
                        event.complete()
                        changeEventState(value = "complete")
                        toast(ViewR.string.completed_work_success)
                    }
                }
            }

            // Pauses the visit: queues the pause job, updates the local event, then refetches the
            // failure so the rows update.
            llPauseVisit -> {
                if (eventId != null) {
                    if (!NetworkService.isOnline) {
                        Toast.show(currentContext, R.string.internet_required)
                        return
                    }

                    changeEventState("pause")
                    event?.pause()
                    stopLoading()
                    toast(ViewR.string.paused_visit_success)
                    failureId?.let { JobsService.addJob(GetFailureJob(this, it)) }
                }
            }

            // Resuming goes through startOrResumeOrReopen, so a gated event first needs a
            // gatekeeper token and runs this lambda later.
            llUnpauseVisit -> {
                event?.let {
                    startOrResumeOrReopen(it, null) {
                        if (eventId != null) {
                            if (!NetworkService.isOnline) {
                                Toast.show(currentContext, R.string.internet_required)
                                // The labelled return leaves only the lambda. onClick itself has
                                // already returned by the time a deferred callback runs.
                                return@startOrResumeOrReopen
                            }

                            changeEventState("resume")
                            event?.resume()
                            stopLoading()
                            toast(ViewR.string.resumed_visit_success)
                            failureId?.let { id -> JobsService.addJob(GetFailureJob(this, id)) }
                        }
                    }
                }
            }

            // Restart queues "reopen" without touching the local event. The redraw comes from
            // onChangeEventStateEvent, which queues GetFailureJob.
            llRestartVisit -> {
                event?.let {
                    startOrResumeOrReopen(it, null) {
                        if (eventId != null) {
                            if (!NetworkService.isOnline) {
                                Toast.show(currentContext, R.string.internet_required)
                                return@startOrResumeOrReopen
                            }

                            changeEventState("reopen")
                            stopLoading()
                            toast(ViewR.string.restart_visit_success)
                        }
                    }
                }
            }

            // Opens the event log for the event's scheduleWorkId and failureId. There is no action
            // without a loaded event.
            llMoreEvents -> {
                if (event == null) return
                startActivity(
                    EventLogActivity.buildIntent(
                        activity,
                        event?.scheduleWorkId?.toLong(),
                        event?.failureId?.toLong()
                    )
                )
            }
        }
    }

    /**
     * Starts the visit through the gatekeeper check. Only SCHEDULED, RUNNING or PAUSED events send
     * "start", so COMPLETED and null or empty statuses do nothing.
     */
    private fun startVisit(event: Event) =
        startOrResumeOrReopen(event, null) {
            if (eventId != null) {
                val status = event.status
                if (status == null || status.isEmpty()) return@startOrResumeOrReopen

                if (!NetworkService.isOnline) {
                    Toast.show(currentContext, R.string.internet_required)
                    return@startOrResumeOrReopen
                }

                if (status == "SCHEDULED" || status == "RUNNING" || status == "PAUSED") {
                    changeEventState(value = "start")
                    stopLoading()
                    toast(ViewR.string.start_visit_success)
                }
            }
        }

    // Events guarded by a gatekeeper need a token first; the callback is kept until the gatekeeper returns
    private fun startOrResumeOrReopen(event: Event, gatekeeperToken: String?, callback: (() -> Unit)? = null) {
        // Only a gated event with no token yet goes to the gatekeeper screen. The callback is
        // parked in gatekeeper and replayed from onActivityResult under GATEKEEPER_CODE, which
        // must match the code checked there.
        if (hasFeature(Feature.GATEKEEPER) && event.gatekeeperId != null && gatekeeperToken == null) {
            gatekeeper = callback
            startActivityForResult(GatekeeperActivity.buildIntent(
                currentContext,
                event.gatekeeperId!!,
                event.scheduleWorkId!!.toLong()
            ), GATEKEEPER_CODE)
        } else {
            // With a token, or with no gate, the callback runs at once. The parked slot is then
            // reset so a stale callback cannot be replayed later.
            callback?.invoke().also { gatekeeper = null }
        }
    }

    /**
     * Opens the pause/stop flow. With NEW_FAILURES on, it starts FailurePauseStopActivity with
     * only the failure id. Otherwise it requires a connection and opens FailureStopActivity with
     * the failure id, event id and planned value, under request code 0.
     */
    private fun openFailurePauseStopActivity() {
        if (com.jallelio.v3.feature.Feature.NEW_FAILURES) {
            failureId?.let {
                startActivity(
                    FailurePauseStopActivity.buildIntent(
                        currentContext,
                        it.toString()
                    )
                )
            }
        } else {
            if (!NetworkService.isOnline) {
                Toast.show(currentContext, R.string.internet_required)
                return
            }

            val intent = Intent(currentContext, FailureStopActivity::class.java)
            intent.putExtra("FAILURE_ID", failureId?.toString())
            intent.putExtra("EVENT_ID", eventId)
            intent.putExtra("EVENT_PLANNED", event?.planned as Serializable?)
            startActivityForResult(intent, 0)
        }
    }

    /**
     * Queues ChangeFailureStateJob for the action. With checkEvents, if the failure has scheduled
     * events, it first asks whether to start the first planned visit instead.
     */
    private fun changeState(action: String, checkEvents: Boolean) {
        if (!checkEvents) {
            JobsService.addJob(
                ChangeFailureStateJob(
                    this,
                    failureId?.toString(),
                    eventId,
                    action = action
                )
            )
            return
        }

        // If the failure or its scheduled-event list is null, nothing is queued and the tap has no
        // effect.
        val scheduledEvents = failure?.myFailureScheduledEvents

        if (scheduledEvents != null) {
            if (scheduledEvents.isEmpty()) {
                JobsService.addJob(ChangeFailureStateJob(this, failureId?.toString(), eventId, action = action))
            } else {
                // Only the first scheduled event is offered, for example the event id from
                // scheduledEvents[0].
                val firstEventId = scheduledEvents[0].eventId
                val builder = AlertDialog.Builder(currentContext)
                builder
                    .setMessage(getString(ViewR.string.you_have_a_planned_visit_want_to_start))
                    .setCancelable(false)
                    .setPositiveButton(
                        getString(R.string.yes)
                    ) { di, _ ->
                        if (firstEventId != null) {
                            changeEventState(value = "start", eventId = firstEventId)
                        }
                        ContentUtils.dismissDialog(di)
                    }
                    .setNegativeButton(
                        getString(R.string.no)
                    ) { di, _ ->
                        JobsService.addJob(
                            ChangeFailureStateJob(
                                this,
                                failureId?.toString(),
                                eventId,
                                action = action
                            )
                        )
                        ContentUtils.dismissDialog(di)
                    }
                ContentUtils.showDialog(builder.create())
            }
        }
    }

    /**
     * Handles an HTTP reply delivered as an Intent. Only a 200 reply with TASK_ACTION
     * "GET_FAILURE_RESPONSIBLES" opens SendReportActivity, with the contacts result and a body
     * built from the stored client, description and failure id.
     */
    @Throws(Throwable::class)
    fun onTaskFinished(httpResponse: Intent?) {
        if (httpResponse == null) {
            return
        }

        val bundle = httpResponse.extras ?: return

        val result = bundle.getString("HTTP_RESULT")
        val responseCode = bundle.getInt("HTTP_CODE")
        val taskAction = bundle.getString("TASK_ACTION")

        // A 401 is only logged. Any other non-200 code shows a connection error.
        if (responseCode == 401) {
            Log.v(TAG, "401")
        } else if (responseCode != 200) {
            toast(ViewR.string.error_connection)
        } else if (taskAction != null && taskAction == "GET_FAILURE_RESPONSIBLES") {
            // For example, client "Hall B", description "Leak" and id 57 give "Hall B", "Leak" and
            // "<failure label>: 57" on three lines. An empty description is skipped.
            var body = client
            if (description != null && description != "") {
                body = "$body\n$description"
            }
            body += "\n" + getString(ViewR.string.failure) + ": " + failureId

            startActivity(
                SendReportActivity.buildIntent(
                    currentContext,
                    failureId?.toString()!!,
                    problem.orEmpty(),
                    body,
                    result.orEmpty(),
                    ReportType.CLOSED_FAILURE
                )
            )
        }
    }

    /**
     * Returns when the fragment is not available. The migration runs on the calling thread, before
     * the UI work is posted. Exceptions during the redraw are logged rather than thrown.
     */
    private fun postUpdate(result: Failure?) {
        if (!isAvailable) return
        if (result != null) FailuresMigrations.onFailureMainFragment(repositoryManager, result)
        runOnUiThread {
            try {
                updateFailureInfo(result)
            } catch (e: Throwable) {
                Log.e(TAG, "Unable to update failure.", e)
            }
        }
    }

    @Throws(Throwable::class)
    private fun updateFailureInfo(result: Failure?) {
        if (result == null) return
        this.failure = result
        val fE = result.myFailureEvent

        binding.setVariable(BR.model, result)

        localId = result.localId?.toString()
        failureId = result.failureId
        parentLocalId = result.localParentId?.toString()
        localCode = result.localFullCode + ""
        problem = result.problemName
        val failureStart: String? = TimeService.formatDate(result.startDate, true)
        signed = result.signatureStatus

        // Picks the bar color by SLA percentage: below 50 the first color, below 75 the second,
        // below 100 the third, otherwise the last. For example, 80 picks the third and sets
        // progress to 80.
        failure?.nextSlaPercentage?.toInt()?.let { percentage ->
            val sla = when {
                percentage < 50 -> "#88D43C"
                percentage < 75 -> "#F1F11E"
                percentage < 100 -> "#EF8922"
                else -> "#EA2828"
            }

            slaBar.progressDrawable.setColorFilter(
                Color.parseColor(sla), PorterDuff.Mode.SRC_IN
            )
            slaBar.progress = percentage
        }

        val reporterFullName = result.reporterFullName

        val state = result.state
        val marketActive = PreferenceService.marketActiveSignatures
        // COMPLETED and PAUSED show the report row and, with signatures active, the sign row.
        // Every other state hides both. The signed indicator is only ever shown here, never
        // hidden.
        var handled = false

        // state
        if (state != null) {
            if (state == "COMPLETED") {
                llStopFailure.visibility = View.GONE
                handled = true
                llAddElement.visibility = View.GONE
                llSendReport.visibility = View.VISIBLE
                if (marketActive) {
                    btnSignFailure.visibility = View.VISIBLE
                    if (signed != null && signed == "SIGNED") {
                        signedIndicator.visibility = View.VISIBLE
                    }
                }
            } else if (state == "PAUSED") {
                handled = true
                llSendReport.visibility = View.VISIBLE
                if (marketActive) {
                    btnSignFailure.visibility = View.VISIBLE
                    if (signed != null && signed == "SIGNED") {
                        signedIndicator.visibility = View.VISIBLE
                    }
                }
            }
        }

        // default
        if (!handled) {
            llSendReport.visibility = View.GONE
            if (marketActive) {
                btnSignFailure.visibility = View.GONE
                if (signed != null && signed == "SIGNED") {
                    signedIndicator.visibility = View.VISIBLE
                }
            }
        }

        if (PreferenceService.marketActiveCosts) {
            llFailureOtherCosts.visibility = View.VISIBLE
        } else {
            llFailureOtherCosts.visibility = View.GONE
        }

        // Choosing the failure color
        val failureColor = when (result.state) {
            "PAUSED" -> "yellow"
            "WAITING_APPROVAL" -> "red"
            "WAITING_RESOLUTION" -> "orange"
            "COMPLETED" -> "blue"
            "IN_RESOLUTION" -> "clock"
            "SOLVED_WAITING_CLOSE" -> "blue"
            else -> ""
        }

        // choosing the priority
        val failurePriority = result.priority?.toString()
        val failurePriorityText = result.priorityTextTranslated

        val failureElement = result.localFullName
        val failureLocal = result.localFullCode
        val failureObservations: String? = result.observations

        // Falls back to an empty string when there is no client name, so onTaskFinished never
        // starts the body with null.
        client = ""
        if (result.clientName != null) {
            client = result.clientName
        }

        description = result.description
        val messages = result.messageCount ?: 0

        val tvFailureStart = findViewById<TextView>(R.id.tv_failure_main_start)
        val tvFailureResponsible = findViewById<TextView>(R.id.tv_failure_main_responsible)
        val tvFailureState = findViewById<TextView>(R.id.tv_failure_main_state)
        val tvFailureStateColor = findViewById<TextView>(R.id.tv_failure_main_state_color)
        val tvFailurePriorityColor = findViewById<TextView>(R.id.tv_failure_main_priority_color)
        val tvFailurePriority = findViewById<TextView>(R.id.tv_failure_main_priority)
        val tvFailureElement = findViewById<TextView>(R.id.tv_failure_main_element)
        val tvFailureLocal = findViewById<TextView>(R.id.tv_failure_main_local)
        val tvFailureObservations = findViewById<TextView>(R.id.tv_failure_main_observations)
        val tvFailureClient = findViewById<TextView>(R.id.tv_failure_main_client)
        val tvMessages = findViewById<TextView>(R.id.tv_failure_main_messages)

        // Chooses the message count text. For example, 3 gives "3" plus the plural label, 1 gives
        // "1" plus the singular label, and 0 gives the no-messages text.
        if (messages > 1) {
            tvMessages?.text = "$messages ${getString(ViewR.string.failure_main_messages)}"
        } else if (messages > 0) {
            tvMessages?.text = "$messages ${getString(ViewR.string.failure_main_message)}"
        } else {
            tvMessages?.text = getString(ViewR.string.failure_main_no_messages)
        }

        // failure state text
        var failureStateText = when (state) {
            "PAUSED" -> getString(ViewR.string.paused)
            "WAITING_APPROVAL" -> getString(ViewR.string.waiting_approval)
            "WAITING_RESOLUTION" -> getString(ViewR.string.waiting_resolution)
            "COMPLETED" -> getString(ViewR.string.completed)
            "IN_RESOLUTION" -> getString(ViewR.string.in_resolution)
            "SOLVED_WAITING_CLOSE" -> getString(ViewR.string.waiting_close)
            else -> ""
        }
        // A non-empty state description is appended, for example "<paused label> - Awaiting
        // parts".
        if (result.stateDescription != null && result.stateDescription != "") {
            failureStateText = failureStateText + " - " + result.stateDescription
        }

        tvFailureStart?.text = failureStart
        tvFailureResponsible?.text = reporterFullName
        tvFailureState?.text = failureStateText
        tvFailureStateColor?.text = failureColor
        tvFailurePriorityColor?.text = failurePriority
        tvFailurePriority?.text = failurePriorityText
        tvFailureElement?.text = failureElement
        tvFailureLocal?.text = failureLocal
        if (tvFailureObservations != null) {
            if (failureObservations.hasContent()) {
                tvFailureObservations.show()
                tvFailureObservations.text = failureObservations
            } else {
                tvFailureObservations.hide()
            }
        }
        tvFailureClient?.text = client

        val llColorPriority = findViewById<LinearLayout>(R.id.ll_failure_main_priority)

        val draw = resources
        // A null priority becomes the text "null", which matches no branch, so the background
        // stays unchanged.
        when (result.priority.toString()) {
            "1" -> llColorPriority?.background = draw.getDrawable(R.drawable.tag_priority_low)
            "2" -> llColorPriority?.background = draw.getDrawable(R.drawable.tag_priority_normal)
            "3" -> llColorPriority?.background = draw.getDrawable(R.drawable.tag_priority_high)
            "4" -> llColorPriority?.background = draw.getDrawable(R.drawable.tag_priority_urgent)
        }

        // only failures in resolution may show the element tasks
        var inResolution = false
        // Sets the failure-level buttons from the color key. An empty key, from an unknown state,
        // leaves them as they were.
        when (failureColor) {
            "clock" -> {
                llApproveAndStartFailure.visibility = View.GONE
                llApproveFailure.visibility = View.GONE
                llStopFailure.visibility = View.VISIBLE
                llResumeFailure.visibility = View.GONE
                llStartFailure.visibility = View.GONE
                tvFailureState?.setTextColor(draw.getColor(R.color.Green))
                inResolution = true
            }

            "yellow" -> {
                llApproveAndStartFailure.visibility = View.GONE
                llApproveFailure.visibility = View.GONE
                llStopFailure.visibility = View.GONE
                llResumeFailure.visibility = View.VISIBLE
                llStartFailure.visibility = View.GONE
                tvFailureState?.setTextColor(draw.getColor(R.color.DimGray))
            }

            "red" -> {
                llApproveAndStartFailure.visibility = View.VISIBLE
                llApproveFailure.visibility = View.VISIBLE
                llStopFailure.visibility = View.GONE
                llResumeFailure.visibility = View.GONE
                llStartFailure.visibility = View.GONE
                tvFailureState?.setTextColor(draw.getColor(R.color.RedTime))
            }

            "blue" -> {
                llApproveAndStartFailure.visibility = View.GONE
                llApproveFailure.visibility = View.GONE
                llStopFailure.visibility = View.GONE
                llResumeFailure.visibility = View.GONE
                llStartFailure.visibility = View.GONE
                tvFailureState?.setTextColor(draw.getColor(R.color.Blue))
            }

            "orange" -> {
                llApproveAndStartFailure.visibility = View.GONE
                llApproveFailure.visibility = View.GONE
                llStopFailure.visibility = View.GONE
                llResumeFailure.visibility = View.GONE
                llStartFailure.visibility = View.VISIBLE
                tvFailureState?.setTextColor(draw.getColor(R.color.Orange))
            }
        }

        // loads the failure's element when opened from the main screen
        if (source == "main" && elementId == null && !visited) {
            elementId = result.localElementId?.toString()
            confirmBack = true
            if (elementId != "" && elementId != "null") {
                ParsingUtils.stringToInt(elementId)?.let { JobsService.addJob(GetElementJob(this, it, true)) }
                visited = true
                PreferenceService.elementId = elementId
            } else {
                toast(ViewR.string.error_failure_with_no_element_id)
                finish()
            }
        }

        // changes the tasks header text for locations
        if (source == "main" || type == "LOCAL") {
            val tvTasksOnThisLocation = findViewById<TextView>(R.id.tv_failure_tasks)
            tvTasksOnThisLocation?.setText(ViewR.string.tasks_on_this_location)
        }

        // Header failures tasks visibility
        if (inResolution) {
            // Tasks are shown while the failure is in resolution and an element id exists, either
            // locally or in PreferenceService. && binds tighter than ||.
            if (elementId != null && elementId != "" && elementId != "null" || PreferenceService.elementId != null && PreferenceService.elementId != "") {
                llTasks.visibility = View.VISIBLE
            } else {
                llTasks.visibility = View.GONE
            }
        } else {
            llTasks.visibility = View.GONE
        }

        // failure actions
        if (eventId == null) {
            checkScheduleWorkWorkFlow(fE)
        } else {
            checkScheduleWorkWorkFlow(null)
        }

        // The reopen row is managed here only when no visit event is known. Otherwise it keeps its
        // earlier visibility.
        if (eventId == null) {
            if (state == "COMPLETED") {
                llReopenFailure.visibility = View.VISIBLE
            } else {
                llReopenFailure.visibility = View.GONE
            }
        }

        val llConfirmation = findViewById<LinearLayout>(R.id.ll_failure_confirmation_info)
        // A confirmed failure hides these rows after all earlier visibility rules have run, so the
        // hiding always wins.
        if (result.isConfirmed() == true) {
            llConfirmation?.visibility = View.VISIBLE

            llMessages.visibility = View.GONE
            llResponsibles.visibility = View.GONE
            btnSignFailure.visibility = View.GONE
            llRestartVisit.visibility = View.GONE
            llRequests.visibility = View.GONE
            llReopenFailure.visibility = View.GONE
            llFailureOtherCosts.visibility = View.GONE
            llFailureFiles.visibility = View.GONE
        } else {
            llConfirmation?.visibility = View.GONE
        }

        // Hiding the placeholder enables onClick. If the layout lacks the placeholder, taps stay
        // ignored.
        val llLoadingPlaceHolder = findViewById<LinearLayout>(R.id.loading_placeholder)
        if (llLoadingPlaceHolder != null) {
            llLoadingPlaceHolder.visibility = View.GONE
            loadedElement = true
        }

        // The location block is built from the failure's localId. The view!! calls require the
        // fragment view to exist.
        locationInteractionController.setupWithLocationId(
            failure?.localId,
            false,
            view!!.findViewById<LinearLayout>(R.id.locationLayout),
            view!!.findViewById<ImageView>(R.id.locationIcon)
        )
    }

    @JvmOverloads
    fun checkScheduleWorkWorkFlow(fe: FailureEvent? = null) {
        // With no visit at all, every visit row is hidden. An IN_RESOLUTION failure shows the join
        // row instead and hides tasks.
        if (eventId == null && fe == null) {
            llStartVisit.visibility = View.GONE
            llEndVisit.visibility = View.GONE
            llRestartVisit.visibility = View.GONE
            llPauseVisit.visibility = View.GONE
            llUnpauseVisit.visibility = View.GONE
            llExitFailure.visibility = View.GONE
            failureEventId = null
            if (failure?.state == "IN_RESOLUTION") {
                llJoinFailure.visibility = View.VISIBLE
                llTasks.visibility = View.GONE
            } else {
                llJoinFailure.visibility = View.GONE
            }
        } else {
            // fe is assignable to the event field. Without it, the event is read from the local
            // database by operator, entity and parsed eventId.
            event = fe ?: Select()
                .from(Event::class.java)
                .where(Event_Table.owner_operator_id.`is`(operatorId))
                .and(Event_Table.owner_entity_id.`is`(entityId))
                .and(Event_Table.event_id.`is`(ParsingUtils.stringToInt(eventId)))
                .querySingle()

            if (event == null) {
                llStartVisit.visibility = View.GONE
                llEndVisit.visibility = View.GONE
                llRestartVisit.visibility = View.GONE
                llPauseVisit.visibility = View.GONE
                llUnpauseVisit.visibility = View.GONE
                llExitFailure.visibility = View.GONE
                failureEventId = null
                if (failure?.state == "IN_RESOLUTION") {
                    llJoinFailure.visibility = View.VISIBLE
                    llTasks.visibility = View.GONE
                } else {
                    llJoinFailure.visibility = View.GONE
                }
            } else {
                // An event with a scheduleWorkId is a scheduled visit. Its id is copied back into
                // eventId, and the rows follow its status.
                if (event?.scheduleWorkId != null) {
                    val status: String? = event?.status
                    eventId = event?.eventId?.toString()
                    if (status != null) when (status) {
                        "RUNNING" -> {
                            // A dummy event relabels the start row as "join" and shows only that
                            // row.
                            if (event != null && event!!.isDummy) {
                                findViewById<TextView>(R.id.start_visit_text)?.setText(ViewR.string.join_failure)
                                llStartVisit.visibility = View.VISIBLE
                                llEndVisit.visibility = View.GONE
                                llRestartVisit.visibility = View.GONE
                                llPauseVisit.visibility = View.GONE
                                llUnpauseVisit.visibility = View.GONE
                            } else {
                                llStartVisit.visibility = View.GONE
                                llEndVisit.visibility = View.VISIBLE
                                llRestartVisit.visibility = View.GONE
                                llPauseVisit.visibility = View.VISIBLE
                                llUnpauseVisit.visibility = View.GONE
                            }
                        }

                        "PAUSED" -> {
                            if (event != null && event!!.isDummy) {
                                findViewById<TextView>(R.id.start_visit_text)?.setText(ViewR.string.join_failure)
                                llStartVisit.visibility = View.VISIBLE
                                llEndVisit.visibility = View.GONE
                                llRestartVisit.visibility = View.GONE
                                llPauseVisit.visibility = View.GONE
                                llUnpauseVisit.visibility = View.GONE
                            } else {
                                llStartVisit.visibility = View.GONE
                                llEndVisit.visibility = View.GONE
                                llRestartVisit.visibility = View.GONE
                                llPauseVisit.visibility = View.GONE
                                llUnpauseVisit.visibility = View.VISIBLE
                            }
                        }

                        "SCHEDULED" -> {
                            llStartVisit.visibility = View.VISIBLE
                            llEndVisit.visibility = View.GONE
                            llRestartVisit.visibility = View.GONE
                            llPauseVisit.visibility = View.GONE
                            llUnpauseVisit.visibility = View.GONE
                        }

                        "COMPLETED" -> {
                            llStartVisit.visibility = View.GONE
                            llEndVisit.visibility = View.GONE
                            llRestartVisit.visibility = View.VISIBLE
                            llPauseVisit.visibility = View.GONE
                            llUnpauseVisit.visibility = View.GONE
                        }

                        else -> {
                        }
                    }

                    // Once a scheduled visit exists, the failure-level start, approve, resume,
                    // exit and join rows are all hidden.
                    llApproveAndStartFailure.visibility = View.GONE
                    llApproveFailure.visibility = View.GONE
                    llResumeFailure.visibility = View.GONE
                    llStartFailure.visibility = View.GONE
                    llExitFailure.visibility = View.GONE
                    llJoinFailure.visibility = View.GONE
                    failureEventId = null
                } else {
                    // An event without a scheduleWorkId offers exit. failureEventId comes from fe,
                    // so it keeps its previous value when the event was queried by id.
                    llExitFailure.visibility = View.VISIBLE
                    fe?.let { failureEventId = it.eventId }
                    llJoinFailure.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The branches are checked in order. Request code 0 with RESULT_OK goes to onTaskFinished, so
     * a result code of 1 or 2 from a request-0 screen falls through to the later branches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                onTaskFinished(data)
            } catch (e: Throwable) {
                Log.e(TAG, "Unable to process response.", e)
            }
        } else if (requestCode == GATEKEEPER_CODE) {
            // The parked callback is replayed only with a non-empty token. A cancel or an empty
            // token leaves gatekeeper set.
            val event = event
            val gatekeeperToken = data?.getStringExtra("EXTRA_GATEKEEPER_TOKEN")
            if (event != null && gatekeeperToken.isNotNullOrEmpty()) {
                startOrResumeOrReopen(event, gatekeeperToken, gatekeeper)
            }
        } else if (resultCode == 1) {
            toast(ViewR.string.operation_success)
            failureId?.let { JobsService.addJob(GetFailureJob(this, it)) }
        } else if (resultCode == 2) {
            // The host receives result code 33 and the screen closes.
            setResult(33)
            finish()
        }
    }

    /**
     * Only the "main" source clears the element id stored in onViewCreated or updateFailureInfo.
     */
    override fun onDestroy() {
        if (source != null && source == "main") {
            PreferenceService.elementId = ""
        }
        super.onDestroy()
    }

    /**
     * The default id is read from eventIdInt at call time. When the id is null, no job is queued.
     */
    private fun changeEventState(value: String, eventId: Int? = eventIdInt) {
        eventId?.let {
            JobsService.addJob(ChangeEventStateJob(this, it, value))
        }
    }
}
