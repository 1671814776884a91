/*
 * Shows a scrollable list of requests for one tab, pending or closed according to the "closed"
 * flag read from arguments or saved state. Lists come either from a local asynchronous
 * RequestQuery or from a GetRequestListJob queued when the network is online, and both paths end
 * in a GetRequestListEvent on the EventBus. onGetRequestListEvent turns each event into an adapter
 * reset (offset 0) or an append, updates paging and the empty-list placeholder, and stops the
 * refresh spinner. onCreateView must run before onViewCreated, because it sets closed and gives
 * the tab root the id that inflateParent later looks up. The shared state is closed, searchText,
 * source, id and receivedFirstOnline.
 */
package com.jallelio.ui.fragment.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.jallelio.api.network.NetworkService;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.Request;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.database.query.RequestQuery;
import com.jallelio.event.request.CreateOrEditRequestEvent;
import com.jallelio.event.request.GetRequestListEvent;
import com.jallelio.job.JobsService;
import com.jallelio.job.request.GetRequestListJob;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.support.widget.MyLinearLayoutManager;
import com.jallelio.support.widget.RecyclerViewItemAnimator;
import com.jallelio.ui.activity.request.RequestMainActivity;
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.ui.listener.BaseRecyclerViewListener;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import jallelio.activity.R;
import jallelio.activity.databinding.RequestListContainerFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each instance serves one tab, and incoming list events are ignored unless their closed flag
 * matches this instance, so a pending tab and a closed tab can both subscribe at once.
 */
public class RequestListContainerFragment extends BaseFragment {

    //region BIND RESOURCES
    private static final String TAG = "RequestListContainerFragment";

    /**
     * Looked up in onViewCreated; placeholder is found lazily by setPlaceholder and stays null if
     * no tab root was found.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout     placeholder;

    /**
     * Data binding for the layout; only its placeholder text is set here.
     */
    RequestListContainerFragmentBinding binding;


    /**
     * Text filter passed to every query and job; onPause clears it, so the next load after
     * returning runs without a search.
     */
    public String searchText;
    /**
     * Forwarded to queries, jobs and RequestMainActivity; the value "main" also zeroes the tab
     * margins and clears the stored element id.
     */
    public String source;
    public String id;

    /**
     * Root view of this fragment's tab, resolved by the id assigned in onCreateView.
     */
    public View parent;

    /**
     * True for the closed-requests tab; it picks the list, the drawer menu, the placeholder text
     * and which events are accepted.
     */
    public boolean              closed         = false;
    /**
     * Recomputed from scratch on every inflateNrFiltersWarning call.
     */
    public int       nrFilters      = 0;

    /**
     * Only written through setTabPosition.
     */
    public Integer currentTabPosition = 0;

    /**
     * After onCreateView it is 0 for pending and 2 for closed; only 0 triggers the automatic first
     * load in onViewCreated.
     */
    public Integer myTabPosition;

    /**
     * Created in setupRecyclerView; the event handler does nothing while it is still null.
     */
    public BaseRecyclerViewAdapter mAdapter;
    //endregion

    //region CONTROL DATA

    boolean receivedFirstOnline = false;

    //endregion

    //region LIFE CYCLE

    public RequestListContainerFragment() {
        // Field inherited from BaseFragment, set before any lifecycle callback runs.
        isChild = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup         container, Bundle savedInstanceState) {
        //region Get parameters from Bundle
        if (null == savedInstanceState) {
            // On a fresh start the values come from the arguments; after recreation the saved
            // Bundle is used instead and the arguments are not read.
            Bundle extras = getArguments();
            // Missing arguments or a false "closed" both give a pending tab.
            if (extras != null && extras.getBoolean("closed")) {
                closed = true;
                myTabPosition = 1;
            }else{
                closed = false;
                myTabPosition = 0;
            }

            if (extras != null) {
                if (extras.containsKey("source")) {
                    source = extras.getString("source");
                }
                if (extras.containsKey("id")) {
                    id = extras.getString("id");
                }
            }

        } else {
            if (savedInstanceState.containsKey("source")) {
                source = savedInstanceState.getString("source");
            }
            if (savedInstanceState.containsKey("id")) {
                id = savedInstanceState.getString("id");
            }

            // Bundle getters default to false and 0 when a key is absent, so a bundle without
            // these keys restores a pending tab.
            closed = savedInstanceState.getBoolean("closed");
            myTabPosition = savedInstanceState.getInt("myTabPosition");
        }
        //endregion

        //region INFLATE VIEW
        binding = DataBindingUtil.inflate(inflater, R.layout.request_list_container_fragment, container, false);
        View view = binding.getRoot();

        String placeholderText;
        //endregion

        if (!closed){
            placeholderText = getString(com.jallelio.view.R.string.without_pending_requests);
            // The layout's shared "tab" id is renamed so the pending and closed roots get distinct
            // ids for inflateParent and inflateNrFiltersWarning to find.
            view.findViewById(R.id.tab).setId(R.id.pending_tab);
        }else{
            // Replaces the 1 set above, so a closed tab always ends with position 2 and skips the
            // initial load.
            myTabPosition = 2;
            placeholderText = getString(com.jallelio.view.R.string.without_closed_requests);
            view.findViewById(R.id.tab).setId(R.id.closed_tab);
        }
        binding.setPlaceholder(placeholderText);
        return view;
    }

    /**
     * Persists what onCreateView reads back on recreation; null source or id are left out, so
     * their keys stay absent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != source) {
            outState.putString("source", source);
        }
        if (null != id) {
            outState.putString("id", id);
        }
        outState.putBoolean("closed", closed);
        outState.putInt("myTabPosition", myTabPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        //region GET PARAMETERS
        if (getIntent().hasExtra("source")) {
            source = getIntent().getStringExtra("source");
        }
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        //endregion

        inflateParent();
        // Only the pending drawer is built here; the closed drawer is built through
        // setUserVisibleHint.
        if (!closed){
            inflateOpenedRequestsDrawer();
        }
        setTitle(getString(com.jallelio.view.R.string.requests));

        //region GET TAB ROOT LINEAR LAYOUT
        setPlaceholder();
        // Shown until the first list event reports items.
        placeholder.setVisibility(View.VISIBLE);
        //endregion

        setupRecyclerView();

        // Pull-to-refresh always reloads from offset 0: a job when online, otherwise a local query
        // whose result is posted as an offline event.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (NetworkService.INSTANCE.isOnline()){
                            JobsService.INSTANCE.addJob(new GetRequestListJob(_this, searchText, source, id, closed, 0));
                        }else{
                            RequestQuery.Companion.getAsyncList(closed, searchText, source, id, 0, new QueryTransaction.QueryResultListCallback<Request>() {
                                @Override
                                public void onListQueryResult(QueryTransaction transaction, List<Request> requestList) {
                                    // Offset 0 makes the handler replace the adapter contents
                                    // instead of appending.
                                    EventBus.getDefault().post(new GetRequestListEvent(false, requestList, false, closed, 0,  limit));
                                }
                            });
                        }
                    }
                }
        );

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.rt_accent);

        //region MARGINS
        if (null != source && source.equals("main")) {
            setMargins(parent, 0, 0, 0, 0);
        }
        //endregion

        //region GET INITIAL RESULTS
        if (myTabPosition == 0){
            getInitialResults(null);
        }
        //endregion

    }

    //endregion

    //region INFLATE METHODS

    private void inflateParent(){
        // The lookup only works once onCreateView has renamed the tab root to the matching id.
        if (closed){
            parent = findViewById(R.id.closed_tab);
        }else{
            parent = findViewById(R.id.pending_tab);
        }
    }

    /**
     * When the navigation drawer exists, it is rebuilt for this tab so its filters match the list
     * in view.
     */
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        NavigationView drawer = (NavigationView) findViewById(R.id.nav_view);
        if (null != drawer){
            inflateDrawerMenu();
        }
    }

    public void setTabPosition(Integer position){
        currentTabPosition = position;
    }

    public void inflateDrawerMenu(){
        if (closed){
            inflateClosedRequestsDrawer();
        }else{
            inflateOpenedRequestsDrawer();
        }
    }

    /**
     * Clearing nav_content first keeps repeated calls from stacking menus.
     */
    public void inflateOpenedRequestsDrawer() {
        LinearLayout navLayout = (LinearLayout) findViewById(R.id.nav_content);

        navLayout.removeAllViews();

        LayoutInflater.from(getCurrentActivity()).inflate(R.layout.nav_open_failures_filters, navLayout);

        // Boxes keep their layout default unless the stored preference is an explicit false; a
        // null preference leaves them unchanged.
        if (null != PreferenceService.INSTANCE.getFailureToBeApproved() && !PreferenceService.INSTANCE.getFailureToBeApproved()){
            ((CheckBox) findViewById(R.id.nav_to_be_approved)).setChecked(false);
        }//region CHECKBOXES STATES

        if (PreferenceService.INSTANCE.getFailureActive()!=null && !PreferenceService.INSTANCE.getFailureActive()){
            ((CheckBox) findViewById(R.id.nav_active)).setChecked(false);
        }

        if (null != PreferenceService.INSTANCE.getFailurePaused()  && !PreferenceService.INSTANCE.getFailurePaused()){
            ((CheckBox) findViewById(R.id.nav_paused)).setChecked(false);
        }
        //endregion

        //region WARNING BAR
        inflateNrFiltersWarning();
        //endregion

        checkOrderOptions();
    }

    /**
     * The closed-tab drawer has no checkbox states or filter warning, only the order option.
     */
    public void inflateClosedRequestsDrawer(){
        LinearLayout navLayout = (LinearLayout) findViewById(R.id.nav_content);

        navLayout.removeAllViews();

        LayoutInflater.from(getCurrentActivity()).inflate(R.layout.nav_closed_failures_filters, navLayout);

        checkOrderOptions();
    }

    /**
     * Example: to-be-approved and active accepted by isTrue and paused not gives nrFilters 2, so
     * the plural text formatted with 2 is shown.
     */
    public void inflateNrFiltersWarning(){
        /*
         * variable that gets the number of active filters. It controls the filter warning
         */
        nrFilters = 0;

        if(ParsingUtils.INSTANCE.isTrue(PreferenceService.INSTANCE.getFailureToBeApproved()))
            nrFilters++;
        if(ParsingUtils.INSTANCE.isTrue(PreferenceService.INSTANCE.getFailureActive())) nrFilters++;
        if(ParsingUtils.INSTANCE.isTrue(PreferenceService.INSTANCE.getFailurePaused())) nrFilters++;

        // Can run before onViewCreated set parent (for example from getResults), so the lookup is
        // retried here.
        if (parent == null){
            inflateParent();
        }

        // Still no tab root, so there is nothing to update.
        if (parent == null){
            return;
        }

        LinearLayout filters_bar = (LinearLayout) parent.findViewById(R.id.opened_failures_filters_bar);

        // The layout in parent may have no filters bar, so this returns without changes.
        if (null==filters_bar)
            return;

        if (nrFilters != 0) {

            TextView filter_bar = (TextView) parent.findViewById(R.id.opened_failures_filters_bar_text);
            if(null!=filter_bar){
                if (nrFilters == 1){
                    filter_bar.setText(getString(com.jallelio.view.R.string.applied_filter_singular));
                }else{
                    filter_bar.setText(getString(com.jallelio.view.R.string.applied_filter_plural, nrFilters));
                }
            }

            filters_bar.setVisibility(View.VISIBLE);

            // Tapping the warning opens the drawer on the end side, where the filters are edited.
            filters_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DrawerLayout) findViewById(R.id.god)).openDrawer(Gravity.END);
                }
            });
        }else{
            filters_bar.setVisibility(View.GONE);
        }
    }
    //endregion

    //region UI METHODS
    public void checkOrderOptions(){
        // The stored order preference is a view id; it is checked only if it resolves to a
        // RadioButton. A null, unresolved or non-radio id falls back to order_most_recent.
        if (PreferenceService.INSTANCE.getFailureOrderById()!=null && findViewById(PreferenceService.INSTANCE.getFailureOrderById()) != null){
            View view = findViewById(PreferenceService.INSTANCE.getFailureOrderById());
            if (view instanceof RadioButton){
                RadioButton radio = (RadioButton) findViewById(PreferenceService.INSTANCE.getFailureOrderById());
                radio.setChecked(true);
            } else {
                RadioButton radio = (RadioButton) findViewById(R.id.order_most_recent);
                radio.setChecked(true);
            }
        } else {
            RadioButton radio = (RadioButton) findViewById(R.id.order_most_recent);
            radio.setChecked(true);
        }
    }

    /**
     * Resolves the placeholder once; later calls keep the first view found.
     */
    public void setPlaceholder() {
        if (parent == null){
            inflateParent();
        }
        if (null == placeholder && null != parent) {
            placeholder = (LinearLayout) parent.findViewById(R.id.placeholder_layout);
        }
    }
    //endregion

    //region UI COMPONENTS

    public void setupRecyclerView(){
        MyLinearLayoutManager llm = new MyLinearLayoutManager(getCurrentActivity());
        mRecyclerView.setLayoutManager(llm);
        // Fixed size tells the RecyclerView that adapter changes do not resize the view itself.
        mRecyclerView.setHasFixedSize(true);

        RecyclerViewItemAnimator animator = new RecyclerViewItemAnimator();
        // Change animations are off, so rebinding items in place does not animate.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);

        BaseRecyclerViewListener listener = new BaseRecyclerViewListener(){
            @Override
            public void onLoadMore(Integer offset) {
                if (NetworkService.INSTANCE.isOnline()){
                    JobsService.INSTANCE.addJob(new GetRequestListJob(_this, searchText, source, id, closed, offset));
                }else{
                    JobsService.INSTANCE.addJob(new GetRequestListJob(_this, searchText, source, id, closed, 0));
                    RequestQuery.Companion.getAsyncList(closed, searchText, source, id, offset, new QueryTransaction.QueryResultListCallback<Request>() {
                        @Override
                        public void onListQueryResult(QueryTransaction transaction, List<Request> requestList) {
                            EventBus.getDefault().post(new GetRequestListEvent(false, requestList, false, closed, offset,  limit));
                        }
                    });
                }
            }

            @Override
            public void onClick(BaseModel model) {
                //region ONCLICK
                Request request = (Request) model;
                // Only requests in state "PENDING" open the editor; any other state only shows a
                // toast.
                if(request.getState().equals("PENDING")){
                    Intent intent = new Intent(app, RequestMainActivity.class);
                    intent.putExtra("source", source);
                    intent.putExtra("id", id);
                    // Concatenating with "" turns the request id into a String extra.
                    intent.putExtra("request_id", request.getRequestId() + "");
                    intent.putExtra("request_uuid", request.getUuid());
                    startActivityForResult(intent, 0);
                }else{
                    toast(com.jallelio.view.R.string.change_only_pending_requests);
                }
                //endregion
            }

            @Override
            public boolean onLongClick(BaseModel model, View view) {
                // Returning true consumes the long click without doing anything.
                return true;
            }
        };

        // Starts empty; the contents arrive only through list events.
        mAdapter = new BaseRecyclerViewAdapter<Request, BaseFragment>(_this, mRecyclerView, new ArrayList<Request>(), listener);

        mRecyclerView.setAdapter(mAdapter);
    }

    //endregion

    //region BUSINESS LOGIC


    @Override
    public void refresh() throws Exception {
        // Resetting the flag lets local results be shown again until an online result arrives.
        super.refresh();
        receivedFirstOnline = false;
        getOfflineRequests();
    }

    @Override
    public void onPause() {
        searchText = null;
        super.onPause();
    }

    public void getOfflineRequests(){
        // Null-safe comparison, because source may be unset.
        if ("main".equals(source)){
            PreferenceService.INSTANCE.setElementId("");
        }

        startLoading();

        RequestQuery.Companion.getAsyncList(closed, searchText, source, id, 0, new QueryTransaction.QueryResultListCallback<Request>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Request> requestList) {
                // Once an online list has arrived, the local result is dropped so it does not
                // overwrite newer data.
                if (!receivedFirstOnline){
                    EventBus.getDefault().post(new GetRequestListEvent(false, requestList, false, closed, 0, limit));
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGetRequestListEvent(GetRequestListEvent event){
        // Events for the other tab, or events that arrive before the adapter exists or while
        // detached, are ignored.
        if(event.isClosed() == this.closed && mAdapter!=null && getCurrentActivity()!=null) {
            if (event.getOffset().equals(0)) {
                List<Request> requestList = event.getModelList();
                if(requestList != null) {
                    // Placeholder and reset happen only for a non-null list at offset 0.
                    definePlaceholderVisibility(requestList);
                    mAdapter.resetItems(requestList);
                }
            } else {
                mAdapter.addItems(event.getModelList());
            }
            // Paging: with limit 20, a page of 20 may have more after it, so loading stays
            // enabled; a page of 7 ends paging.
            if (event.getModelList().size() != event.getLimit()){
                mAdapter.stopLoading();
            }else{
                mAdapter.enableLoading();
            }
            stopLoading();
            // The first online result sets the flag that makes getOfflineRequests drop later local
            // results.
            if (event.isOnline() && !receivedFirstOnline){
                receivedFirstOnline = true;
                stopLoading();
            }
            // Events may be delivered off the UI thread, so the spinner is stopped through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onCreateOrEditRequestEvent (CreateOrEditRequestEvent event){
        getOfflineRequests();
    }


    /**
     * The visibility change is posted to the UI thread; with a non-null list the placeholder shows
     * only when the list is empty.
     */
    public void definePlaceholderVisibility(final List<Request> requestList){
        if (requestList != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (placeholder != null) {
                        if (!requestList.isEmpty()) {
                            placeholder.setVisibility(View.GONE);
                        } else {
                            placeholder.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }else{
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always posts the local result and queues an online job, whatever the connectivity; both
     * reset to offset 0.
     */
    public void getResults (final String searchText){
        this.searchText = searchText;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestQuery.Companion.getAsyncList(closed, searchText, source, id, 0, new QueryTransaction.QueryResultListCallback<Request>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Request> requestList) {
                        EventBus.getDefault().post(new GetRequestListEvent(false, requestList, false, closed, 0,  limit));
                    }
                });
                JobsService.INSTANCE.addJob(new GetRequestListJob(_this, searchText, source, id, closed, 0));
                inflateNrFiltersWarning();
            }
        });
    }

    /**
     * Chooses one source: a local query when offline, otherwise only the job.
     */
    public void getInitialResults (final String searchText){
        this.searchText = searchText;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkService.INSTANCE.isOnline()){
                    RequestQuery.Companion.getAsyncList(closed, searchText, source, id, 0, new QueryTransaction.QueryResultListCallback<Request>() {
                        @Override
                        public void onListQueryResult(QueryTransaction transaction, List<Request> requestList) {
                            EventBus.getDefault().post(new GetRequestListEvent(false, requestList, false, closed, 0,  limit));
                        }
                    });
                }else{
                    JobsService.INSTANCE.addJob(new GetRequestListJob(_this, searchText, source, id, closed, 0));
                }
                inflateNrFiltersWarning();
            }
        });
    }

    /**
     * Runs a new search with no text.
     */
    public void getResults(){
        getResults(null);
    }

    //endregion

}
