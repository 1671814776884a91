/*
 * Shows the message thread for one failure and lets the operator post a new public or private
 * message to it. Loading and sending both put the session values and the failure id from the host
 * activity's intent into a Bundle. They pass it to a TaskFragment that runs an HttpRequest and
 * targets this fragment with request code 0. The response then comes back through onActivityResult
 * into onTaskFinished. A successful load is parsed into row maps, reversed and bound to the list.
 * A successful send refreshes the locally stored failure in the background and then reloads the
 * thread.
 */
package com.jallelio.ui.fragment.failure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.ui.customview.SquareCustomCheckBox;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.os.Executor;
import com.jallelio.v3.repository.RepositoryManager;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

public class FailureMessagesFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "FailureMessagesFragment";

    /**
     * Used both as the intent extra that identifies the failure and as the request parameter that
     * carries it.
     */
    private static final String FAILURE_ID = "failure_id";
    /**
     * JSON field names read from each message object; the same strings are the row map keys that
     * the adapter binds to item views.
     */
    private static final String MESSAGE_DATE = "date";
    private static final String MESSAGE_AUTHOR = "full_name";
    private static final String MESSAGE_TEXT = "message";
    private static final String MESSAGE_AUTHOR_ID = "operator_id";

    ImageView btnSendMessage;

    EditText etMessage;

    SquareCustomCheckBox btn_private;

    ListView mListView;

    /**
     * Resolved from Koin when the fragment is constructed; only refreshFailure uses it.
     */
    private final RepositoryManager repositoryManager = KoinJavaComponent.get(RepositoryManager.class);

    public FailureMessagesFragment() {
        layout = R.layout.failure_messages_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(com.jallelio.view.R.string.messages));

        btnSendMessage = view.findViewById(R.id.btn_failure_messages_send);
        etMessage = view.findViewById(R.id.et_failure_message_new_message);
        btn_private = view.findViewById(R.id.btn_failure_message_private);
        mListView = view.findViewById(R.id.list);

        btnSendMessage.setOnClickListener(this);
        btn_private.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toast(com.jallelio.view.R.string.message_will_be_private);
                } else {
                    toast(com.jallelio.view.R.string.message_will_be_public);
                }
            }
        });
        // Any Throwable from building or showing the request, such as having no current activity,
        // is only logged, so the screen still opens with an empty list.
        try {
            getMessages();
        } catch (Throwable e) {
            Log.INSTANCE.e(TAG, "Unable to get messages.", e);
        }
    }

    /**
     * Both requests send the same session values and failure id; TASK_ACTION is read back in
     * onTaskFinished to tell which request finished.
     */
    public void getMessages() throws Throwable {
        TaskFragment mTask = new TaskFragment();
        Bundle mArgs = new Bundle();
        Activity activity = getCurrentActivity();
        mArgs.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "failure_sql.php");
        mArgs.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        mArgs.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        mArgs.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
        mArgs.putString(FAILURE_ID, activity.getIntent().getStringExtra(FAILURE_ID));
        mArgs.putString("action", "get_failure_messages");
        mArgs.putString("TASK_ACTION", "GET_FAILURE_MESSAGES");
        mArgs.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));

        // Every request in both fragments sends the same verb code.
        mArgs.putInt("EXTRA_HTTP_VERB", 2);
        mTask.setArguments(mArgs);
        mTask.setTask(new HttpRequest());
        // Request code 0 is the only code onActivityResult accepts, so it must stay in step with
        // that check.
        mTask.setTargetFragment(this, 0);
        mTask.show(mFM, TASK_FRAGMENT_TAG);
    }


    /**
     * The selection is posted so that it runs after the list has handled the adapter just set;
     * getCount() - 1 is the last row, and an empty list gives -1.
     */
    private void scrollMyListViewToBottom() {
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                mListView.setSelection(getAdapter().getCount() - 1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == btnSendMessage) {
            String message = etMessage.getText().toString();
            // Emptiness is checked on the trimmed text. A blank or whitespace-only field shows the
            // empty-message toast; other text is trimmed before it is sent.
            if (!TextUtils.isEmpty(message.trim())) {
                TaskFragment mTask = new TaskFragment();
                Bundle mArgs = new Bundle();
                Activity activity = getCurrentActivity();
                mArgs.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "failure_sql.php");
                mArgs.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                mArgs.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                mArgs.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
                mArgs.putString(FAILURE_ID, activity.getIntent().getStringExtra(FAILURE_ID));
                // The checkbox marks a message as private, so the request's public flag is its
                // inverse.
                mArgs.putBoolean("public", !btn_private.isChecked());
                mArgs.putString(MESSAGE_TEXT, message.trim());
                mArgs.putString("action", "send_message");
                mArgs.putString("TASK_ACTION", "SEND_MESSAGE");
                mArgs.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                mArgs.putInt("EXTRA_HTTP_VERB", 2);
                mTask.setArguments(mArgs);
                mTask.setTask(new HttpRequest());
                mTask.setTargetFragment(this, 0);
                mTask.show(mFM, TASK_FRAGMENT_TAG);
            } else {
                toast(com.jallelio.view.R.string.empty_message);
            }
        }
    }

    /**
     * A result that is not a JSON array is logged and ignored, and the previous adapter stays in
     * place. Array items that are not objects are skipped one by one. Missing fields become empty
     * strings through optString, so every row map has all four keys.
     */
    private void refreshView(final String result) {
        JSONArray json;
        try {
            json = new JSONArray(result);
        } catch (Throwable e) {
            Log.INSTANCE.e(TAG, "Invalid result.", e);
            return;
        }

        List<Map<String, Object>> values = new ArrayList<>();
        int length = json.length();
        for (int i = 0; i < length; i++) {
            JSONObject jo;
            try {
                jo = json.getJSONObject(i);
            } catch (Throwable e) {
                Log.INSTANCE.e(TAG, "Invalid item.", e);
                continue;
            }
            try {
                String full_name = jo.optString(MESSAGE_AUTHOR);
                String date = jo.optString(MESSAGE_DATE);
                String message = jo.optString(MESSAGE_TEXT);
                String operator_id = jo.optString(MESSAGE_AUTHOR_ID);
                HashMap<String, Object> messageItem = new HashMap<>();
                messageItem.put(MESSAGE_AUTHOR, full_name);
                messageItem.put(MESSAGE_DATE, date);
                messageItem.put(MESSAGE_TEXT, message);
                messageItem.put(MESSAGE_AUTHOR_ID, operator_id);
                values.add(messageItem);
            } catch (Throwable e) {
                Log.INSTANCE.e(TAG, "Unable to parse responsible", e);
            }
        }
        // The server order is reversed: an array [A, B, C] is shown as C, B, A. The scroll to the
        // bottom then lands on A, the first element the server sent.
        Collections.reverse(values);

        // The key and view id arrays pair up by position. The author id is bound to a view so that
        // getView can read it back.
        setAdapter(new BaseListAdapter(values, R.layout.failure_messages_item_v2
                , new String[]{MESSAGE_AUTHOR, MESSAGE_DATE, MESSAGE_TEXT, MESSAGE_AUTHOR_ID}, new int[]{R.id.tv_failure_message_author, R.id.tv_failure_message_date, R.id.tv_failure_message_text, R.id.tv_failure_message_author_id}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView author = view.findViewById(R.id.tv_failure_message_author_id);
                ImageView leftCorner = view.findViewById(R.id.left_corner);
                ImageView rightCorner = view.findViewById(R.id.right_corner);
                // A row counts as the operator's own when its bound author id equals the stored
                // operator id. Own rows show the right corner and hide the left one, and other
                // rows do the reverse. Both branches set both views because rows are recycled.
                boolean myMessage = author.getText() != null && author.getText().toString().equals(PreferenceService.INSTANCE.getOperatorId());
                if (myMessage) {
                    leftCorner.setVisibility(View.GONE);
                    rightCorner.setVisibility(View.VISIBLE);
                } else {
                    leftCorner.setVisibility(View.VISIBLE);
                    rightCorner.setVisibility(View.GONE);
                }
                return view;
            }
        });
        scrollMyListViewToBottom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onTaskFinished(data);
        }
    }

    /**
     * A 401 is only logged. Any other non-200 code shows a connection error, including 0 when
     * HTTP_CODE is missing. A 200 is dispatched by TASK_ACTION, and an unknown or null action does
     * nothing.
     */
    public void onTaskFinished(Intent data) {
        Bundle extras = data.getExtras();
        if (extras == null)
            return;
        String result = extras.getString("HTTP_RESULT");
        int httpCode = extras.getInt("HTTP_CODE");
        String action = extras.getString("TASK_ACTION");
        if (httpCode == 401) {
            Log.INSTANCE.v(TAG, "401");
        } else if (httpCode != 200) {
            toast(com.jallelio.view.R.string.error_connection);
        } else if (action != null && action.equals("GET_FAILURE_MESSAGES")) {
            refreshView(result);
        } else if (action != null && action.equals("SEND_MESSAGE")) {
            refreshFailure();
            toast(com.jallelio.view.R.string.message_sent);
            // The input is cleared only after a confirmed send. Then the thread is fetched again
            // so that the new message appears.
            etMessage.setText("");
            try {
                getMessages();
            } catch (Throwable ex) {
                Log.INSTANCE.e(TAG, "Unable to get messages.", ex);
            }
        }
    }

    /**
     * Runs on the Executor's background thread. A missing local_failure_id extra reads as -1,
     * which means there is no local record to pull. The lambda returns Unit because doAsync
     * expects a Kotlin function.
     */
    private void refreshFailure() {
        Executor.INSTANCE.doAsync(() -> {
            long localFailureId = getIntent().getLongExtra("local_failure_id", -1L);
            if (localFailureId != -1L) {
                repositoryManager.getFailure().pull(localFailureId, new LinkedHashMap<>(0));
            }
            return Unit.INSTANCE;
        });
    }

}
