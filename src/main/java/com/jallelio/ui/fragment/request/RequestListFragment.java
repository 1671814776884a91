/*
 * Shows requests in two tabs, open and closed, each a RequestListContainerFragment built with a
 * "closed" flag plus the source and id taken from restored state or the launching intent. Each
 * tab's results are fetched lazily the first time it is selected, tracked by loadedOpen and
 * loadedClosed, which are saved and restored across recreation. Searching, cancelling a search and
 * applying the drawer filters all clear both flags and reload only the selected tab, so the other
 * tab fetches again when next selected. Filter and sort choices are written to PreferenceService
 * before that reload is requested.
 */
package com.jallelio.ui.fragment.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.jallelio.database.PreferenceService;
import com.jallelio.ui.activity.request.RequestMainActivity;
import com.jallelio.ui.fragment.base.BaseFragment;

import jallelio.activity.R;

public class RequestListFragment
        extends BaseFragment
        implements View.OnClickListener {

    /**
     * Passed unchanged to both list containers and to the new-request activity; a source of "main"
     * hides the new-request button.
     */
    String source, id;
    RequestListContainerFragment openFragment, closedFragment;
    /**
     * True once a tab has fetched results since the last reset; the tab listener fetches only
     * while its tab's flag is false.
     */
    boolean loadedClosed, loadedOpen;
    TabLayout.OnTabSelectedListener tabChangeListener;
    Button btn, apply_filters;

    /**
     * Sets base-class configuration before creation; the layout value is inflated in onCreateView.
     */
    public RequestListFragment() {
        searchable = true;
        tabbed = true;
        limit = 6;
        layout = R.layout.request_list_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(this.layout, container, false);
        viewPagerAdapter = getViewPagerAdapter();

        // Restored state takes priority over the intent, so a recreated fragment keeps its source,
        // id and load flags.
        if (savedInstanceState != null) {
            loadedClosed = savedInstanceState.getBoolean("loadedClosed");
            loadedOpen = savedInstanceState.getBoolean("loadedOpen");
            source = savedInstanceState.getString("source");
            id = savedInstanceState.getString("id");
        } else {
            loadedClosed = false;
            // Open starts marked as loaded because it is the first tab shown, so the listener
            // never calls getInitialResults for it until the flags are cleared; closed fetches on
            // its first selection.
            loadedOpen = true;
            if (getIntent().hasExtra("source"))
                source = getIntent().getStringExtra("source");
            if (getIntent().hasExtra("id"))
                id = getIntent().getStringExtra("id");
        }

        // Both containers receive the same source and id and differ only in the "closed" flag; a
        // fresh Bundle is built for each so their arguments stay separate.
        openFragment = new RequestListContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("closed", false);
        bundle.putString("source", source);
        bundle.putString("id", id);
        openFragment.setArguments(bundle);

        closedFragment = new RequestListContainerFragment();
        bundle = new Bundle();
        bundle.putBoolean("closed", true);
        bundle.putString("source", source);
        bundle.putString("id", id);
        closedFragment.setArguments(bundle);

        // The order of addFragment fixes tab positions: open is 0 and closed is 1, matching the
        // position checks in the tab listener and getResultsInActiveTab.
        viewPagerAdapter.addFragment(openFragment, getString(com.jallelio.view.R.string.opened));
        viewPagerAdapter.addFragment(closedFragment, getString(com.jallelio.view.R.string.closed));

        //Start with open page selected
        if (viewPager != null)
            viewPager.setCurrentItem(0);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(com.jallelio.view.R.string.requests));

        //Setup tabs listener
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {
            tabChangeListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // Both containers are told the selected position, not just the one being
                    // shown.
                    openFragment.setTabPosition(position);
                    closedFragment.setTabPosition(position);

                    String query = getSearchViewText();

                    // Example: on a fresh start, selecting tab 1 finds loadedClosed false, so
                    // closedFragment fetches with the current search text and the flag is set,
                    // making later re-selections skip the fetch.
                    if (position == 0 && !loadedOpen) {
                        openFragment.getInitialResults(query);
                        loadedOpen = true;
                    }
                    if (position == 1 && !loadedClosed) {
                        closedFragment.getInitialResults(query);
                        loadedClosed = true;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            };
            // Kept in a field so onDestroy can remove this exact listener.
            tabLayout.addOnTabSelectedListener(tabChangeListener);
        }

        btn = (Button) view.findViewById(R.id.ll_new_request);
        btn.setOnClickListener(this);
        //If main.... the new request button does not appear
        if (source != null && source.equals("main"))
            btn.setVisibility(View.GONE);

        apply_filters = (Button) findViewById(R.id.apply_filters);
        apply_filters.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are skipped; on restore getString yields null for an absent key, so source
        // and id come back as they were.
        if (source != null)
            outState.putString("source", source);
        if (id != null)
            outState.putString("id", id);
        outState.putBoolean("loadedClosed", loadedClosed);
        outState.putBoolean("loadedOpen", loadedOpen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onClick(View v) {
        // Compares by identity against the two stored buttons.
        if (v == btn) {
            Intent intent = new Intent(app, RequestMainActivity.class);
            intent.putExtra("source", source);
            intent.putExtra("id", id);
            // Request code 0; onActivityResult ignores every result.
            startActivityForResult(intent, 0);
        }
        else if (v == apply_filters) {
            applyFilters();
        }
    }

    @Override
    public void applyFilters() {
        //Check-boxes
        CheckBox approve = (CheckBox) findViewById(R.id.nav_to_be_approved);
        // Each checkbox writes its checked state as a boolean preference, so unchecking clears a
        // previously set filter.
        if (approve.isChecked())
            PreferenceService.INSTANCE.setFailureToBeApproved(true);
        else
            PreferenceService.INSTANCE.setFailureToBeApproved(false);
        CheckBox active = (CheckBox) findViewById(R.id.nav_active);
        if (active.isChecked())
            PreferenceService.INSTANCE.setFailureActive(true);
        else
            PreferenceService.INSTANCE.setFailureActive(false);
        CheckBox paused = (CheckBox) findViewById(R.id.nav_paused);
        if (paused.isChecked())
            PreferenceService.INSTANCE.setFailurePaused(true);
        else
            PreferenceService.INSTANCE.setFailurePaused(false);
        //Order by method
        RadioGroup orderBy = (RadioGroup) findViewById(R.id.nav_order_rg);
        // Maps the checked option to a sort field and a descending flag stored as strings. If no
        // case matches, for example -1 when nothing is checked, the previous sort preferences are
        // left unchanged.
        switch (orderBy.getCheckedRadioButtonId()) {
            case R.id.order_most_recent:
                PreferenceService.INSTANCE.setFailureOrderBy("start_date");
                PreferenceService.INSTANCE.setFailureOrderByDesc("true");
                break;
            case R.id.order_oldest:
                PreferenceService.INSTANCE.setFailureOrderBy("start_date");
                PreferenceService.INSTANCE.setFailureOrderByDesc("false");
                break;
            case R.id.order_priority:
                PreferenceService.INSTANCE.setFailureOrderBy("priority");
                PreferenceService.INSTANCE.setFailureOrderByDesc("true");
                break;
        }
        // Stores the raw checked id even when no case above matched, so it can be -1.
        PreferenceService.INSTANCE.setFailureOrderById(orderBy.getCheckedRadioButtonId());

        //Get results again
        getResultsInActiveTab();
        //Hide drawer
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.god);
        // Closes the drawers only when the end-side drawer is open.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.END))
                drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onSearch(String query) {
        // Each search callback lets the base class handle the query first, then reloads the
        // selected tab.
        super.onSearch(query);
        getResultsInActiveTab();
    }

    @Override
    public void onSearchItemClicked(String query) {
        super.onSearchItemClicked(query);
        getResultsInActiveTab();
    }

    @Override
    public void onCancelSearch() {
        super.onCancelSearch();
        getResultsInActiveTab();
    }

    /**
     * Marks both tabs as not loaded, so each fetches again on its next selection.
     */
    public void cleanLoadedBooleans() {
        loadedClosed = false;
        loadedOpen = false;
    }

    public void getResultsInActiveTab() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {
            // Both flags are cleared and only the active tab's flag is set again, so the other tab
            // refetches with the current query when selected.
            cleanLoadedBooleans();
            int position = tabLayout.getSelectedTabPosition();
            String query = getSearchViewText();
            // Position 0 is open and 1 is closed; any other value, such as -1 with no tab
            // selected, fetches nothing while both flags stay cleared.
            switch (position) {
                case 0:
                    openFragment.receivedFirstOnline = false;
                    openFragment.getResults(query);
                    loadedOpen = true;
                    break;
                case 1:
                    closedFragment.receivedFirstOnline = false;
                    closedFragment.getResults(query);
                    loadedClosed = true;
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        //Clear tabs listener
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Removing the listener stops the TabLayout from calling into this fragment's containers
        // after it is destroyed.
        if (tabLayout != null)
            tabLayout.removeOnTabSelectedListener(tabChangeListener);
        super.onDestroy();
    }
}
