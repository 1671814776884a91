/*
 * Lets the user complete, pause or cancel a failure through two linked spinners: the first picks
 * the action, and the second is refilled with outcomes, pause reasons or cancel reasons to suit
 * it. The button queues a ChangeFailureStateJob with the failure and event ids taken from the
 * intent extras. The outcome comes back as a ChangeFailureStateEvent. Its handler shows a toast,
 * sets result code 2 for complete or cancel and 1 for pause, then finishes. A completion also
 * lowers the current element's stored failure count. An error-level log entry is written each time
 * the view is created.
 */
package com.jallelio.ui.fragment.failure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.Element;
import com.jallelio.database.model.FailurePauseReason;
import com.jallelio.database.model.helper.StringWithTag;
import com.jallelio.database.query.FailurePauseReasonQuery;
import com.jallelio.event.failure.ChangeFailureStateEvent;
import com.jallelio.job.JobsService;
import com.jallelio.job.failure.ChangeFailureStateJob;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FailureStopFragment extends BaseFragment<BaseModel> implements View.OnClickListener {

    private static final String TAG = FailureStopFragment.class.getSimpleName();

    /**
     * These views are bound in onViewCreated. failureId and eventId stay null when the intent has
     * no extras.
     */
    Button btnFinish;
    EditText etFailureDescription;
    Spinner spnOne, spnTwo;
    String failureId = null, eventId = null;

	public FailureStopFragment() {
	    this.layout = R.layout.failure_stop_fragment;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

        Log.INSTANCE.e(TAG, "Using legacy fragment!", null);

        // Soft input is disabled and focus moves to the root layout, so the description field does
        // not take focus when the screen opens.
        disableSoftInput();

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The title shows whatever is stored under FAILURE_ID, via the untyped Bundle.get.
            setTitle(getString(com.jallelio.view.R.string.failure) + " #" + extras.get("FAILURE_ID"));
        }

        final RelativeLayout rl = findViewById(R.id.rl);
		rl.requestFocus();

        this.btnFinish = v.findViewById(R.id.btn_failure_stop_finish);
        this.etFailureDescription = v.findViewById(R.id.et_failure_stop_description);
        this.spnOne = v.findViewById(R.id.spn_failure_stop_state_one);
        this.spnTwo = v.findViewById(R.id.spn_failure_stop_state_two);

        this.btnFinish.setOnClickListener(this);

        if (extras != null) {
            this.failureId = extras.getString("FAILURE_ID");
            this.eventId = extras.getString("EVENT_ID");
        }

        final ArrayAdapter<CharSequence> spnOneAdapter = ArrayAdapter.createFromResource(
                getCurrentActivity(),
                com.jallelio.view.R.array.failure_state_one,
                android.R.layout.simple_spinner_item);

        spnOneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spnOne.setAdapter(spnOneAdapter);

        // Positions 0, 1 and 2 of failure_state_one mean complete, pause and cancel. The same
        // positions pick the action in onClick, so reordering that array changes both the second
        // list and the action that is sent. The button label is also switched to match.
        this.spnOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                switch (position) {
                    case 0:
                        final ArrayAdapter<CharSequence> spnAdapter = ArrayAdapter.createFromResource(
                                getCurrentActivity(),
                                com.jallelio.view.R.array.failure_state_complete,
                                android.R.layout.simple_spinner_item);

                        spnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        btnFinish.setText(getString(com.jallelio.view.R.string.complete));

                        spnTwo.setAdapter(spnAdapter);
                        break;
                    case 1:
                        // Pause reasons come from the local database. Each is wrapped in a
                        // StringWithTag whose tag is the reason id as a string, which onClick
                        // casts back and parses to an int.
                        final List<FailurePauseReason> tempList = FailurePauseReasonQuery.Companion.getList();

                        final List<StringWithTag> list = new ArrayList<>();
                        for (final FailurePauseReason model : tempList) {
                            list.add(new StringWithTag(model.getDescription(), model.getFailurePauseReasonId() + ""));
                        }

                        final ArrayAdapter<StringWithTag> spnAdapter2 = new ArrayAdapter<>(
                                getCurrentActivity(),
                                android.R.layout.simple_spinner_item,
                                list);
                        spnAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        btnFinish.setText(getString(com.jallelio.view.R.string.pause));

                        spnTwo.setAdapter(spnAdapter2);
                        break;
                    case 2:
                        final ArrayAdapter<CharSequence> spnAdapter3 = ArrayAdapter.createFromResource(
                                getCurrentActivity(),
                                com.jallelio.view.R.array.failure_state_cancel,
                                android.R.layout.simple_spinner_item);

                        spnAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        btnFinish.setText(getString(R.string.cancel));

                        spnTwo.setAdapter(spnAdapter3);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
	}

    /**
     * Only clicks on the finish button are handled. The selected position of the first spinner
     * decides both the action string and which job arguments are filled.
     */
    @Override
    public void onClick(View v) {
        if (v == this.btnFinish) {

            String action = "";
            Boolean isFixed = false;
            switch (this.spnOne.getSelectedItemPosition()) {
                case 0:
                    action = "complete";
                    // isFixed is true only when the first entry of failure_state_complete is
                    // selected. Any other outcome sends false.
                    isFixed = this.spnTwo.getSelectedItemPosition() == 0;
                    break;
                case 1:
                    action = "pause";
                    break;
                case 2:
                    action = "cancel";
                    break;
            }

            if (action.equals("complete")) {
                JobsService.INSTANCE.addJob(new ChangeFailureStateJob<>(
                        this,
                        this.failureId,
                        this.eventId,
                        isFixed,
                        action,
                        null,
                        this.etFailureDescription.getText().toString(),
                        null));
            } else if (action.equals("pause")) {
                // For a pause, the reason text and its parsed id are both null when the second
                // spinner has nothing selected, for example when no pause reasons are stored.
                JobsService.INSTANCE.addJob(new ChangeFailureStateJob<>(
                        this,
                        this.failureId,
                        this.eventId,
                        null,
                        action,
                        this.spnTwo.getSelectedItem() == null ? null : this.spnTwo.getSelectedItem().toString(),
                        this.etFailureDescription.getText().toString(),
                        this.spnTwo.getSelectedItem() == null ? null : ParsingUtils.INSTANCE.stringToInt(((StringWithTag) this.spnTwo.getSelectedItem()).getTag())));
            } else {
                // Cancel sends the selected cancel reason's text, with neither an isFixed flag nor
                // a reason id.
                JobsService.INSTANCE.addJob(new ChangeFailureStateJob<>(
                        this,
                        this.failureId,
                        this.eventId,
                        null,
                        action,
                        this.spnTwo.getSelectedItem().toString(),
                        this.etFailureDescription.getText().toString(),
                        null));
            }
        }
    }

    @Subscribe
    public void onChangeFailureStateEvent(ChangeFailureStateEvent event) {
        final String action = event.getAction();
        if (!TextUtils.isEmpty(action)) {
            handleChangeFailureStateEvent(action);
        }
    }

    private void handleChangeFailureStateEvent(String action) {
        // Loading stops for every non-empty action, including one the switch below does not match,
        // which then does nothing else.
        stopLoading();

        switch (action) {
            case "complete":
                toast(com.jallelio.view.R.string.failure_completed_successfully);

                // The count is decremented only when a current element exists and an element id is
                // stored. Math.max keeps it from going below zero: a count of 3 becomes 2, and a
                // count of 0 stays 0.
                if (PreferenceService.INSTANCE.getElementId() != null &&
                        Element.Companion.getCurrentElement() != null) {

                    final Integer count = getFailuresCount();

                    Element.Companion.getCurrentElement().setFailuresCount(Math.max(0, count - 1));
                    Element.Companion.getCurrentElement().saveIfNotSaved();
                }
                // Complete and cancel both report result code 2, and pause reports 1, before the
                // screen finishes.
                this.setResult(2);

                finish();
                break;

            case "pause":
                toast(com.jallelio.view.R.string.failure_paused_successfully);

                this.setResult(1);

                finish();
                break;

            case "cancel":
                toast(com.jallelio.view.R.string.failure_canceled_successfully);

                this.setResult(2);

                finish();
                break;
        }
    }

    /**
     * Returns the current element's failure count, or 0 when there is no current element or its
     * count is null.
     */
    private int getFailuresCount() {
        final Element element = Element.Companion.getCurrentElement();

        final Integer count;

        if (element != null && element.getFailuresCount() != null) {
            count = element.getFailuresCount();
        } else {
            count = 0;
        }

        return count;
    }
}
