/*
 * Home menu screen that wires its buttons to other activities and shows the signed-in user, the
 * entity logo and the number of open failures. HomeViewModel holds the state. Observers registered
 * in onCreate push session info and the failure count into views that onViewCreated binds, and
 * onResume and the refresh icon ask the view model for a new count. Click handling is split
 * between inline lambdas and the shared onClick. Activities started for result all report back
 * through onActivityResult.
 */
package com.jallelio.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.jallelio.api.network.NetworkService
import com.jallelio.calendar.view.CalendarEventsActivity
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Dirty
import com.jallelio.database.model.base.BaseModel
import com.jallelio.domain.core.session.feature.Feature
import com.jallelio.domain.core.session.feature.hasFeature
import com.jallelio.domain.core.session.model.User
import com.jallelio.domain.feature.home.SessionInfo
import com.jallelio.job.JobsService
import com.jallelio.support.content.ContentUtils
import com.jallelio.ui.activity.InfoListActivity
import com.jallelio.ui.activity.element.AddElementSelectOptionActivity
import com.jallelio.ui.activity.element.ReadElementActivity
import com.jallelio.ui.activity.media.FileListActivity
import com.jallelio.ui.activity.request.RequestListActivity
import com.jallelio.ui.activity.stock.StockMainActivity
import com.jallelio.ui.customview.FeedbackDialog
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.media.GlideApp
import com.jallelio.view.extensions.hasLocationPermissions
import com.jallelio.view.feature.failure.FailureListActivity
import com.jallelio.view.feature.home.HomeViewModel

import jallelio.activity.R

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener so several buttons can share one onClick, which tells them apart
 * by reference.
 */
class MainFragment : BaseFragment<BaseModel>(), View.OnClickListener {

    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Runs at construction, so the base class already sees these values when its own lifecycle
     * callbacks run.
     */
    init {
        readNFC = true
        layout = R.layout.main_fragment
    }

    /**
     * Dirty records are deleted only while the persistent job queue is empty; if any job is still
     * pending, nothing is removed.
     */
    override fun onRefresh() {
        if (JobsService.persistentPendingJobs.isEmpty())
            Dirty.deleteAllDirties()
    }

    /**
     * All assigned in onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var btnExit: RelativeLayout
    lateinit var rlBtnWork: RelativeLayout
    lateinit var btnAddElement: RelativeLayout
    lateinit var ivRefreshFailure: ImageView
    lateinit var tvCorrective: TextView
    lateinit var btnFailure: RelativeLayout
    lateinit var tvWelcomeLeft: TextView
    lateinit var btnReadElement: RelativeLayout
    lateinit var btnStock: RelativeLayout
    lateinit var btnRequests: RelativeLayout
    lateinit var btnFeedback: RelativeLayout
    lateinit var companyLogo: ImageView

    private var showToast: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, and LiveData delivers only once it is
        // started, which comes after onViewCreated, so the lateinit views are bound by then. Null
        // emissions are skipped.
        homeViewModel.failureCount.observe(this, Observer { integer ->
            if (integer != null) {
                setFailureCount(integer)
            }
        })

        homeViewModel.sessionInfo.observe(this, Observer { sessionInfo ->
            if (sessionInfo != null) {
                setSessionInfo(sessionInfo)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Asked again on every resume, so the count reflects changes made in screens opened from
        // this menu.
        homeViewModel.refreshOpenFailureCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(com.jallelio.view.R.string.main_menu_title))

        btnReadElement = view.findViewById(R.id.rl_main_search_element_work)
        ivRefreshFailure = view.findViewById(R.id.iv_main_refresh_failure_numbers)
        btnFailure = view.findViewById(R.id.rl_main_corrective_work)
        tvWelcomeLeft = view.findViewById(R.id.tv_main_welcome_left)
        btnExit = view.findViewById(R.id.rl_main_exit_work)
        rlBtnWork = view.findViewById(R.id.rl_main_schedule_work)
        btnAddElement = view.findViewById(R.id.rl_main_add_element_work)
        btnStock = view.findViewById(R.id.rl_main_stock_work)
        companyLogo = view.findViewById(R.id.iv_company_logo)
        tvCorrective = view.findViewById(R.id.tv_main_corrective)
        btnRequests = view.findViewById(R.id.rl_main_requests)
        btnFeedback = view.findViewById(R.id.rl_main_feedback)

        // Resets the stored element id to an empty string each time this view is built.
        PreferenceService.elementId = ""

        // Non-cancelable, so only the yes or no button closes the dialog; only yes triggers
        // logout.
        btnExit.setOnClickListener {
            val builder = AlertDialog.Builder(getCurrentContext())
            builder.setMessage(getString(R.string.confirm_exit)).setCancelable(false)
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        homeViewModel.logout()
                    }
                    .setNegativeButton(getString(R.string.no)) { dialog, _ -> ContentUtils.dismissDialog(dialog) }
            val alert = builder.create()
            ContentUtils.showDialog(alert)
        }

        rlBtnWork.setOnClickListener { startActivity(CalendarEventsActivity.buildIntent(getCurrentContext())) }

        btnAddElement.setOnClickListener {
            val intent = Intent(app, AddElementSelectOptionActivity::class.java)
            startActivity(intent)
        }

        btnStock.setOnClickListener {
            // Connectivity is checked at click time; offline taps only show a toast and open
            // nothing.
            if (NetworkService.isOnline) {
                val intent = Intent(app, StockMainActivity::class.java)
                startActivity(intent)
            } else
                toast(R.string.internet_required)
        }

        // Both preference flags are read once per view creation, so a change shows only when the
        // view is rebuilt.
        if (PreferenceService.marketActiveStock)
            btnStock.visibility = View.VISIBLE
        else
            btnStock.visibility = View.GONE

        if (PreferenceService.marketActiveRequests)
            btnRequests.visibility = View.VISIBLE
        else
            btnRequests.visibility = View.GONE

        ivRefreshFailure.setOnClickListener(this)
        btnReadElement.setOnClickListener(this)
        btnFailure.setOnClickListener(this)
        btnRequests.setOnClickListener(this)
        btnFeedback.setOnClickListener(this)

        // Long press on the logo opens the list of queued jobs
        companyLogo.setOnLongClickListener {
            val intent = Intent(getCurrentActivity(), InfoListActivity::class.java)
            intent.putExtra("info_type", "LIST_STACK_JOBS")
            intent.putExtra("internalTaskAction", "LIST_STACK_JOBS")
            intent.putExtra("taskAction", "stack_jobs")
            intent.putExtra("type", "stack_jobs")
            startActivity(intent)
            true
        }

        // Tapping the welcome text opens the file list for the "operator" object.
        tvWelcomeLeft.setOnClickListener {
            val intent = Intent(getCurrentActivity(), FileListActivity::class.java)
            intent.putExtra("object", "operator")
            startActivity(intent)
        }

        // Called last, after every view is bound and every listener is set.
        startLocationAwareness()
    }

    private fun setSessionInfo(sessionInfo: SessionInfo) {
        // An exhaustive when used as an expression, so adding a User.Type value breaks compilation
        // until it gets a label here.
        val userType = when (sessionInfo.userType) {
            User.Type.ADMIN -> getString(com.jallelio.view.R.string.main_menu_account_administrator)
            User.Type.MANAGER -> getString(com.jallelio.view.R.string.main_menu_account_manager)
            User.Type.TECHNICIAN -> getString(com.jallelio.view.R.string.main_menu_account_technician)
        }

        // Name and role go on two lines; a TECHNICIAN named "jdoe" shows "jdoe", then the
        // technician string below it.
        tvWelcomeLeft.text = "${sessionInfo.userName}\n$userType"
        GlideApp.with(this)
                .load(sessionInfo.entityLogo)
                .into(companyLogo)
    }

    private fun setFailureCount(openFailures: Int) {
        // A count of 3 yields "3 " followed by the localized failures word.
        tvCorrective.text = "$openFailures ${getString(com.jallelio.view.R.string.failures)}"
    }

    private fun startLocationAwareness() {
        // Needs either feature plus location permission already granted; this method never
        // requests permission, it simply does nothing without it.
        if ((hasFeature(Feature.LOCATION_AWARENESS) || hasFeature(Feature.MAPS)) && getCurrentContext().hasLocationPermissions()) {
            homeViewModel.startLocationAwareness()
        }
    }

    override fun onClick(v: View) {
        // Compares by identity against the bound views; any view not listed falls through and is
        // ignored.
        when {
            v === btnReadElement -> {
                val _intent = Intent(getCurrentActivity(), ReadElementActivity::class.java)
                // Every activity started for result from here uses request code 0, and
                // onActivityResult does not check it.
                startActivityForResult(_intent, 0)
            }
            v === ivRefreshFailure -> {
                // The new count arrives asynchronously through the failureCount observer, not from
                // this call.
                v.startAnimation(AnimationUtils.loadAnimation(getCurrentActivity(), R.anim.anim_rotate))
                showToast = true
                homeViewModel.refreshOpenFailureCount()
            }
            v === btnFailure -> {
                // A static feature flag chooses between two FailureListActivity classes that share
                // a simple name; the legacy one is fully qualified and gets a source extra.
                if (com.jallelio.v3.feature.Feature.NEW_FAILURES) {
                    startActivity(FailureListActivity.buildIntent(getCurrentContext()))
                } else {
                    val _intent = Intent(getCurrentActivity(), com.jallelio.ui.activity.failure.FailureListActivity::class.java)
                    _intent.putExtra("source", "main")
                    startActivityForResult(_intent, 0)
                }
            }
            v === btnRequests -> {
                val intent = Intent(app, RequestListActivity::class.java)
                intent.putExtra("source", "main")
                startActivityForResult(intent, 0)
            }
            v === btnFeedback -> {
                val dialog = FeedbackDialog(getCurrentActivity())
                ContentUtils.showDialog(dialog)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 1 shows the linked-element toast, from whichever activity returned it;
        // RESULT_OK (-1), RESULT_CANCELED (0) and every other code are ignored.
        if (resultCode == 1)
            toast(com.jallelio.view.R.string.main_menu_linked_element_to_tag)
    }
}
