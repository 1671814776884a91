/*
 * Shows one failure record and the actions allowed on it, all driven by the failure stream of
 * FailureDetailViewModel. Each failure emission sets the title, binds status, SLA bar and date,
 * toggles action rows by state, visit mode and whether a remote id exists, and rebinds click
 * listeners. It also registers observers for planned, active and scheduled-work events. Those
 * observers write the current event ids into the shared view model fields eventId and
 * eventRemoteId. Child screens opened with request code 0 report back through onActivityResult,
 * which hands OK results to the legacy HTTP result handler and otherwise refreshes the failure.
 */
package com.jallelio.ui.fragment.failure.v3

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jallelio.api.network.HttpRequest
import com.jallelio.api.network.NetworkService
import com.jallelio.api.network.TaskFragment
import com.jallelio.database.PreferenceService
import com.jallelio.database.migrations.model.EventMigrations
import com.jallelio.eventlog.EventLogActivity
import com.jallelio.location.share.LocationInteractionController
import com.jallelio.report.data.ReportType
import com.jallelio.report.view.SendReportActivity
import com.jallelio.ui.activity.InfoListActivity
import com.jallelio.ui.activity.costs.OtherCostListActivity
import com.jallelio.ui.activity.element.ElementFailureTasksActivity
import com.jallelio.ui.activity.failure.FailureMessagesActivity
import com.jallelio.ui.activity.failure.FailureResponsiblesActivity
import com.jallelio.ui.activity.failure.FailureStopActivity
import com.jallelio.ui.activity.media.FileListActivity
import com.jallelio.ui.activity.observation.FailureObservationActivity
import com.jallelio.ui.activity.request.RequestListActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.base.BaseFragmentV3
import com.jallelio.ui.fragment.failure.v3.viewmodel.FailureDetailViewModel
import com.jallelio.v3.extensions.hasContent
import com.jallelio.v3.feature.Feature
import com.jallelio.v3.provider.content.DialogBuilder
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.os.Executor
import com.jallelio.v3.repository.RepositoryManager
import com.jallelio.v3.repository.core.app.database.model.event.FailureEventModel
import com.jallelio.v3.repository.core.app.database.model.event.WorkScheduledEventModel
import com.jallelio.v3.repository.core.app.database.model.failure.FailureModel
import com.jallelio.view.feature.failure.FailurePauseStopActivity
import jallelio.activity.R
import org.koin.java.KoinJavaComponent

/**
 * The layout resource is assigned in init, so it is set during construction, before any lifecycle
 * callback of the base class runs.
 */
class FailureDetailFragment : BaseFragmentV3() {

    /**
     * Resolved through Koin on first access and passed to the legacy event migration in
     * onActivityCreated.
     */
    internal val repositoryManager: RepositoryManager by KoinJavaComponent.inject(RepositoryManager::class.java)
    /**
     * Built lazily on first use by FailureDetailViewModelProvider with this fragment, so the first
     * lifecycle call that touches it creates it.
     */
    internal val viewModel: FailureDetailViewModel by lazy(FailureDetailViewModelProvider(this))

    init {
        layout = R.layout.failure_main_fragment
    }

    /**
     * Every failure emission runs the whole block again, so the title, bindings, listeners and
     * event observers are rebuilt against the newest failure each time.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.failure.observe { failure ->
            if (failure.remoteId.isNullOrEmpty()) {
                setTitle(getString(com.jallelio.view.R.string.failure))
            } else {
                setTitle("${getString(com.jallelio.view.R.string.failure)} #${failure.remoteId}")
            }
            // Stores the remote id, possibly null, in PreferenceService.failureId on every
            // emission.
            runDependenciesLegacy(failure)
            bindFailure(failure)
            setFailureActions(failure)
            observePlannedEvents(failure)
            observeActiveEvents(failure)
            observeWorkEvent(failure)
            observeLocationList(failure)
            // A count of 0 gives the no-messages text, 1 gives "1 " plus the singular word, and
            // any other value, for example 5, gives "5 " plus the plural word.
            val messageCount = failure.messageCount
            requireView().findViewById<TextView>(R.id.tv_failure_main_messages)?.text =
                when (messageCount) {
                    0 -> getString(com.jallelio.view.R.string.failure_main_no_messages)
                    1 -> "$messageCount ${getString(com.jallelio.view.R.string.failure_main_message)}"
                    else -> "$messageCount ${getString(com.jallelio.view.R.string.failure_main_messages)}"
                }
        }

        val source = intent.getStringExtra("source")
        val type = intent.getStringExtra("type")
        // Either extra alone is enough to relabel the element tasks row as tasks on this location.
        if ("main" == source || "LOCAL" == type) {
            requireView().findViewById<TextView>(R.id.tv_failure_main_element_tasks)
                ?.setText(com.jallelio.view.R.string.tasks_on_this_location)
        }

        // Runs once per onActivityCreated, not per failure emission. Each event from getEvents is
        // turned into a legacy failure event with the current entity id and saved only if it is
        // not already stored, off the main thread.
        Executor.doAsync {
            viewModel.getEvents().forEach {
                EventMigrations.getLegacyFailureEvent(
                    PreferenceService.entityId,
                    repositoryManager,
                    it
                ).saveIfNotSaved()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Legacy setup runs after the base class has finished its own view setup.
        onViewCreatedLegacy()
    }

    /**
     * Starts BindFailureAction on a background executor, then sets the tags, SLA bar, date and
     * state text synchronously on the calling thread.
     */
    private fun bindFailure(failure: FailureModel) {
        Executor.doAsync(BindFailureAction(this, failure))

        requireView().findViewById<LinearLayout>(R.id.confirmed_tag)?.visibility =
            if (failure.state == "COMPLETED_CONFIRMED") View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(R.id.supplier_tag)?.visibility =
            if (failure.supplierId != null) View.VISIBLE else View.GONE

        // A null SLA becomes -1 and skips the bar, as does a disabled SLA market setting; the bar
        // is then left as it was, not hidden. For 73.6 the bar gets progress 73, since toInt
        // truncates, and a color from getSLAColor(73.6).
        val sla = failure.slaPercentage ?: -1f
        if (sla >= 0 && PreferenceService.marketActiveSLA) {
            requireView().findViewById<ProgressBar>(R.id.sla_bar)?.apply {
                progressDrawable?.setColorFilter(
                    failure.getSLAColor(sla),
                    PorterDuff.Mode.SRC_IN
                )
                progress = sla.toInt()
            }
        }

        // The pattern puts the date and the time on two lines.
        requireView().findViewById<TextView>(R.id.tv_failure_main_date)?.text =
            DateTime.millisToDateString(failure.reportedAt, "yyyy-MM-dd\nHH:mm:ss")

        requireView().findViewById<TextView>(R.id.tv_failure_main_state)?.apply {
            // A non-blank state description is appended after " - "; a null or blank one leaves
            // only the status text.
            text = if (failure.stateDescription.isNullOrBlank()) {
                failure.getStatusDescription(currentContext)
            } else {
                "${failure.getStatusDescription(currentContext)} - ${failure.stateDescription}"
            }
            setTextColor(failure.getStatusColor(currentContext))
        }
    }

    /**
     * Visit mode hides every state-driven action row: approve, approve and start, start, resume,
     * stop and uncomplete. Listeners are reassigned on each call, so they always capture the
     * failure from the latest emission.
     */
    private fun setFailureActions(failure: FailureModel) {
        // Approval rows appear both while waiting for approval and after a rejection, so a
        // rejected failure can be approved again.
        if (!viewModel.isVisit && (failure.isWaitingApproval() || failure.state == "NOT_APPROVED")) {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_approve)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_approve_and_start)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_approve)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_approve_and_start)?.visibility =
                View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_start_failure)?.visibility =
            if (!viewModel.isVisit && failure.state == "WAITING_RESOLUTION") View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_resume_failure)?.visibility =
            if (!viewModel.isVisit && failure.state == "PAUSED") View.VISIBLE else View.GONE

        // The exit row always starts hidden here; setEventActions may show it again once an event
        // list arrives.
        requireView().findViewById<LinearLayout>(R.id.ll_failure_exit_failure)?.visibility =
            View.GONE

        if (!viewModel.isVisit && failure.state == "IN_RESOLUTION") {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_stop_failure)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_stop_failure)?.visibility =
                View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_uncomplete)?.visibility =
            if (!viewModel.isVisit && failure.state == "COMPLETED") View.VISIBLE else View.GONE

        // A failure counts as connected only when it has a remote id; rows that need the server
        // stay hidden without one.
        val isConnected = !failure.remoteId.isNullOrEmpty()
        if (isConnected && failure.state == "PAUSED" || failure.state == "COMPLETED" || failure.state == "COMPLETED_CONFIRMED") {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_send_report)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_signature)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_send_report)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_signature)?.visibility =
                View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_element_tasks)?.visibility =
            if (isConnected && failure.state == "IN_RESOLUTION") View.VISIBLE else View.GONE

        // Adding elements is blocked for a connected COMPLETED failure and for any
        // COMPLETED_CONFIRMED one, whether connected or not.
        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_add_element)?.visibility =
            if ((isConnected && failure.state == "COMPLETED") || failure.state == "COMPLETED_CONFIRMED") View.GONE else View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_requests)?.visibility =
            if (isConnected && PreferenceService.marketActiveRequests) View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_other_costs)?.visibility =
            if (isConnected && PreferenceService.marketActiveCosts) View.VISIBLE else View.GONE

        if (isConnected) {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_messages)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_more_details)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_responsibles)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_more_events)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_messages)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_more_details)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_failure_main_responsibles)?.visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_more_events)?.visibility =
                View.GONE
        }

        // Approval is sent first, then the row is dimmed and disabled for two seconds.
        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_approve)?.setOnClickListener {
            viewModel.approve(failure)
            throttling(it)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_exit_failure)?.setOnClickListener {
            finish()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_uncomplete)?.setOnClickListener {
            // Reopening goes through a confirmation dialog first; only its OK button calls reopen.
            checkIfReopenAlert(failure)
            throttling(it)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_send_report)?.setOnClickListener {
            sendReportLegacy(failure)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_signature)?.setOnClickListener {
            signLegacy(failure)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_element_tasks)
            ?.setOnClickListener {
                // Connectivity is checked at click time, not when the row is shown.
                if (viewModel.hasInternetConnection) {
                    val intent = Intent(
                        currentContext,
                        ElementFailureTasksActivity::class.java
                    ).apply {
                        putExtra("failure_id", failure.remoteId)
                    }
                    // Request code 0 sends an OK result from this screen to onTaskFinishedLegacy;
                    // any other result refreshes the failure.
                    startActivityForResult(intent, 0)
                } else {
                    toast(R.string.internet_required)
                }
            }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_files)
            ?.setOnClickListener {
                if (viewModel.hasInternetConnection) {
                    val intent = Intent(currentContext, FileListActivity::class.java).apply {
                        putExtra("object", "failure")
                    }
                    startActivityForResult(intent, 0)
                } else {
                    toast(R.string.internet_required)
                }
            }

        // Opens the observation screen with the local id, so it has no remote id or connectivity
        // requirement.
        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_observation)
            .setOnClickListener {
                startActivityForResult(
                    FailureObservationActivity.buildIntent(activity, failure.id),
                    0
                )
            }
        // This row is visible only when connected and the requests market setting is on. It opens
        // with the remote id and no connectivity check at click time.
        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_requests)
            ?.setOnClickListener {
                val intent = Intent(currentContext, RequestListActivity::class.java).apply {
                    putExtra("source", "FAILURE")
                    putExtra("id", failure.remoteId)
                }
                startActivityForResult(intent, 0)
            }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_messages)
            ?.setOnClickListener {
                if (viewModel.hasInternetConnection) {
                    val intent = Intent(
                        currentContext,
                        FailureMessagesActivity::class.java
                    ).apply {
                        putExtra("failure_id", failure.remoteId)
                        putExtra("local_failure_id", failure.id)
                    }
                    startActivityForResult(intent, 0)
                } else {
                    toast(R.string.internet_required)
                }
            }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_other_costs)
            ?.setOnClickListener {
                if (viewModel.hasInternetConnection) {
                    val intent = Intent(
                        currentContext,
                        OtherCostListActivity::class.java
                    ).apply {
                        putExtra("object", "failure")
                    }
                    startActivityForResult(intent, 0)
                } else {
                    toast(R.string.internet_required)
                }
            }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_more_details)
            ?.setOnClickListener {
                if (viewModel.hasInternetConnection) {
                    val intent = Intent(context, InfoListActivity::class.java).apply {
                        putExtra("info_type", "FAILURE_MORE_INFO")
                        putExtra("internalTaskAction", "MORE_INFO")
                        putExtra("id", failure.remoteId)
                        putExtra("taskAction", "get_failure_more_info")
                        putExtra("type", "failure")
                        // The completed flag is true only for COMPLETED; COMPLETED_CONFIRMED
                        // passes false.
                        putExtra("failure_state_completed", failure.state == "COMPLETED")
                    }
                    startActivityForResult(intent, 0)
                } else {
                    toast(R.string.internet_required)
                }
            }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_responsibles)
            ?.setOnClickListener {
                if (viewModel.hasInternetConnection) {
                    val intent = Intent(context, FailureResponsiblesActivity::class.java).apply {
                        putExtra("failure_id", failure.remoteId)
                    }
                    startActivityForResult(intent, 0)
                } else {
                    toast(R.string.internet_required)
                }
            }

        requireView().findViewById<LinearLayout>(R.id.ll_more_events)
            ?.setOnClickListener {
                if (!viewModel.hasInternetConnection) {
                    toast(R.string.internet_required)
                    return@setOnClickListener
                }

                // A remote id that is not numeric becomes a null failure id. The log is opened
                // with startActivity, so no result comes back.
                val intent = EventLogActivity.buildIntent(
                    context = activity,
                    failureId = failure.remoteId?.toLongOrNull()
                )
                startActivity(intent)
            }
    }

    private fun checkIfReopenAlert(item: FailureModel) {
        // OK reopens the failure through the view model; the cancel button only cancels the dialog
        // and leaves the failure unchanged.
        DialogBuilder.getSimpleAlertDialog(
            activity,
            getString(com.jallelio.view.R.string.work_order_reopen_dialog_title),
            getString(com.jallelio.view.R.string.work_order_reopen_dialog_message),
            false,
            getString(com.jallelio.view.R.string.work_order_reopen_ok_text),
            { _, _ ->
                viewModel.reopen(item)
            },
            getString(com.jallelio.view.R.string.work_order_reopen_cancel_text),
            { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }
        ).show()

    }

    /**
     * With an event, asks whether to start the planned visit: Yes starts that event for the
     * failure, No runs callback. With a null event no dialog is shown and callback runs at once.
     */
    internal fun showVisitRationale(
        failure: FailureModel,
        event: FailureEventModel?,
        callback: () -> Any
    ) {
        event?.let {
            DialogBuilder.getSimpleAlertDialog(
                currentContext,
                null,
                getString(com.jallelio.view.R.string.you_have_a_planned_visit_want_to_start),
                false,
                getString(R.string.yes),
                { _, _ ->
                    viewModel.startEvent(it, failure)
                },
                getString(R.string.no),
                { _, _ ->
                    callback.invoke()
                }
            ).show()
        } ?: callback.invoke()
    }

    // The planned list the visit dialog was last shown for.
    private var askedPlannedList: List<FailureEventModel>? = null

    private fun observePlannedEvents(failure: FailureModel) {
        // PlannedEventsObserver gets the list first; after that the first planned event becomes
        // the current event in the view model.
        viewModel.plannedEventList.observe<FailureEventModel> { list ->
            PlannedEventsObserver(this, failure)(list)
            // An empty list clears the shared event ids. observeActiveEvents writes the same
            // fields, so whichever stream emits last decides the current event.
            if (list.isEmpty()) {
                viewModel.eventId = null
                viewModel.eventRemoteId = null
            } else {
                viewModel.eventId = list[0].id
                viewModel.eventRemoteId = list[0].remoteId
                setEventActions(failure, list[0])
                // The empty callback means No just dismisses the dialog. The dialog appears on
                // every emission of a non-empty planned list, but not again when each failure
                // emission observes anew and the same list is delivered once more.
                if (askedPlannedList !== list) showVisitRationale(failure, list[0]) {}
                askedPlannedList = list
            }
        }
    }

    /**
     * Tracks the running event. An empty list clears the ids and eventIdentifier and hides the
     * exit and resume rows.
     */
    private fun observeActiveEvents(failure: FailureModel) {
        viewModel.activeFailureEventList.observe<FailureEventModel> { list ->
            if (list.isEmpty()) {
                viewModel.eventId = null
                viewModel.eventRemoteId = null
                viewModel.eventIdentifier = null
                requireView().findViewById<LinearLayout>(R.id.ll_failure_exit_failure)?.visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_failure_main_resume_failure)?.visibility =
                    View.GONE
            } else {
                viewModel.eventId = list[0].id
                viewModel.eventRemoteId = list[0].remoteId
                setEventActions(failure, list[0])
            }
        }
    }

    /**
     * Binds the resume, stop and exit rows to this one event. Exit becomes visible only for a
     * shared failure in resolution outside visit mode.
     */
    internal fun setEventActions(failure: FailureModel, failureEvent: FailureEventModel) {

        if (!viewModel.isVisit && failure.state == "IN_RESOLUTION" && failure.shared) {
            requireView().findViewById<LinearLayout>(R.id.ll_failure_exit_failure)?.visibility =
                View.VISIBLE
        }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_resume_failure)
            ?.setOnClickListener {
                // Resumes with the event captured here, then blocks repeat taps for two seconds.
                viewModel.resume(failure, failureEvent)
                throttling(it)
            }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_main_stop_failure)
            ?.setOnClickListener {
                openFailurePauseStop(failure.id.toString(), failureEvent.id.toString())
            }

        requireView().findViewById<LinearLayout>(R.id.ll_failure_exit_failure)
            ?.setOnClickListener {
                // A COMPLETED failure just closes. A shared one leaves the event and closes. Any
                // other failure goes to the pause or stop screen instead of leaving directly.
                when {
                    failure.state == "COMPLETED" -> finish()
                    failure.shared -> {
                        viewModel.leave(failureEvent)
                        finish()
                    }
                    else -> {
                        openFailurePauseStop(failure.id.toString(), failureEvent.id.toString())
                    }
                }
            }
    }

    /**
     * The new pause or stop screen gets only the failure id and returns no result. The old one
     * also gets the event id and uses request code 666. Because 666 is not 0, its result refreshes
     * the failure and closes this screen when resultCode is 2.
     */
    private fun openFailurePauseStop(failureId: String, failureEventId: String) {
        if (Feature.NEW_FAILURES) {
            startActivity(FailurePauseStopActivity.buildIntent(currentContext, failureId))
        } else {
            val intent = Intent(currentContext, FailureStopActivity::class.java).apply {
                putExtra("local_failure_id", failureId)
                putExtra("local_event_id", failureEventId)
            }
            startActivityForResult(intent, 666)
        }
    }

    /**
     * The start-visit row shows only in visit mode while the scheduled work is SCHEDULED, RUNNING
     * or PAUSED; any other state hides it.
     */
    private fun observeWorkEvent(failure: FailureModel) =
        viewModel.workScheduledEvent.observe { it: WorkScheduledEventModel ->
            requireView().findViewById<LinearLayout>(R.id.ll_failure_start_visit)?.visibility =
                if (viewModel.isVisit &&
                    ((it.state == "SCHEDULED") || (it.state == "RUNNING" || it.state == "PAUSED"))
                ) View.VISIBLE else View.GONE
        }

    private fun observeLocationList(failure: FailureModel) {
        // Location details are handed to LocationDetailsUpdater on a background executor.
        Executor.doAsync(LocationDetailsUpdater(this, failure))
    }

    // Code below this point is legacy

    private fun onViewCreatedLegacy() {
        // A non-empty element_id extra sets confirmBack and stores the element id globally;
        // onDestroy clears it again only when source is "main".
        intent.getStringExtra("element_id")?.let {
            if (it.hasContent()) {
                confirmBack = true
                PreferenceService.elementId = it
            }
        }

        // Ends the loading state once the view is set up, without waiting for the first failure
        // emission.
        stopLoading()
    }

    private fun runDependenciesLegacy(item: FailureModel) {
        PreferenceService.failureId = item.remoteId
    }

    private fun signLegacy(data: FailureModel) {
        // Runs in the background because getLocation is called here. Screen work is posted back to
        // the UI thread through runOnUI.
        Executor.doAsync {
            if (data.supplierId == null) { //service_id has 'null'
                // Without a supplier id, signing uses a separate activity with the remote id, the
                // description and the location's full name as extras.
                val intent = Intent(currentContext, DigitalSignatureActivity::class.java).apply {
                    putExtra("failure_id", data.remoteId)
                    putExtra("title", data.description)
                    putExtra(
                        "localization", viewModel.getLocation(
                            data.locationId
                        )?.fullName
                    )
                }
                Executor.runOnUI { startActivityForResult(intent, 0) }
            } else {
                // This branch requires a remote id and stops without one.
                val remoteId = data.remoteId ?: return@doAsync
                // The signature dialog gets the remote id, the description, two empty strings and
                // the location's full name, which is null when no location is found.
                val fragment = DigitalSignatureFragment.newInstance(
                    remoteId,
                    data.description,
                    "",
                    "",
                    run {
                        viewModel.getLocation(
                            data.locationId
                        )?.fullName
                    }
                )
                Executor.runOnUI {
                    val fragmentManager = parentFragmentManager
                    // Targets this fragment with request code 0, so its result follows the same
                    // path as the other code-0 screens.
                    fragment.setTargetFragment(this, 0)
                    fragmentManager?.let {
                        fragment.show(it.beginTransaction(), BaseFragment.TASK_FRAGMENT_TAG)
                    }
                }
            }
        }
    }

    /**
     * Sends the get_failure_contacts request through a TaskFragment that carries the entity,
     * operator and session ids from preferences. The request tags itself with the
     * GET_FAILURE_RESPONSIBLES action.
     */
    private fun sendReportLegacy(data: FailureModel) {
        val taskFragment = TaskFragment()
        val bundle = Bundle()
        bundle.putString("URI", NetworkService.apiAndroid + "work.php")
        bundle.putString("failure_id", data.remoteId)
        bundle.putString("entity_id", PreferenceService.entityId)
        bundle.putString("operator_id", PreferenceService.operatorId)
        bundle.putString("session_id", PreferenceService.sessionId)
        bundle.putString("action", "get_failure_contacts")
        bundle.putString("TASK_ACTION", "GET_FAILURE_RESPONSIBLES")
        // Text shown while the responsible list is being fetched.
        bundle.putString("DIALOG_TEXT", getString(com.jallelio.view.R.string.obtaining_responsible_list))
        bundle.putString("FAILURE_DESCRIPTION", data.description)
        bundle.putInt("EXTRA_HTTP_VERB", 2)
        taskFragment.arguments = bundle
        taskFragment.setTask(HttpRequest())
        // Request code 0 makes onActivityResult pass an OK result on to onTaskFinishedLegacy.
        taskFragment.setTargetFragment(this, 0)
        taskFragment.show(mFM, BaseFragment.TASK_FRAGMENT_TAG)
    }

    /**
     * A 401 code is only logged. A 200 code with the responsibles action opens the report screen.
     * Any other code shows a connection error, and a missing HTTP_CODE reads as 0 and takes that
     * branch too.
     */
    fun onTaskFinishedLegacy(data: Intent?) {
        if (data == null) {
            return
        }

        val extras: Bundle = data.extras ?: return

        val httpCode = extras.getInt("HTTP_CODE")
        val taskAction = extras.getString("TASK_ACTION")
        if (httpCode == 401) {
            Log.v(TAG, "401")
        } else if (httpCode == 200) {
            if (taskAction != null && taskAction == "GET_FAILURE_RESPONSIBLES") {
                val json = extras.getString("HTTP_RESULT")
                var failureId = extras.getString("failure_id")

                // When the result lacks failure_id, the remote id of the failure currently shown
                // is used.
                if (failureId == null) failureId = viewModel.failure.value?.remoteId

                var description = extras.getString("FAILURE_DESCRIPTION")

                // With description "Leak" and id "1234" this gives "\nLeak\n<label>: 1234"; a
                // blank description gives "\n<label>: 1234".
                description = if (!description.isNullOrBlank()) "\n$description" else ""
                description += "\n${getString(com.jallelio.view.R.string.failure)}: $failureId"

                // failureId!! throws when neither the result nor the current failure has a remote
                // id; onActivityResult catches and logs it.
                val intent = SendReportActivity.buildIntent(
                    currentContext,
                    failureId!!,
                    "",
                    description,
                    json ?: "",
                    ReportType.CLOSED_FAILURE
                )
                startActivity(intent)
            }
        } else {
            toast(com.jallelio.view.R.string.error_connection)
        }
    }

    /**
     * Dims the view to half opacity and disables it, then restores both after 2000 ms on the UI
     * thread.
     */
    internal fun throttling(view: View) = try {
        view.alpha = 0.5f
        view.isEnabled = false
        Executor.runOnUIDelayed(2000) {
            view.alpha = 1f
            view.isEnabled = true
        }
    } catch (e: Throwable) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 0 with RESULT_OK goes to the legacy handler. All other results,
        // including canceled code-0 screens, refresh the failure.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                onTaskFinishedLegacy(data)
            } catch (e: Throwable) {
                Log.e(TAG, "Unable to process response.", e)
            }

        } else {
            viewModel.refreshFailure()
            // Result code 2 also closes this screen once the refresh has been requested.
            if (resultCode == 2) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Clears the element id set in onViewCreatedLegacy, but only for screens opened with
        // source "main", before the base class tears down.
        if (intent.getStringExtra("source") == "main") {
            PreferenceService.elementId = ""
        }
        super.onDestroy()
    }

    /**
     * Created on first access by LocationInteractionControllerFactory with this fragment.
     */
    internal val locationInteractionController: LocationInteractionController by lazy(LocationInteractionControllerFactory(this))

    companion object {
        // Tag used for every log call in this class.
        private const val TAG = "FailureDetailFragment"
    }
}
