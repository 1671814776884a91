/*
 * Shows a list of elements in a recycler view. The list is read from the local database through
 * ElementQuery and, when the device is online, from GetElementListJob runs queued on JobsService.
 * Both sources post their results as GetElementListEvent over EventBus, and onGetElementListEvent
 * is the single place that fills the adapter: offset 0 replaces the list and any other offset
 * appends to it. In getOfflineElements, search and searchByCode, the receivedFirstOnline flag
 * stops local results from being posted once an online event has arrived, and refresh clears that
 * flag. A side drawer holds ordering radio buttons; applying them saves the choice in
 * PreferenceService and runs a new search.
 */
package com.jallelio.ui.fragment.element;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.jallelio.api.network.NetworkService;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.Element;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.database.query.ElementQuery;
import com.jallelio.event.element.GetElementListEvent;
import com.jallelio.job.JobsService;
import com.jallelio.job.element.GetElementListJob;
import com.jallelio.support.widget.MyLinearLayoutManager;
import com.jallelio.support.widget.RecyclerViewItemAnimator;
import com.jallelio.ui.activity.element.ElementMainActivity;
import com.jallelio.ui.activity.location.ElementLocationListActivity;
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.ui.listener.BaseRecyclerViewListener;
import com.jallelio.v3.provider.security.Security;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReadElementFragment extends BaseFragment<Element> implements View.OnClickListener {
    public TextView info;
    LinearLayout exploreLocations;

    RecyclerView mRecyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Page size passed to every GetElementListJob built in this class.
     */
    private final Integer LIMIT = 100;

    BaseRecyclerViewAdapter mAdapter;
    Button apply_filters;
    /**
     * Becomes true on the first event whose isOnline is true, and refresh resets it to false.
     */
    boolean receivedFirstOnline = false;
    /**
     * Stays false until search() runs. Until then, item taps do nothing and incoming events leave
     * the empty-list placeholder alone. searchByCode does not set it.
     */
    Boolean clickedSearchButton = false;

    /**
     * Turns on search, filtering, NFC and barcode reading in the base fragment and sets the layout
     * resource.
     */
    public ReadElementFragment() {
        this.searchable = true;
        this.filterable = true;
        this.readNFC = true;
        this.readBarCode = true;
        this.layout = R.layout.read_element_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(com.jallelio.view.R.string.read_element));

        info = (TextView) view.findViewById(R.id.read_element_info);
        exploreLocations = (LinearLayout) view.findViewById(R.id.ll_explore_locations);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        // Fills the drawer with the ordering filters and checks the saved option.
        inflateDrawerMenu();

        setupRecyclerView();

        apply_filters = findViewById(R.id.apply_filters);

        exploreLocations.setOnClickListener(this);
        apply_filters.setOnClickListener(this);

        // Pull-to-refresh always restarts from offset 0 with the current search text. When
        // offline, it reads the local database and posts the rows as a non-online event at offset
        // 0, so the handler replaces the list and clears the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String searchValue = getSearchViewText();
                Integer offset = 0;

                JobsService.INSTANCE.addJob(new GetElementListJob(_this, searchValue, offset, LIMIT));

                if (NetworkService.INSTANCE.isOnline()) {
                    JobsService.INSTANCE.addJob(new GetElementListJob(_this, searchValue, offset, LIMIT));
                } else {
                    ElementQuery.Companion.getAsyncList(searchValue, offset, limit, new QueryTransaction.QueryResultListCallback<Element>() {
                        @Override
                        public void onListQueryResult(QueryTransaction transaction, List<Element> modelList) {
                            EventBus.getDefault().post(new GetElementListEvent(false, modelList, false, 0, limit));
                        }
                    });
                }
            }
        });

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.bt_accent);
    }

    public void setupRecyclerView() {

        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getCurrentActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Tells RecyclerView that changes to the items do not change its own size, which lets it
        // skip a full layout pass.
        mRecyclerView.setHasFixedSize(true);

        RecyclerViewItemAnimator itemAnimator = new RecyclerViewItemAnimator();
        // Change animations are off, so replaced rows are redrawn in place rather than
        // cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);

        BaseRecyclerViewListener mListener = new BaseRecyclerViewListener() {
            @Override
            public void onLoadMore(Integer offset) {
                String searchValue = getSearchViewText();

                if (NetworkService.INSTANCE.isOnline()) {
                    JobsService.INSTANCE.addJob(new GetElementListJob(_this, searchValue, offset, LIMIT));
                } else {
                    JobsService.INSTANCE.addJob(new GetElementListJob(_this, searchValue, 0, LIMIT));
                    ElementQuery.Companion.getAsyncList(searchValue, offset, limit, (transaction, modelList) -> EventBus.getDefault().post(new GetElementListEvent(false, modelList, false, offset, limit)));
                }
            }

            @Override
            public boolean onLongClick(BaseModel model, View v) {
                return true;
            }

            @Override
            public void onClick(BaseModel model) {
                if (clickedSearchButton) {
                    Element element = (Element) model;

                    Intent intent = new Intent(getCurrentActivity(), ElementMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("element_id", "" + element.getElementId());
                    startActivity(intent);
                }
            }
        };

        // The adapter starts empty and is filled only by onGetElementListEvent.
        mAdapter = new BaseRecyclerViewAdapter(this, mRecyclerView, new ArrayList(), mListener);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChange();
    }

    @Override
    public void refresh() throws Exception {
        super.refresh();

        receivedFirstOnline = false;

        getOfflineElements();
    }

    public void getOfflineElements() {
        // The loading indicator started here is stopped in onGetElementListEvent.
        startLoading();

        final String searchValue = getSearchViewText();
        ElementQuery.Companion.getAsyncList(searchValue, 0, new QueryTransaction.QueryResultListCallback<Element>() {

            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Element> modelList) {
                if (!receivedFirstOnline)
                    EventBus.getDefault().post(new GetElementListEvent(false, modelList, false, 0, limit));
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        NavigationView navigationView = findViewById(R.id.nav_view);

        if (navigationView != null) inflateDrawerMenu();
    }

    public void inflateDrawerMenu() {
        LinearLayout nav_content = findViewById(R.id.nav_content);

        // Old children are removed first so that repeated calls do not stack several copies of the
        // filter layout.
        nav_content.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getCurrentActivity());
        inflater.inflate(R.layout.nav_work_element_filters, nav_content);

        checkOrderOptions();
    }

    public void checkOrderOptions() {


        // The saved value is a view id. It is checked only if it resolves to a RadioButton in the
        // current layout. Otherwise, for example when no id has been saved yet, the category code
        // option is checked.
        if (!(PreferenceService.INSTANCE.getWorkElementOrderById() == null) && findViewById(PreferenceService.INSTANCE.getWorkElementOrderById()) != null && findViewById(PreferenceService.INSTANCE.getWorkElementOrderById()) instanceof RadioButton)
            ((RadioButton) findViewById(PreferenceService.INSTANCE.getWorkElementOrderById())).setChecked(true);
        else
            ((RadioButton) findViewById(R.id.order_category_code)).setChecked(true);
    }

    @Subscribe
    public void onGetElementListEvent(GetElementListEvent event) {
        // Ignores events that arrive before the adapter exists or after the fragment has lost its
        // activity.
        if (mAdapter == null || getCurrentActivity() == null) return;


        if (event.getOffset() != 0)
            mAdapter.addItems(event.getModelList());
        else {
            // With offset 0 a null list leaves the current items untouched, while an empty list
            // clears them.
            final List modelList = event.getModelList();

            if (modelList != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // After a search, the placeholder and empty text are shown only for an
                        // empty list. For example, zero rows set them to VISIBLE and 12 rows set
                        // them to GONE.
                        if (clickedSearchButton) {
                            int visibility = (modelList != null && !modelList.isEmpty()) ? View.GONE : View.VISIBLE;

                            LinearLayout list_placeholder = (LinearLayout) findViewById(R.id.list_placeholder);
                            if (list_placeholder != null)
                                list_placeholder.setVisibility(visibility);

                            TextView tv_list_empty = (TextView) findViewById(R.id.tv_list_empty);
                            if (tv_list_empty != null)
                                tv_list_empty.setVisibility(visibility);
                        }

                    }
                });


                mAdapter.resetItems(modelList);
            }
        }

        // A full page suggests more rows exist. With a limit of 100, a page of 100 rows enables
        // loading more and a page of 37 stops it.
        if (event.getModelList() != null && event.getModelList().size() == event.getLimit()) mAdapter.enableLoading();
        else mAdapter.stopLoading();

        stopLoading();

        // Once this is set, the local callbacks in search, searchByCode and getOfflineElements no
        // longer post, so they cannot overwrite the online results.
        if (event.isOnline() && !receivedFirstOnline) {
            receivedFirstOnline = true;
            stopLoading();
        }

        // A Subscribe method with no thread mode runs on the posting thread, which may be a
        // background query thread, so the spinner is changed through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the location list and waits for its result, using request code 77.
        if (v == exploreLocations) {
            Intent intent = new Intent(app, ElementLocationListActivity.class);
            startActivityForResult(intent, 77);
        }

        if (v == apply_filters) {
            // The apply button only closes the end drawer. The order itself is stored by
            // applyFilters.
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.god);
            if (drawer != null) {
                if (drawer.isDrawerOpen(GravityCompat.END)) drawer.closeDrawers();
            }
        }
    }


    @Override
    public void applyFilters() {
        RadioGroup nav_order_rg = findViewById(R.id.nav_order_rg);

        if (nav_order_rg != null) {
            switch (nav_order_rg.getCheckedRadioButtonId()) {
                case R.id.order_category_code:
                    PreferenceService.INSTANCE.setWorkElementOrderBy("category_full_code");
                    PreferenceService.INSTANCE.setWorkElementOrderByDesc("true");
                    break;

                case R.id.order_element_code:
                    PreferenceService.INSTANCE.setWorkElementOrderBy("code");
                    PreferenceService.INSTANCE.setWorkElementOrderByDesc("true");
                    break;

                case R.id.order_local_code:
                    PreferenceService.INSTANCE.setWorkElementOrderBy("local_name");
                    PreferenceService.INSTANCE.setWorkElementOrderByDesc("true");
                    break;
            }

            PreferenceService.INSTANCE.setWorkElementOrderById(nav_order_rg.getCheckedRadioButtonId());

            search();
        }
    }

    public void search() {

        // Marks that a search has run, which enables item taps and the empty-list placeholder.
        clickedSearchButton = true;

        View list_placeholder = findViewById(R.id.list_placeholder);
        if (list_placeholder != null)
            list_placeholder.setVisibility(View.GONE);

        final String searchValue = getSearchViewText();

        // Local results are posted at once unless online data has already arrived.
        ElementQuery.Companion.getAsyncList(searchValue, 0, new QueryTransaction.QueryResultListCallback<Element>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Element> modelList) {
                if (!receivedFirstOnline) EventBus.getDefault().post(new GetElementListEvent(false, modelList, false, 0, limit));
            }
        });

        if (NetworkService.INSTANCE.isOnline()) {

            // Jobs tagged with the current fragmentUuid are cancelled before a fresh value
            // replaces it, so this call targets the previous value.
            JobsService.INSTANCE.cancelJobsWithTags(fragmentUuid);
            fragmentUuid = Security.INSTANCE.getUuid();

            JobsService.INSTANCE.addJob(new GetElementListJob(this, searchValue, 0, LIMIT));
        }
    }

    /**
     * Works like search() but takes the given code instead of the search bar text and leaves
     * clickedSearchButton unchanged.
     */
    public void searchByCode(String code) {

        View list_placeholder = findViewById(R.id.list_placeholder);
        if (list_placeholder != null)
            list_placeholder.setVisibility(View.GONE);

        ElementQuery.Companion.getAsyncList(code, 0, new QueryTransaction.QueryResultListCallback<Element>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Element> modelList) {
                if (!receivedFirstOnline) EventBus.getDefault().post(new GetElementListEvent(false, modelList, false, 0, limit));
            }
        });

        if (NetworkService.INSTANCE.isOnline()) {

            JobsService.INSTANCE.cancelJobsWithTags(fragmentUuid);
            fragmentUuid = Security.INSTANCE.getUuid();

            JobsService.INSTANCE.addJob(new GetElementListJob(this, code, 0, LIMIT));
        }
    }

    /** Searchbar overrides **/
    public void onSearch(String search) {
        // Each search bar action first lets the base class handle the text, then searches again
        // with the current text.
        super.onSearch(search);
        search();
    }

    public void onSearchItemClicked(String search) {
        super.onSearchItemClicked(search);
        search();
    }

    public void onCancelSearch() {
        super.onCancelSearch();
        search();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result code of 77 with data opens ElementMainActivity for the returned element id. A
        // result code of 1 ends this activity with result 2.
        if (resultCode == 77) {
            if (data != null) {
                String elementId = data.getStringExtra("element_id");

                Intent intent = new Intent(getCurrentActivity(), ElementMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("element_id", elementId);
                startActivity(intent);
            }
        } else if (resultCode == 1) {
            setResult(2);
            finish();
        }

    }

}
