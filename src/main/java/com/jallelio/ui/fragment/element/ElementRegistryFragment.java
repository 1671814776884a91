/*
 * Lists the registry of the current element. onViewCreated starts a TaskFragment running an
 * HttpRequest against get_element_registry.php, with the element, operator and session ids from
 * preferences, and targets this fragment with request code 0. onActivityResult passes results with
 * code 0 and RESULT_OK to onTaskFinished, which routes on the HTTP code and TASK_ACTION. A
 * GET_ELEMENT_REGISTRY response is parsed by refresh into rows, each with a coloured type tag.
 * Tapping a row starts a second request tagged REGISTRY_ITEM, and its response is handed to
 * ElementRegistrySingleItemActivity.
 */
package com.jallelio.ui.fragment.element;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.ElementRegistry;
import com.jallelio.database.model.Failure;
import com.jallelio.ui.activity.element.ElementRegistrySingleItemActivity;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElementRegistryFragment extends BaseFragment {

    private static final String TAG = ElementRegistryFragment.class.getSimpleName();

    /**
     * JSON field names that double as row-map keys. REGISTRY_TYPE also keys the drawable map,
     * while MAINTENANCE_TASK and CHARACTERISTICS_COUNT are only read from the JSON.
     */
    private static final String REGISTRY_ID = "element_registry_id";
    private static final String TASK = "task";
    private static final String MAINTENANCE_TASK = "maintenance_task";
    private static final String REGISTRY_TYPE = "type";
    private static final String REGISTRY_ACTION = "action";
    private static final String CHARACTERISTICS_COUNT = "characteristics_updates_count";
    private static final String FAILURE_STATUS = "failure_status";
    private static final String OPERATOR_NAME = "operator_full_name";
    private static final String END_TIME = "end_time";

    public ElementRegistryFragment() {
        layout = R.layout.location_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(com.jallelio.view.R.string.registry));
        TaskFragment task = new TaskFragment();
        Bundle bundle = new Bundle();
        // TASK_ACTION is read back from the result extras by onTaskFinished, which uses it to
        // decide what to do with the response.
        bundle.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "get_element_registry.php");
        bundle.putString("element_id", PreferenceService.INSTANCE.getElementId());
        bundle.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        bundle.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        bundle.putString("TASK_ACTION", "GET_ELEMENT_REGISTRY");
        bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
        bundle.putInt("EXTRA_HTTP_VERB", 2);
        task.setArguments(bundle);
        task.setTask(new HttpRequest());
        // Target request code 0, which matches the check in onActivityResult.
        task.setTargetFragment(this, 0);
        task.show(mFM, BaseFragment.TASK_FRAGMENT_TAG);
    }

    /**
     * Returns silently when the intent or its extras are null.
     */
    public void onTaskFinished(Intent data) throws Throwable {
        if (data == null) return;

        Bundle extras = data.getExtras();

        if (extras == null) return;

        String response = extras.getString("HTTP_RESULT");
        // getInt returns 0 when HTTP_CODE is missing, so a result without a code fails the 200
        // check and shows the connection error toast.
        Integer code = extras.getInt("HTTP_CODE");
        String task_action = extras.getString("TASK_ACTION");

        // A 401 is only logged; no toast is shown.
        if (code == 401) {
            Log.INSTANCE.v(TAG, "401");
        } else if (code != HttpURLConnection.HTTP_OK) {
            toast(com.jallelio.view.R.string.error_connection);
        } else if (task_action != null && task_action.equals("GET_ELEMENT_REGISTRY")) {
            refresh(response);
        } else {
            Intent intent = new Intent(getCurrentContext(), ElementRegistrySingleItemActivity.class);
            intent.putExtra("HTTP_RESULT", response);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results are ignored. Anything thrown while handling a
        // result is logged instead of propagated.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                onTaskFinished(data);
            } catch (Throwable e) {
                Log.INSTANCE.e(TAG, "Unable to parse result.", e);
            }
        }
    }

    /**
     * Rows parsed before a JSONException are kept and still shown. A response that is not a JSON
     * array fails at once and shows an empty list.
     */
    public void refresh(String response) {
        final List<HashMap<String, String>> aList = new ArrayList<>();
        final List<HashMap<String, Drawable>> bList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response);


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString gives "" for a missing key and the text "null" for a JSON null. That
                // is why later checks compare against "null", and why maintenance_task is tested
                // with isNull first.
                String registryId = jsonObject.optString(ElementRegistryFragment.REGISTRY_ID);
                String endTime = jsonObject.optString(ElementRegistryFragment.END_TIME);
                String registryAction = jsonObject.optString(ElementRegistryFragment.REGISTRY_ACTION);
                String task = jsonObject.optString(ElementRegistryFragment.TASK);
                String maintenanceTask = jsonObject.isNull(ElementRegistryFragment.MAINTENANCE_TASK) ? "" : jsonObject.optString(ElementRegistryFragment.MAINTENANCE_TASK);
                String type = jsonObject.optString(ElementRegistryFragment.REGISTRY_TYPE);
                String operator = jsonObject.optString(ElementRegistryFragment.OPERATOR_NAME);
                String failureStatus = jsonObject.optString(ElementRegistryFragment.FAILURE_STATUS);
                String failure_text;
                String type_text;
                HashMap<String, Drawable> bMap = new HashMap<>();

                // Entries without a task name fall back to the translated registry action.
                if (task == null || task.equals("null")) {
                    task = ElementRegistry.Companion.getActionTranslated(registryAction);
                }

                // EDIT_ELEMENT_CHARACTERISTICS rows get a yellow tag. Cost rows get green for
                // ADD_COST, yellow for EDIT_COST and red for DELETE_COST. Other actions go red as
                // failures when a failure status is present, and gray otherwise.
                if (registryAction != null && registryAction.equals("EDIT_ELEMENT_CHARACTERISTICS")) { // Characteristics

                    String updateText = jsonObject.optString(ElementRegistryFragment.CHARACTERISTICS_COUNT);
                    String updateCountText = "";

                    // A count of "3" gives the text "3 ". A missing or JSON-null count gives "".
                    if (!TextUtils.isEmpty(updateText) && !updateText.equals("null")) {
                        updateCountText = updateText + " ";
                    }
                    failure_text = updateCountText;

                    type_text = app.getString(com.jallelio.view.R.string.element_registry_edit_registry);
                    bMap.put(ElementRegistryFragment.REGISTRY_TYPE, ContextCompat.getDrawable(app, R.drawable.tag_yellow));
                } else if (registryAction != null && registryAction.equals("ADD_COST")) { // Add other costs
                    failure_text = TextUtils.isEmpty(maintenanceTask) ? "" : maintenanceTask;
                    type_text = app.getString(com.jallelio.view.R.string.title_other_costs);
                    bMap.put(ElementRegistryFragment.REGISTRY_TYPE, ContextCompat.getDrawable(app, R.drawable.tag_green));
                } else if (registryAction != null && registryAction.equals("EDIT_COST")) { // Edit other costs
                    type_text = app.getString(com.jallelio.view.R.string.title_other_costs);
                    failure_text = TextUtils.isEmpty(maintenanceTask) ? "" : maintenanceTask;
                    bMap.put(ElementRegistryFragment.REGISTRY_TYPE, ContextCompat.getDrawable(app, R.drawable.tag_yellow));
                } else if (registryAction != null && registryAction.equals("DELETE_COST")) { // Delete other costs
                    type_text = app.getString(com.jallelio.view.R.string.title_other_costs);
                    failure_text = TextUtils.isEmpty(maintenanceTask) ? "" : maintenanceTask;
                    bMap.put(ElementRegistryFragment.REGISTRY_TYPE, ContextCompat.getDrawable(app, R.drawable.tag_red));
                } else {

                    // A missing failure_status arrives as "", which is not "null", so such rows
                    // also take the failure branch.
                    if (failureStatus != null && !failureStatus.equals("null")) {
                        type_text = app.getString(com.jallelio.view.R.string.failure);
                        failure_text = Failure.Companion.getStateTranslated(failureStatus);
                        bMap.put(ElementRegistryFragment.REGISTRY_TYPE, ContextCompat.getDrawable(app, R.drawable.tag_red));
                    } else {
                        type_text = ElementRegistry.Companion.getTypeTranslated(type, registryAction);
                        failure_text = "";
                        bMap.put(ElementRegistryFragment.REGISTRY_TYPE, ContextCompat.getDrawable(app, R.drawable.tag_gray));
                    }
                }

                // aMap and bMap are added in the same iteration, so aList and bList stay
                // index-aligned and hold one row each.
                HashMap<String, String> aMap = new HashMap<>();
                aMap.put(ElementRegistryFragment.REGISTRY_ID, registryId);
                aMap.put(ElementRegistryFragment.TASK, task);
                aMap.put(ElementRegistryFragment.REGISTRY_TYPE, type_text);
                aMap.put(ElementRegistryFragment.OPERATOR_NAME, operator);
                aMap.put(ElementRegistryFragment.FAILURE_STATUS, failure_text);
                aMap.put(ElementRegistryFragment.END_TIME, endTime);
                aList.add(aMap);
                bList.add(bMap);
            }
        } catch (JSONException e) {
            Log.INSTANCE.e(TAG, "Unable to refresh.", e);
        }

        // Paired by index with the view ids below. The registry id is bound to
        // tv_element_registry_id, which the click handler reads back.
        String[] from = new String[]{
                ElementRegistryFragment.REGISTRY_ID,
                ElementRegistryFragment.TASK,
                ElementRegistryFragment.REGISTRY_TYPE,
                ElementRegistryFragment.OPERATOR_NAME,
                ElementRegistryFragment.FAILURE_STATUS,
                ElementRegistryFragment.END_TIME
        };
        int[] to = new int[]{
                R.id.tv_element_registry_id,
                R.id.tv_element_registry_task,
                R.id.tv_element_registry_type,
                R.id.tv_element_registry_operator,
                R.id.tv_element_registry_failure,
                R.id.tv_element_registry_date
        };

        BaseListAdapter adapter = new BaseListAdapter(aList, bList, R.layout.element_registry_item, from, to);
        ListView listView = setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TaskFragment task = new TaskFragment();
                // The detail request also targets this fragment with request code 0. Its
                // REGISTRY_ITEM action sends the response to the single-item branch of
                // onTaskFinished.
                task.setTargetFragment(ElementRegistryFragment.this._this, 0);
                Bundle bundle = new Bundle();
                // The registry id comes from the row's bound text view, not from aList.
                String registryId = ((TextView) view.findViewById(R.id.tv_element_registry_id)).getText().toString();
                bundle.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "get_element_registry_info.php?");
                bundle.putString("element_registry_id", registryId);
                bundle.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                bundle.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                bundle.putString("TASK_ACTION", "REGISTRY_ITEM");
                bundle.putInt("EXTRA_HTTP_VERB", 2);
                task.setArguments(bundle);
                task.setTask(new HttpRequest());
                task.show(mFM, "GetElementsTask");
            }
        });
    }
}
