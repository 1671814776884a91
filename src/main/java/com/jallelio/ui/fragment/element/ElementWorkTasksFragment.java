/*
 * Lists the schedule registries of the current element in a RecyclerView, with a placeholder shown
 * when the list is empty. refresh reloads the element, resets the adapter items and recomputes the
 * element's task count off the main thread. Tapping a registry opens ExecuteTaskFragment.
 * onButtonClicked instead completes a registry without meterings in place: it saves it, marks it
 * dirty and queues sync and percentage jobs. The visit type comes from the read_nfc and
 * read_barcode extras, with NFC taking precedence over barcode and MANUAL as the fallback.
 */
package com.jallelio.ui.fragment.element;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jallelio.database.model.Element;
import com.jallelio.database.model.ElementRegistry;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.job.JobsService;
import com.jallelio.job.element.ExecuteElementRegistryJob;
import com.jallelio.job.work.GenerateCompletePercentageJob;
import com.jallelio.support.widget.MyLinearLayoutManager;
import com.jallelio.support.widget.RecyclerViewItemAnimator;
import com.jallelio.ui.adapter.BaseRecyclerViewAdapter;
import com.jallelio.ui.fragment.base.BaseElementFragment;
import com.jallelio.ui.fragment.task.ExecuteTaskFragment;
import com.jallelio.ui.listener.BaseRecyclerViewListener;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.network.NetworkObserver;
import com.jallelio.v3.provider.os.OS;
import com.jallelio.v3.provider.security.Security;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ElementWorkTasksFragment extends BaseElementFragment {
    private static final String TAG = "ElementWorkTasksFragment";

    RecyclerView mRecyclerView;
    BaseRecyclerViewAdapter mAdapter;
    LinearLayout placeholder;
    /**
     * These are read once from the intent extras in onViewCreated and decide the visit type
     * recorded on registries.
     */
    boolean readnfc = false;
    boolean readbarcode = false;

    public ElementWorkTasksFragment() {
        readNFC = true;
        openTasksFragment = true;
        layout = R.layout.element_work_tasks_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(com.jallelio.view.R.string.title_element_schedule));

        disableSoftInput();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);
        placeholder = (LinearLayout) view.findViewById(R.id.placeholder_layout);

        readnfc = getIntent().getBooleanExtra("read_nfc", false);
        readbarcode = getIntent().getBooleanExtra("read_barcode", false);

        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getCurrentActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecyclerViewItemAnimator itemAnimator = new RecyclerViewItemAnimator();
        // Change animations are off, so an updated registry rebinds in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);

        BaseRecyclerViewListener listener = new BaseRecyclerViewListener() {
            @Override
            public void onClick(BaseModel model) {
                // The cast requires that the adapter holds only ElementRegistry items.
                ElementWorkTasksFragment.this.openTask((ElementRegistry) model);
            }

            @Override
            public boolean onLongClick(BaseModel model, View view) {
                // Long clicks are reported as handled and do nothing else.
                return true;
            }

            @Override
            public void onLoadMore(Integer currentPage) {}
        };

        // The adapter starts empty and is filled by updateWithElementInfo during refresh.
        mAdapter = new BaseRecyclerViewAdapter(this, mRecyclerView, new ArrayList(), listener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void refresh() throws Exception {
        super.refresh();
        disableSoftInput();

        final Element myElem = getElement();
        updateWithElementInfo(myElem);
        if (myElem != null) {
            AsyncTask.execute(() -> {
                // The element is fetched again inside the background task, and a null result is
                // skipped.
                Element elem = getElement();
                if (elem != null) {
                    elem.generateTaskCount();
                }
            });
        }

        OS.INSTANCE.hideKeyboard(getCurrentActivity());
    }

    /**
     * A registry with meterings needs data entry, so it goes to the task screen. Otherwise it is
     * marked COMPLETED, with its visit type set, for example BARCODE when only read_barcode is
     * true.
     */
    public void onButtonClicked(final ElementRegistry registry) {
        if (registry.hasMeterings()) {
            openTask(registry);
        } else {
            startLoading();
            registry.setStatus("COMPLETED");

            if (readnfc) {
                registry.setVisitType("NFC");
            } else if (readbarcode) {
                registry.setVisitType("BARCODE");
            } else {
                registry.setVisitType("MANUAL");
            }

            AsyncTask.execute(() -> {
                // The same uuid is passed to the dirty mark and to the sync job, linking the two.
                String uuid = Security.INSTANCE.getUuid();
                // The registry is saved before it is marked dirty and before its id is handed to
                // the job.
                registry.saveIfNotSaved();
                registry.addDirty(uuid);
                onExecuteWorkTaskEvent(registry);
                JobsService.INSTANCE.addJob(new ExecuteElementRegistryJob(ElementWorkTasksFragment.this, registry.getElementRegistryId(), Collections.emptyList(), Collections.emptyList(), "COMPLETED", "", registry.getVisitType(), getElementId(), uuid));
                JobsService.INSTANCE.addJob(new GenerateCompletePercentageJob(registry.getScheduleWorkId()));
                // offline: no server response will trigger the refresh
                if (!NetworkObserver.INSTANCE.isConnected()) {
                    runOnUiThread(() -> {
                        try {
                            refresh();
                        } catch (Exception e) {
                            Log.INSTANCE.e(TAG, "error refreshing", e);
                        }
                        stopLoading();
                    });
                }
            });
        }
    }

    /**
     * Sets the visit type with the same precedence as onButtonClicked, then passes the registry
     * under "element_registry" to ExecuteTaskFragment.
     */
    public void openTask(final ElementRegistry registry){
        if(readnfc){
            registry.setVisitType("NFC");
        } else if(readbarcode) {
            registry.setVisitType("BARCODE");
        } else {
            registry.setVisitType("MANUAL");
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("element_registry", registry);
        changeFragment(new ExecuteTaskFragment(), data);
    }

    /**
     * A null element leaves the list and the placeholder untouched. A null registry list still
     * updates the placeholder but keeps the old items.
     */
    private void updateWithElementInfo(final Element myElem) {

        if (myElem != null) {

            final List<ElementRegistry> newElementRegsList = myElem.getRegistry();
            this.definePlaceholderVisibility(newElementRegsList);

            if (newElementRegsList != null) {
                mAdapter.resetItems(newElementRegsList);
            }

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    myElem.generateTaskCount();
                }
            });
        }
    }

    /**
     * A non-empty list hides the placeholder and an empty one shows it; this check is posted to
     * the UI thread.
     */
    public void definePlaceholderVisibility(final List<ElementRegistry> elemRegList) {
        if (elemRegList != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (placeholder != null) {
                        if (!elemRegList.isEmpty()) {
                            placeholder.setVisibility(View.GONE);
                        } else {
                            placeholder.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws a single registry through the adapter without resetting the whole list.
     */
    public void updateItem(ElementRegistry registry) {
        mAdapter.updateItem(registry);
    }
}
