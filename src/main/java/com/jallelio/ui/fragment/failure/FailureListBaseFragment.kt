/*
 * Base for a tabbed failure list with search and a filter drawer. It saves and restores the type,
 * the source and which of the open and closed tab lists have loaded. Subclasses supply report()
 * and getResultsInActiveTab(); every search change, filter apply and returned activity result
 * calls the latter. applyFilters writes the drawer's checkbox and ordering choices to
 * PreferenceService before the reload, and onDestroy detaches the tab listener that a subclass may
 * set.
 */
package com.jallelio.ui.fragment.failure

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.tabs.TabLayout
import com.jallelio.database.PreferenceService
import com.jallelio.ui.fragment.base.BaseFragmentV3

import jallelio.activity.R

abstract class FailureListBaseFragment : BaseFragmentV3(), View.OnClickListener {

    var type: String? = null
        protected set
    protected var source: String? = null
    protected var loadedClosed: Boolean = false
    protected var loadedOpen: Boolean = false

    private var btn: Button? = null
    private var applyFilters: Button? = null

    init {

        searchable = true
        filterable = true
        tabbed = true
        layout = R.layout.failure_list_fragment
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("loadedClosed", loadedClosed)
        savedInstanceState.putBoolean("loadedOpen", loadedOpen)
        savedInstanceState.putString("type", type)
        savedInstanceState.putString("source", source)
    }

    /**
     * The pager adapter is created here, before subclasses call super and add their tab fragments
     * to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(layout, container, false)

        viewPagerAdapter = getViewPagerAdapter()

        if (savedInstanceState != null) {
            loadedClosed = savedInstanceState.getBoolean("loadedClosed")
            loadedOpen = savedInstanceState.getBoolean("loadedOpen")
            type = savedInstanceState.getString("type")
            source = savedInstanceState.getString("source")
        } else {
            loadedClosed = false
            loadedOpen = true

            // Extras are read only when present, so missing ones leave type and source null.
            if (intent.hasExtra("source")) {
                source = intent.getStringExtra("source")
            }

            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type")
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(com.jallelio.view.R.string.title_failure_list))

        btn = view.findViewById(R.id.ll_failure_list_new_failure)
        btn?.setOnClickListener(this)

        applyFilters = findViewById(R.id.apply_filters)
        applyFilters?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v === btn) {
            report()
        } else if (v === applyFilters) {
            val drawer = findViewById<DrawerLayout>(R.id.god)
            if (drawer?.isDrawerOpen(GravityCompat.END) == true) {
                drawer.closeDrawers()
            }
        }
    }

    abstract fun report()

    /**
     * Stores the filter state and reloads the active tab. A missing checkbox counts as unchecked.
     */
    override fun applyFilters() {

        PreferenceService.failureToBeApproved = findViewById<CheckBox>(R.id.nav_to_be_approved)?.isChecked == true
        PreferenceService.failureActive = findViewById<CheckBox>(R.id.nav_active)?.isChecked == true
        PreferenceService.failurePaused = findViewById<CheckBox>(R.id.nav_paused)?.isChecked == true

        val group = findViewById<RadioGroup>(R.id.nav_order_rg)

        val checkedId = group?.checkedRadioButtonId

        // Example: order_oldest stores "start_date" with descending "false". When no listed option
        // matches, the ordering fields keep their previous values.
        when (checkedId) {
            R.id.order_priority -> {
                PreferenceService.failureOrderBy = "priority"
                PreferenceService.failureOrderByDesc = "true"
            }
            R.id.order_most_recent -> {
                PreferenceService.failureOrderBy = "start_date"
                PreferenceService.failureOrderByDesc = "true"
            }
            R.id.order_oldest -> {
                PreferenceService.failureOrderBy = "start_date"
                PreferenceService.failureOrderByDesc = "false"
            }
            R.id.order_sla -> {
                PreferenceService.failureOrderBy = "next_sla_percentage"
                PreferenceService.failureOrderByDesc = "false"
            }
            R.id.order_last_updated -> {
                PreferenceService.failureOrderBy = ""
                PreferenceService.failureOrderByDesc = "true"
            }
        }

        // Written even when no option matched: -1 when the group has nothing checked, and null
        // when the group is absent.
        PreferenceService.failureOrderById = group?.checkedRadioButtonId

        getResultsInActiveTab()
    }

    override fun onSearch(query: String?) {
        super.onSearch(query)

        getResultsInActiveTab()
    }

    override fun onSearchItemClicked(item: String?) {
        super.onSearchItemClicked(item)

        getResultsInActiveTab()
    }

    override fun onCancelSearch() {
        super.onCancelSearch()

        getResultsInActiveTab()
    }

    abstract fun getResultsInActiveTab()

    protected var tabChangeListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Marks both tabs as unloaded so each reloads on its next load request.
     */
    protected fun cleanLoadedBooleans() {
        loadedClosed = false
        loadedOpen = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any returned screen reloads the active tab, whatever its codes.
        getResultsInActiveTab()
    }

    override fun onDestroy() {

        val tabLayout = findViewById<TabLayout>(R.id.tabs)

        // Detached before super.onDestroy so the tab layout keeps no reference to this listener.
        tabChangeListener?.let {
            tabLayout?.removeOnTabSelectedListener(it)
        }

        super.onDestroy()
    }
}
