/*
 * Shows a list of failures as either an open or a closed tab, leaving the actual loading to
 * subclasses through getFailureList(offset, checkReceiveFirst). onCreateView restores closed,
 * type, source, tab position and element id from arguments or saved state and picks the layout.
 * onViewCreated then binds the views, builds the filter drawer, sets up the RecyclerView with its
 * adapter and click listener, and starts the first load on the open tab. Filter and sort choices
 * are read from PreferenceService, both when the drawer is built and when the count of active
 * filters is shown.
 */
package com.jallelio.ui.fragment.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.navigation.NavigationView
import com.jallelio.api.network.NetworkService
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Failure
import com.jallelio.support.lang.ParsingUtils
import com.jallelio.support.widget.MyLinearLayoutManager
import com.jallelio.support.widget.RecyclerViewItemAnimator
import com.jallelio.ui.activity.failure.FailureMainActivity
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter
import com.jallelio.ui.fragment.base.BaseFragmentV3
import com.jallelio.ui.listener.BaseRecyclerViewListener
import com.jallelio.v3.feature.Feature
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.feature.failure.FailureDetailActivity

import jallelio.activity.R

import java.util.ArrayList

abstract class FailureListContainerBaseFragment : BaseFragmentV3() {

    /**
     * Sets an inherited flag before any lifecycle callback runs.
     */
    init {
        isChild = true
    }

    var type: String? = null
    /**
     * Decides which layout, drawer, placeholder and tab position are used: true maps to tab 1 and
     * false to tab 0.
     */
    var closed: Boolean = false // open or closed failures
    var source: String? = null // main or element

    lateinit var mRecyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Tab this fragment stands for, set from the arguments, unlike currentTabPosition, which
     * callers set through setTabPosition.
     */
    var myTabPosition: Int? = null

    var searchText: String? = null
    var nrFilters = 0

    var currentTabPosition: Int? = 0
    /**
     * Created in setupRecyclerView; it stays null until onViewCreated has run.
     */
    var mAdapter: BaseRecyclerViewAdapter<Failure, FailureListContainerBaseFragment>? = null
    var placeholder: LinearLayout? = null
    var elementId: Int? = null
    /**
     * Reset to false by refresh before the reload that passes checkReceiveFirst = true.
     */
    var receivedFirstOnline: Boolean = false

    var parent: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fresh start reads the arguments and preferences, while a recreation reads back exactly
        // the keys written by onSaveInstanceState.
        if (savedInstanceState == null) {
            arguments?.let {
                if (it.getBoolean("closed")) {
                    closed = true
                    myTabPosition = 1
                } else {
                    closed = false
                    myTabPosition = 0
                }

                if (it.containsKey("type")) {
                    type = it.getString("type")
                }
                if (it.containsKey("source")) {
                    source = it.getString("source")
                }
            }

            val storedElementId = PreferenceService.elementId

            // A stored null or empty string means no element is selected; otherwise the text is
            // parsed, so "15" becomes 15.
            elementId = if (storedElementId == null || storedElementId == "") null else storedElementId.toInt()
        } else {
            closed = savedInstanceState.getBoolean("closed")
            type = savedInstanceState.getString("type")
            source = savedInstanceState.getString("source")
            // getInt returns 0 when the key is absent, so a missing position falls back to the
            // open tab.
            myTabPosition = savedInstanceState.getInt("myTabPosition")
            // The element id is only written when it is non-null, so its absence here leaves
            // elementId null.
            if (savedInstanceState.containsKey("elementId")) {
                elementId = savedInstanceState.getInt("elementId")
            }
        }

        return if (closed) {
            inflater.inflate(R.layout.closed_failure_list_fragment, container, false)
        } else {
            inflater.inflate(R.layout.open_failure_list_fragment, container, false)
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        savedInstanceState.putString("type", type)
        savedInstanceState.putString("source", source)
        savedInstanceState.putBoolean("closed", closed)
        myTabPosition?.let { savedInstanceState.putInt("myTabPosition", it) }
        // Omitted when null so that the restore path can tell "no element" apart from 0.
        elementId?.let { savedInstanceState.putInt("elementId", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(R.id.myRecyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        // Whatever value was restored from arguments or saved state is replaced by the host
        // activity's intent extra, or by null if that extra is missing.
        source = null
        if (intent.hasExtra("source")) {
            source = intent.getStringExtra("source")
        }

        if (closed) {
            parent = findViewById(R.id.closed_tab)
        } else {
            parent = findViewById(R.id.opened_tab)
            // Only the open tab builds its drawer here; the closed one is built when
            // setUserVisibleHint runs.
            inflateOpenedFailuresDrawer()
        }

        setTitle(getString(com.jallelio.view.R.string.title_failure_list))
        setPlaceholder()
        if (placeholder != null) {
            // Shown until definePlaceholderVisibility receives a non-empty list.
            placeholder!!.visibility = View.VISIBLE
        }
        setupRecyclerView()

        swipeRefreshLayout.setOnRefreshListener {
            // The spinner only shows when the network is reported online, but the reload at offset
            // 0 runs in both cases.
            swipeRefreshLayout.isRefreshing = NetworkService.isOnline
            getFailureList(0)
        }
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setColorSchemeResources(R.color.rt_accent)

        // Only the open tab loads straight away, with no search text.
        if (myTabPosition != null && myTabPosition == 0) {
            getInitialResults(null)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Rebuilds the drawer every time the visibility hint changes, as long as the activity has
        // a navigation view, so the drawer matches this fragment's tab.
        if (findViewById<NavigationView>(R.id.nav_view) != null) {
            inflateDrawerMenu()
        }
    }

    fun setTabPosition(position: Int?) {
        currentTabPosition = position
    }

    private fun inflateDrawerMenu() {
        if (closed) {
            inflateClosedFailuresDrawer()
        } else {
            inflateOpenedFailuresDrawer()
        }
    }

    private fun inflateOpenedFailuresDrawer() {
        val mDrawerNavUpList = findViewById<LinearLayout>(R.id.nav_content)
        // The shared nav_content container is cleared first so that open and closed filter layouts
        // never stack up.
        mDrawerNavUpList?.removeAllViews()//Clear all previous load drawer

        LayoutInflater.from(currentActivity).inflate(R.layout.nav_open_failures_filters, mDrawerNavUpList)

        // CHECK CHECKBOX FILTERS
        var filter = PreferenceService.failureToBeApproved
        // A checkbox is only unticked when its preference is explicitly false; a null preference
        // keeps the layout's default.
        if (filter != null && !filter) {
            val checkbox = findViewById<CheckBox>(R.id.nav_to_be_approved)
            if (checkbox != null) {
                checkbox.isChecked = false
            }
        }

        filter = PreferenceService.failureActive
        if (filter != null && !filter) {
            val checkbox = findViewById<CheckBox>(R.id.nav_active)
            if (checkbox != null) {
                checkbox.isChecked = false
            }
        }

        filter = PreferenceService.failurePaused
        if (filter != null && !filter) {
            val checkbox = findViewById<CheckBox>(R.id.nav_paused)
            if (checkbox != null) {
                checkbox.isChecked = false
            }
        }

        filter = PreferenceService.marketActiveSLA
        if (ParsingUtils.isTrue(filter)) {
            //TODO: Se a preferencia for true, este if nao faz nada
        }

        inflateNrFiltersWarning()

        checkOrderOptions()
    }

    /**
     * The closed drawer has no checkbox filters, so the only thing it restores is the sort order.
     */
    private fun inflateClosedFailuresDrawer() {
        val mDrawerNavUpList = findViewById<LinearLayout>(R.id.nav_content)
        mDrawerNavUpList?.removeAllViews()//Clear all previous load drawer

        LayoutInflater.from(currentActivity).inflate(R.layout.nav_closed_failures_filters, mDrawerNavUpList)
        checkOrderOptions()
    }

    private fun inflateNrFiltersWarning() {
        // Counts the filters that are explicitly false. For example, toBeApproved false, active
        // null and paused false gives 2 and the plural text "2".
        nrFilters = 0

        val failureToBeApproved = PreferenceService.failureToBeApproved
        val failureActive = PreferenceService.failureActive
        val failurePaused = PreferenceService.failurePaused

        if (failureToBeApproved != null && !failureToBeApproved) {
            nrFilters++
        }
        if (failureActive != null && !failureActive) {
            nrFilters++
        }
        if (failurePaused != null && !failurePaused) {
            nrFilters++
        }

        val bar = findViewById<LinearLayout>(R.id.opened_failures_filters_bar)

        if (bar != null) {
            // Zero hides the bar, exactly 1 uses the singular string, and any other count is
            // formatted into the plural string.
            if (nrFilters != 0) {
                // INFLATE TEXT
                findViewById<TextView>(R.id.opened_failures_filters_bar_text)?.also {
                    it.text = if (nrFilters != 1) getString(com.jallelio.view.R.string.applied_filter_plural, nrFilters)
                    else getString(com.jallelio.view.R.string.applied_filter_singular)
                }
                // OPEN WARNING BAR
                bar.visibility = View.VISIBLE
                // ADD LISTENER TO OPEN DRAWER
                bar.setOnClickListener {
                    // Tapping the bar opens the drawer from the end edge.
                    val mDrawer = findViewById<DrawerLayout>(R.id.god)
                    mDrawer?.openDrawer(GravityCompat.END)
                }
            } else {
                // CLOSE WARNING BAR
                bar.visibility = View.GONE
            }
        }
    }

    private fun checkOrderOptions() {
        val orderId = PreferenceService.failureOrderById

        // The stored id only counts if it resolves to a RadioButton in the drawer that is
        // currently inflated; otherwise the most-recent order is checked.
        if (orderId != null && findViewById<View>(orderId) != null && findViewById<View>(orderId) is RadioButton) {
            findViewById<RadioButton>(orderId)?.apply {
                isChecked = true
            }
        } else {
            // DEFAULT VALUE
            findViewById<RadioButton>(R.id.order_most_recent)?.apply {
                isChecked = true
            }
        }
    }

    /**
     * Implemented by subclasses; the callers here pass 0 for a reload and currentPage + 1 when
     * loading more.
     */
    abstract fun getFailureList(offset: Int, checkReceiveFirst: Boolean = false)

    private fun setPlaceholder() {
        // Looked up only once, and only after the view exists, so later calls keep the first view
        // that was found.
        if (placeholder == null) {
            placeholder = if (closed) {
                findViewById(R.id.closed_placeholder)
            } else {
                findViewById(R.id.opened_placeholder)
            }
        }
    }

    fun setupRecyclerView() {
        val layoutManager = MyLinearLayoutManager(currentActivity)
        mRecyclerView.layoutManager = layoutManager
        // The adapter starts out with an empty list, and item change animations are turned off.
        mRecyclerView.setHasFixedSize(true)
        val itemAnimator = RecyclerViewItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        mRecyclerView.itemAnimator = itemAnimator

        val listener = object : BaseRecyclerViewListener<Failure> {

            override fun onLoadMore(currentPage: Int?) {
                if (currentPage != null) {
                    var page = currentPage
                    // Null and 0 load nothing; a current page of 2 requests getFailureList(3).
                    if (page > 0) {
                        getFailureList(++page)
                    }
                }
            }

            override fun onClick(model: Failure?) {

                // The feature flag chooses between the detail screen, which only takes the failure
                // id, and FailureMainActivity, which is started for a result with request code 0.
                if (Feature.NEW_FAILURES) {
                    model?.let {
                        it.failureId?.also { failureId ->
                            startActivity(FailureDetailActivity.buildIntent(currentContext, "$failureId"))
                        }
                    }
                } else {
                    startActivityForResult(
                            FailureMainActivity.buildIntent(currentContext,
                                    null,
                                    null,
                                    model?.failureId?.toString(),
                                    model?.roomId?.toString(),
                                    null,
                                    null,
                                    when {
                                        // The fragment's own element id takes priority over the
                                        // failure's localElementId; when both are null, null is
                                        // passed.
                                        elementId != null -> elementId.toString();
                                        model?.localElementId != null -> model.localElementId.toString()
                                        else -> null
                                    },
                                    if (elementId != null) "element" else "main",
                                    type ?: "LOCAL",
                                    false,
                                    false
                            ),
                            0
                    )
                }
            }

            // Returning true consumes the long press without doing anything else.
            override fun onLongClick(model: Failure?, itemView: View?): Boolean {
                return true
            }
        }
        mAdapter = BaseRecyclerViewAdapter(this, mRecyclerView, ArrayList<Failure>(), listener, true)
        mRecyclerView.adapter = mAdapter
    }

    override fun refresh() {
        super.refresh()
        receivedFirstOnline = false

        // Opening from the main source clears the element id stored in preferences.
        if (source == "main") {
            PreferenceService.elementId = ""
        }

        // No list is requested when offline failures are enabled in preferences.
        if (!PreferenceService.offlineFailures) {
            getFailureList(0, checkReceiveFirst = true)
        }
    }

    override fun onPause() {
        // The search text is cleared on pause, so a search is not kept across leaving the screen.
        searchText = null
        super.onPause()
    }

    companion object {

        /**
         * Held in the companion object, so all instances share this mutable value.
         */
        var failureListSize = 20

    }

    fun definePlaceholderVisibility(failureList: List<Failure>?) {
        // A non-null list switches the placeholder on the UI thread, shown when the list is empty
        // and hidden otherwise; a null list shows it directly on the calling thread.
        if (failureList != null) {
            Executor.runOnUI {
                if (placeholder != null) {
                    if (!failureList.isEmpty()) {
                        placeholder!!.visibility = View.GONE
                    } else {
                        placeholder!!.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            placeholder?.visibility = View.VISIBLE
        }
    }

    /**
     * Posts a reload at offset 0 together with a recount of the filter bar to the UI thread; the
     * overloads let Java callers leave out the search text.
     */
    @JvmOverloads
    fun getResults(searchText: String? = null) {
        this.searchText = searchText

        Executor.runOnUI {
            getFailureList(0)
            inflateNrFiltersWarning()
        }
    }

    /**
     * Does the same as getResults, but the search text must always be passed explicitly.
     */
    fun getInitialResults(searchText: String?) {
        this.searchText = searchText

        Executor.runOnUI {
            getFailureList(0)
            inflateNrFiltersWarning()
        }
    }
}
