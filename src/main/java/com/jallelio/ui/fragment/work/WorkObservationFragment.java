/*
 * Lets the user view, save or delete the observation text of one scheduled work through a server
 * endpoint. Each operation builds a bundle for a TaskFragment with the session ids, the schedule
 * work id and a TASK_ACTION tag, targets this fragment with request code 0, and shows it. The
 * result comes back through onActivityResult to onTaskFinished. There, the echoed TASK_ACTION
 * decides whether to fill the text box after a fetch or to close the screen with result 1 after a
 * save or delete. The fetch starts as soon as the view is created.
 */
package com.jallelio.ui.fragment.work;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.support.content.ContentUtils;
import com.jallelio.support.view.ViewUtils;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import org.json.JSONObject;

public class WorkObservationFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "WorkObservationFragment";

    private EditText etObservation;

    private Button btnSave;
    private Button btnDelete;

    private String action;
    /**
     * Read from the launching intent; the schedule work id is sent with every request made here.
     */
    private String scheduleWorkId;

    public WorkObservationFragment() {
        layout = R.layout.work_observation_fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setTitle(getString(com.jallelio.view.R.string.observations));

        // action is later overwritten by onTaskFinished with the echoed TASK_ACTION, so after the
        // first result it no longer holds the intent value.
        action = getIntent().getStringExtra("action");
        scheduleWorkId = getIntent().getStringExtra("schedule_work_id");

        // Views are found before the fetch starts, so etObservation is already set when the
        // GET_OBSERVATION result fills it.
        findViewsById();
        updateObservation();
    }

    private void findViewsById() {
        btnSave = (Button) findViewById(R.id.btn_work_observation_save);
        btnDelete = (Button) findViewById(R.id.btn_work_observation_delete);
        etObservation = (EditText) findViewById(R.id.et_work_observation);
        btnSave.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    private void updateObservation() {
        TaskFragment taskFragment = new TaskFragment();
        // Request code 0 is the value onActivityResult checks, so all three requests in this class
        // must use it for their results to be handled.
        taskFragment.setTargetFragment(this, 0);

        Bundle bundle = new Bundle();
        bundle.putString("URI", NetworkService.INSTANCE.getApiV1() + "work_sql.php");
        bundle.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        bundle.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        bundle.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
        bundle.putString("action", "get_observation");
        bundle.putString("schedule_work_id", scheduleWorkId);

        bundle.putString("DIALOG_TEXT", getString(com.jallelio.view.R.string.obtaining_observations));
        // TASK_ACTION comes back in the result bundle and picks the switch branch in
        // onTaskFinished.
        bundle.putString("TASK_ACTION", "GET_OBSERVATION");
        bundle.putInt("EXTRA_HTTP_VERB", 2);

        taskFragment.setArguments(bundle);
        taskFragment.setTask(new HttpRequest());
        taskFragment.show(mFM, "WorkObservationTask");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            // This is the fragment that handles the HTTP requests.
            if (resultCode == Activity.RESULT_OK) {
                onTaskFinished(data);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            executeTask();
        } else if (v == btnDelete) {
            Context context = getCurrentContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Delete needs a confirmation; with setCancelable(false), the dialog closes only
            // through Yes or No.
            builder.setMessage(getString(com.jallelio.view.R.string.delete_observation)).setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            TaskFragment taskFragment = new TaskFragment();
                            taskFragment.setTargetFragment(WorkObservationFragment.this._this, 0);

                            Bundle bundle = new Bundle();
                            bundle.putString("URI", NetworkService.INSTANCE.getApiV1() + "work_sql.php");

                            bundle.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                            bundle.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                            bundle.putString("entity_id", PreferenceService.INSTANCE.getEntityId());

                            // Deleting is the same set_observation call as saving, with a null
                            // observation; only the DEL_OBSERVATION tag lets onTaskFinished tell
                            // the two apart.
                            bundle.putString("action", "set_observation");
                            bundle.putString("schedule_work_id", scheduleWorkId);
                            bundle.putString("observation", null);

                            bundle.putString("DIALOG_TEXT",
                                    getString(com.jallelio.view.R.string.deleting_observations));
                            bundle.putString("TASK_ACTION", "DEL_OBSERVATION");
                            bundle.putInt("EXTRA_HTTP_VERB", 2);

                            taskFragment.setArguments(bundle);
                            taskFragment.setTask(new HttpRequest());
                            taskFragment.show(mFM, "WorkObservationTask");
                        }
                    }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    ContentUtils.INSTANCE.dismissDialog(dialog);
                }
            });

            AlertDialog alertDialog = builder.create();
            ContentUtils.INSTANCE.showDialog(alertDialog);

        }

    }

    /**
     * Builds the same request as updateObservation, except for action set_observation, the
     * observation text and the SET_OBSERVATION tag.
     */
    private void executeTask() {
        TaskFragment taskFragment = new TaskFragment();

        taskFragment.setTargetFragment(this, 0);

        Bundle bundle = new Bundle();
        bundle.putString("URI", NetworkService.INSTANCE.getApiV1() + "work_sql.php");

        bundle.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        bundle.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        bundle.putString("entity_id", PreferenceService.INSTANCE.getEntityId());

        bundle.putString("action", "set_observation");
        bundle.putString("schedule_work_id", scheduleWorkId);
        // Sends the current text of the edit box whether or not it is empty; no check runs before
        // the request.
        bundle.putString("observation", ViewUtils.INSTANCE.getTextViewString(etObservation));

        bundle.putString("DIALOG_TEXT", getString(com.jallelio.view.R.string.saving_observations));
        bundle.putString("TASK_ACTION", "SET_OBSERVATION");
        bundle.putInt("EXTRA_HTTP_VERB", 2);

        taskFragment.setArguments(bundle);

        taskFragment.setTask(new HttpRequest());
        taskFragment.show(mFM, "WorkObservationTask");
    }

    public void onTaskFinished(Intent data) {
        // A result with no extras is ignored with no message.
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        String responseData = bundle.getString("HTTP_RESULT");
        action = bundle.getString("TASK_ACTION");
        // getInt returns 0 for a missing HTTP_CODE, which falls into the connection error branch.
        Integer newState = bundle.getInt("HTTP_CODE");

        // A 401 is only logged; the user sees no toast.
        if (newState == 401) {
            Log.INSTANCE.v(TAG, "Code 401");
        } else if (newState != 200) {
            toast(com.jallelio.view.R.string.error_connection);
        } else {
            try {
                JSONObject res = new JSONObject(responseData);
                String code = res.getString("code");
                // A code other than KO or OK produces no action and no message.
                if (code.equals("KO")) {
                    toast(com.jallelio.view.R.string.error_saving_try_again);
                } else if (code.equals("OK")) {
                    // A null action would throw here and end in the catch below, showing the
                    // saving error.
                    switch (action) {

                        case "GET_OBSERVATION":
                            String notes = res.getJSONObject("data").getString("observation");
                            // In org.json, getString on a JSON null yields the text "null", so
                            // that text is treated like an empty observation.
                            if (notes == null || notes.isEmpty() || notes.equals("null")) {
                                // Clear the data.
                                etObservation.setText("");
                            } else {
                                etObservation.setText(notes);
                            }
                            break;

                        case "SET_OBSERVATION":
                            toast(com.jallelio.view.R.string.saved_observation);
                            // Save and delete both report result 1, so the caller cannot tell them
                            // apart by the code.
                            setResult(1);
                            finish();
                            break;

                        case "DEL_OBSERVATION":
                            toast(com.jallelio.view.R.string.deleted_observation);
                            setResult(1);
                            finish();
                            break;

                        default:
                            break;
                    }
                }

            } catch (Throwable e) {
                // Any JSON problem, such as a missing code or data field, also lands here and
                // shows the saving error, even for a fetch.
                Log.INSTANCE.e(TAG, "Error saving data.", e);
                toast(com.jallelio.view.R.string.error_saving_try_again);
            }
        }

    }

}
