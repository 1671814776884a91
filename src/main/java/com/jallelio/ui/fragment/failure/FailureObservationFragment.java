/*
 * Edits the observation text attached to one failure. When the view is created it fetches the
 * current observation. Save sends the field's text, and Delete, after a confirmation dialog, sends
 * the same set action with a null observation. All three requests go through a TaskFragment that
 * targets this fragment with request code 0, and onTaskFinished tells them apart by the
 * TASK_ACTION returned with the result. A successful save or delete sets result 1 and finishes,
 * and a successful fetch fills the text field.
 */
package com.jallelio.ui.fragment.failure;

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

public class FailureObservationFragment extends BaseFragment implements View.OnClickListener {

    private Button btnSave;

    private Button btnDelete;

    private EditText etObservation;

    /**
     * Read from the intent in onViewCreated before any request is built, since every request sends
     * it.
     */
    private String failureId;
    private String action;

    public FailureObservationFragment() {
        layout = R.layout.work_observation_fragment;
    }

    @Override
    public void onViewCreated(View createdView, Bundle savedInstanceState) {
        super.onViewCreated(createdView, savedInstanceState);

        setTitle(getString(com.jallelio.view.R.string.observations));

        // The extras must be read before updateObservation runs, because the fetch request uses
        // failureId.
        action = getIntent().getStringExtra("action");
        failureId = getIntent().getStringExtra("failure_id");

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
        TaskFragment mTask = new TaskFragment();
        // Request code 0 matches the only code accepted in onActivityResult.
        mTask.setTargetFragment(this, 0);
        Bundle mArgs = new Bundle();
        mArgs.putString("URI", NetworkService.INSTANCE.getApiV1() + "failure_sql.php");
        mArgs.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        mArgs.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        mArgs.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
        mArgs.putString("action", "get_observation");
        mArgs.putString("failure_id", failureId);
        mArgs.putString("DIALOG_TEXT", getString(com.jallelio.view.R.string.obtaining_observations));
        mArgs.putString("TASK_ACTION", "GET_OBSERVATION");
        mArgs.putInt("EXTRA_HTTP_VERB", 2);
        mTask.setArguments(mArgs);
        mTask.setTask(new HttpRequest());
        // All three requests show their task under the same tag.
        mTask.show(mFM, "FailureObservationTask");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onTaskFinished(data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnSave) {
            executeTask();
        } else if (view == btnDelete) {
            Context context = getCurrentContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(getString(com.jallelio.view.R.string.delete_observation))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            TaskFragment mTask = new TaskFragment();
                            // Inside the anonymous listener a plain this would be the listener, so
                            // the target is taken through the enclosing fragment's _this.
                            mTask.setTargetFragment(FailureObservationFragment.this._this, 0);
                            Bundle mArgs = new Bundle();
                            mArgs.putString("URI", NetworkService.INSTANCE.getApiV1() + "failure_sql.php");
                            mArgs.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                            mArgs.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                            mArgs.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
                            mArgs.putString("action", "set_observation");
                            mArgs.putString("failure_id", failureId);
                            // Deletion uses the same set_observation action with a null
                            // observation. Only the DEL_OBSERVATION task action separates its
                            // result from a save.
                            mArgs.putString("observation", null);
                            mArgs.putString("DIALOG_TEXT", getString(com.jallelio.view.R.string.deleting_observations));
                            mArgs.putString("TASK_ACTION", "DEL_OBSERVATION");
                            mArgs.putInt("EXTRA_HTTP_VERB", 2);
                            mTask.setArguments(mArgs);
                            mTask.setTask(new HttpRequest());
                            mTask.show(mFM, "FailureObservationTask");
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        // Declining only closes the dialog; no request is sent.
                        public void onClick(DialogInterface dialogInterface, int id) {
                            ContentUtils.INSTANCE.dismissDialog(dialogInterface);
                        }
                    });
            AlertDialog alert = builder.create();
            ContentUtils.INSTANCE.showDialog(alert);
        }

    }

    private void executeTask() {
        TaskFragment mTask = new TaskFragment();
        mTask.setTargetFragment(this, 0);
        Bundle mArgs = new Bundle();
        mArgs.putString("URI", NetworkService.INSTANCE.getApiV1() + "failure_sql.php");
        mArgs.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        mArgs.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        mArgs.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
        mArgs.putString("action", "set_observation");
        mArgs.putString("failure_id", failureId);
        mArgs.putString("observation", ViewUtils.INSTANCE.getTextViewString(etObservation));
        mArgs.putString("DIALOG_TEXT", getString(com.jallelio.view.R.string.saving_observations));
        mArgs.putString("TASK_ACTION", "SET_OBSERVATION");
        mArgs.putInt("EXTRA_HTTP_VERB", 2);
        mTask.setArguments(mArgs);
        mTask.setTask(new HttpRequest());
        mTask.show(mFM, "FailureObservationTask");
    }

    /**
     * The action field is overwritten with the action returned by the task. A missing HTTP_CODE
     * reads as 0 and is reported as a connection error.
     */
    public void onTaskFinished(Intent data) {
        Bundle extras = data.getExtras();
        if (extras == null)
            return;

        String result = extras.getString("HTTP_RESULT");
        action = extras.getString("TASK_ACTION");
        Integer httpCode = extras.getInt("HTTP_CODE");
        if (httpCode == 401)
            Log.INSTANCE.v("FailureObservation", "Code 401");
        else if (httpCode != 200) {
            toast(com.jallelio.view.R.string.error_connection);
        } else {
            JSONObject json;
            String code;

            try {
                json = new JSONObject(result);
                code = json.getString("code");

                // A code other than KO or OK is silently ignored. Unparseable JSON or a missing
                // code falls into the catch below and shows the saving error toast, even for a
                // fetch.
                if(code.equals("KO")) {
                    toast(com.jallelio.view.R.string.error_saving_try_again);
                } else if(code.equals("OK")) {
                    // A null action makes the switch throw, and the catch below handles it.
                    switch(action) {
                        case "SET_OBSERVATION":
                            toast(com.jallelio.view.R.string.saved_observation);
                            // Result 1 tells the calling activity that the observation changed.
                            setResult(1);
                            finish();
                            break;
                        case "DEL_OBSERVATION":
                            toast(com.jallelio.view.R.string.deleted_observation);
                            setResult(1);
                            finish();
                            break;
                        case "GET_OBSERVATION":
                            String observation = json.getJSONObject("data").getString("observation");
                            // A JSON null is returned by getString as the text "null", so it is
                            // treated like an empty observation and clears the field.
                            if(observation == null || observation.isEmpty() || observation.equals("null"))
                                etObservation.setText("");
                            else
                                etObservation.setText(observation);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                Log.INSTANCE.e("FailureObservationFragment", "Error saving data.", e);
                toast(com.jallelio.view.R.string.error_saving_try_again);
            }
        }
    }
}
