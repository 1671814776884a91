/*
 * Shows the responsibles that can be added to the failure whose id is stored in PreferenceService,
 * and adds one when its row is tapped. When the view is created, a GET_FAILURE_RESPONSIBLES
 * request is sent, and refreshView turns its JSON array reply into a list of maps bound to rows. A
 * row tap reads the operator id from that row's view and sends an add_responsible request. Both
 * replies return through onActivityResult with request code 0 and are handled by TASK_ACTION in
 * onTaskFinished, where a successful add closes the screen with result 1.
 */
package com.jallelio.ui.fragment.failure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FailureAddResponsiblesFragment extends BaseFragment {

    /**
     * Log tag used by every log line in this class.
     */
    private static final String TAG = "FailureAddResponsiblesFragment";
    /**
     * Fragment tag for the list request's progress dialog; the add request uses its own tag
     * string.
     */
    static final String TASK_FRAGMENT_TAG = "FailureAddResponsbilesTask";
    /**
     * JSON field names of each responsible; the same strings serve as map keys, and the adapter's
     * key array repeats them literally, so both must stay in step.
     */
    private static final String RESPONSIBLE_OPERATOR_ID = "operator_id";
    private static final String RESPONSIBLE_NAME = "full_name";
    private static final String RESPONSIBLE_EMAIL = "email";
    private static final String RESPONSIBLE_CELLPHONE = "cellphone";
    private static final String RESPONSIBLE_PHONE = "phone";

    public FailureAddResponsiblesFragment() {
        layout = R.layout.failure_add_responsibles_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The failure id in the title is read from stored preferences, not from an intent.
        setTitle(getString(com.jallelio.view.R.string.add_responsible_to_failure) + " #" + PreferenceService.INSTANCE.getFailureId());

        getFailureResponsibles();
    }

    /**
     * Builds and shows the list request; target request code 0 makes onActivityResult pass the
     * reply to onTaskFinished.
     */
    public void getFailureResponsibles(){
        TaskFragment taskFragment = new TaskFragment();

        Bundle args = new Bundle();
        args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "failure_sql.php");
        args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        args.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
        args.putString("failure_id", PreferenceService.INSTANCE.getFailureId());
        args.putString("action", "get_failure_add_responsibles");

        // Task
        args.putString("TASK_ACTION", "GET_FAILURE_RESPONSIBLES");
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
        args.putInt("EXTRA_HTTP_VERB", 2);

        taskFragment.setArguments(args);
        taskFragment.setTask(new HttpRequest());
        taskFragment.setTargetFragment(this, 0);
        taskFragment.show(mFM, TASK_FRAGMENT_TAG);
    }

    /**
     * If the whole body fails to parse, the list stays unchanged and the error is only logged.
     */
    private void refreshView(String data) {
        JSONArray arr;
        try {
            arr = new JSONArray(data);
        } catch (Throwable error) {
            Log.INSTANCE.e(TAG, "Invalid result.", error);
            return;
        }

        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

        int arrSize = arr.length();
        // Entries that are not objects are skipped, so the list may hold fewer rows than the array
        // has entries.
        for (int i=0;i<arrSize;i++) {
            JSONObject obj;
            try {
                obj = arr.getJSONObject(i);
            } catch (Throwable error) {
                Log.INSTANCE.e(TAG, "Invalid item.", error);
                continue;
            }

            HashMap<String, Object> map;
            try {
                // optString gives an empty string for a missing key, so operator id, name and
                // email are never null.
                String operator_id     = obj.optString(RESPONSIBLE_OPERATOR_ID);
                String name            = obj.optString(RESPONSIBLE_NAME);
                String email           = obj.optString(RESPONSIBLE_EMAIL);
                // isNull is true both for a missing key and for a JSON null, so absent phone
                // numbers are stored as null rather than as text.
                String cellphone       = obj.isNull(RESPONSIBLE_CELLPHONE) ? null : obj.optString(RESPONSIBLE_CELLPHONE);
                String phone           = obj.isNull(RESPONSIBLE_PHONE)     ? null : obj.optString(RESPONSIBLE_PHONE);

                map = new HashMap<String, Object>();
                map.put(RESPONSIBLE_OPERATOR_ID, operator_id);
                map.put(RESPONSIBLE_NAME, name);
                map.put(RESPONSIBLE_EMAIL, email);
                map.put(RESPONSIBLE_CELLPHONE, cellphone);
                map.put(RESPONSIBLE_PHONE, phone);
            } catch (Throwable error) {
                Log.INSTANCE.e(TAG, "Unable to parse responsible", error);
                continue;
            }

            items.add(map);
        }

        // Map keys and view ids pair up by position: operator_id goes to the operator id view,
        // full_name to the name view, and so on.
        BaseListAdapter adapter = new BaseListAdapter(items, R.layout.failure_responsibles_item,
                new String[] {"operator_id", "full_name", "email", "cellphone", "phone"},
                new int[] {R.id.tv_failure_responsible_item_operator_id,
                        R.id.tv_failure_responsible_item_responsible_name,
                        R.id.tv_failure_responsible_item_responsible_email,
                        R.id.tv_failure_responsible_item_responsible_cellphone,
                        R.id.tv_failure_responsible_item_responsible_phone
                }) {
            // After the base binding, hides a phone or cellphone view whose text is empty, so rows
            // without that number show no blank line.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView tv_phone = (TextView)view.findViewById(R.id.tv_failure_responsible_item_responsible_phone);
                TextView tv_cellphone = (TextView)view.findViewById(R.id.tv_failure_responsible_item_responsible_cellphone);

                String phone = tv_phone.getText().toString();
                String cellphone = tv_cellphone.getText().toString();

                tv_phone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);

                tv_cellphone.setVisibility(TextUtils.isEmpty(cellphone) ? View.GONE : View.VISIBLE);

                return view;
            }
        };

        // setAdapter may return null; only a non-null list gets the context menu and the click
        // handling.
        ListView listView = this.setAdapter(adapter);
        if (listView != null) {
            registerForContextMenu(listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The operator to add is read back from the tapped row's operator id view, not
                    // from the item map.
                    TextView tv_operator_id = (TextView) view.findViewById(R.id.tv_failure_responsible_item_operator_id);
                    String caught_operator_id = tv_operator_id.getText().toString();

                    TaskFragment taskFragment = new TaskFragment();

                    taskFragment.setTargetFragment(_this, 0);

                    Bundle args = new Bundle();
                    // This request uses the getApiV1 base, while the list came from getApiAndroid.
                    args.putString("URI", NetworkService.INSTANCE.getApiV1() + "failure_sql.php");
                    args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                    args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                    args.putString("failure_id", PreferenceService.INSTANCE.getFailureId());
                    args.putString("action", "add_responsible");
                    args.putString("add_operator_id", caught_operator_id);

                    //TASK
                    args.putString("TASK_ACTION", "ADD_RESPONSIBLE");
                    // The ADD_RESPONSIBLE action set just above selects the add branch of
                    // onTaskFinished.
                    args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                    args.putInt("EXTRA_HTTP_VERB", 2);

                    taskFragment.setArguments(args);
                    taskFragment.setTask(new HttpRequest());
                    taskFragment.show(mFM, "FailureAddResponsiblesTask");
                }
            });
        }
    }

    /**
     * When the UI receives the server JSON response, it passes it to this method for processing.
     */
    public void onTaskFinished(Intent data) {
        Bundle extras = data.getExtras();

        if(extras == null)
            return;

        String result = extras.getString("HTTP_RESULT");
        // A missing HTTP_CODE reads as 0 and shows the connection error.
        Integer httpCode = extras.getInt("HTTP_CODE");
        String TASK_ACTION = extras.getString("TASK_ACTION");

        // A 401 is only logged, and the user sees no message.
        if(httpCode == 401) {
            Log.INSTANCE.v(TAG, "401");
        } else if(httpCode != 200) {
            toast(com.jallelio.view.R.string.error_connection);
        } else {

            if (TASK_ACTION != null && TASK_ACTION.equals("GET_FAILURE_RESPONSIBLES")) {
                this.refreshView(result);
            }

            else if (TASK_ACTION != null && TASK_ACTION.equals("ADD_RESPONSIBLE")) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // optString gives an empty string when code is absent.
                    String code = obj.optString("code");
                    // A code of OK or KO shows the server's response text, or a generic error when
                    // response is null or absent; any other code, including an empty one, counts
                    // as success and closes the screen with result 1.
                    if ( code != null && (code.equals("KO") || code.equals("OK")) ) {
                        if ( obj.isNull("response") ) {
                            toast(com.jallelio.view.R.string.error_saving_try_again);
                        }
                        else {
                            toast(obj.optString("response"));
                        }
                    }
                    else {
                        toast(com.jallelio.view.R.string.responsible_added_successfully);
                        setResult(1);
                        finish();
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object ends up here and shows the save error.
                    Log.INSTANCE.e(TAG, "Unable to get data.", e);
                    toast(com.jallelio.view.R.string.error_saving_try_again);
                }
            }
        }
    }

    /**
     * Only successful task replies with request code 0 are processed; all other results are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                this.onTaskFinished(data);
            }
        }
    }
}
