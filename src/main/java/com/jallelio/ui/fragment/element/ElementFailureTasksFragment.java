/*
 * Shows the tasks linked to one failure, using the failure id from the hosting activity's
 * "failure_id" extra and the current element id from preferences. getElementFailureTasks runs the
 * use case behind a progress dialog, and on success refreshView builds one row map per task. It
 * also builds a registry-id-to-task map, which the adapter's row colouring and the click handler
 * both use by reading back the registry id bound into each row. Tapping a row opens task
 * execution, and the add button opens the task picker. A successful result sets addedTask, and
 * onPostResume reloads the list while that flag is set.
 */
package com.jallelio.ui.fragment.element;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jallelio.database.PreferenceService;
import com.jallelio.domain.feature.task.get.GetFailureTaskListParams;
import com.jallelio.domain.feature.task.get.GetFailureTaskListResult;
import com.jallelio.domain.feature.task.get.GetFailureTaskListUseCase;
import com.jallelio.domain.feature.task.model.Task;
import com.jallelio.domain.feature.task.model.TaskDetails;
import com.jallelio.ui.activity.element.ElementTasksActivity;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.os.Executor;
import com.jallelio.view.extensions.DialogsKt;
import com.jallelio.view.feature.task.TaskExecutionActivity;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class ElementFailureTasksFragment extends BaseFragment {

    private static final String TAG = ElementFailureTasksFragment.class.getSimpleName();

    /**
     * Intent extra key for the failure id. It is read from the hosting activity's intent and
     * forwarded unchanged to the task picker.
     */
    private static final String FAILURE_ID = "failure_id";
    /**
     * Row-map keys. Each one also appears in refreshView's from array, where it is paired by
     * position with a view id in the item layout.
     */
    private static final String MAINTENANCE_ID = "maintenance_procedure_id";
    private static final String MAINTENANCE_TASK = "task";
    private static final String MAINTENANCE_TYPE = "type";
    private static final String MAINTENANCE_STATUS = "status";
    private static final String MAINTENANCE_ESTIMATED_TIME = "estimated_time";
    private static final String ELEMENT_REGISTRY_ID = "element_registry_id";
    private static final String MAINTENANCE_TECHNICAL_SKILL = "technical_skill";

    /**
     * Request code for task execution. onActivityResult only shows the success toast for RESULT_OK
     * when the request code matches this value.
     */
    private static final int EXECUTE_TASK_REQUEST_CODE = 12;

    String failureId;
    /**
     * Set by onActivityResult after a successful task result. onPostResume checks it to decide
     * whether to fetch the list again.
     */
    boolean addedTask = false;

    /**
     * The use case is resolved from the Koin container when the fragment instance is constructed.
     */
    private final GetFailureTaskListUseCase getFailureTaskListUseCase = KoinJavaComponent.get(GetFailureTaskListUseCase.class);

    public ElementFailureTasksFragment() {
        layout = R.layout.element_failure_tasks_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(com.jallelio.view.R.string.title_element_schedule));

        failureId = getIntent().getStringExtra(ElementFailureTasksFragment.FAILURE_ID);

        ((Button) findViewById(R.id.ll_element_failure_task_add_task)).setOnClickListener(view1 -> {
            Intent intent = new Intent(app, ElementTasksActivity.class);
            intent.putExtra("source", "failure");
            // The failure id is taken again from the intent, not from the failureId field, and the
            // launch is tagged with source "failure".
            intent.putExtra(ElementFailureTasksFragment.FAILURE_ID, getIntent().getStringExtra(ElementFailureTasksFragment.FAILURE_ID));
            // Request code 0 has no RESULT_OK branch in onActivityResult. A result code of 753,
            // however, is handled whatever the request code.
            startActivityForResult(intent, 0);
        });

        getElementFailureTasks();
    }

    public void getElementFailureTasks() {
        // The dialog is dismissed first thing in the callback, so it closes on both the success
        // path and the error path.
        final Dialog progressDialog = DialogsKt.showProgressDialog(requireContext(), R.string.loading_please_wait);
        // Uses the failure id from the current activity's intent plus the element id stored in
        // PreferenceService.
        GetFailureTaskListParams params = new GetFailureTaskListParams(
                getCurrentActivity().getIntent().getStringExtra(FAILURE_ID),
                PreferenceService.INSTANCE.getElementId()
        );
        getFailureTaskListUseCase.setup(params).execute(result -> {
            progressDialog.dismiss();

            if (result instanceof GetFailureTaskListResult.Success) {
                List<Task.FailureTask> list = ((GetFailureTaskListResult.Success) result).getTaskList();
                Executor.INSTANCE.runOnUI(() -> {
                    // The fragment may no longer be available by the time the result arrives, so
                    // rendering stops early when isAvailable() is false.
                    if (!isAvailable()) return Unit.INSTANCE;
                    refreshView(list);
                    return Unit.INSTANCE;
                });
            } else {
                // Any result that is not Success logs a warning and shows a retry toast. The list
                // already shown is left unchanged.
                Log.INSTANCE.w(TAG, "Error fetching FailureTaskList");
                toast(com.jallelio.view.R.string.error_try_again);
            }

            return null;
        });
    }

    /**
     * Builds two views of the same data: aList holds the display strings for the adapter, and map
     * lets a row find its task again by registry id. If two tasks share a registry id, the later
     * one overwrites the earlier in map, so both rows resolve to the last task.
     */
    private void refreshView(List<Task.FailureTask> list) {
        Map<String, Task.FailureTask> map = new HashMap<>();
        List<HashMap<String, String>> aList = new ArrayList<>();

        for (Task.FailureTask task : list) {
            TaskDetails data = task.getDetails();

            String taskName = data.getName();
            // Unknown type codes pass through untranslated, and a null type stays null.
            String type = getTypeTranslated(data.getType());
            String status;
            String estimatedTime = "";
            String maintenanceProcedureId;
            String elementRegistryId;
            String technicalSkill = "";

            // A null estimated time or technical skill becomes an empty string. For the skill,
            // this later makes getView hide the skill tag.
            if (data.getEstimatedTime() != null)
                estimatedTime = data.getEstimatedTime();

            // Ids are turned into text because the row map holds only strings. The registry id is
            // later read back from its bound text view.
            maintenanceProcedureId = String.valueOf(task.getMaintenanceProcedureId());
            elementRegistryId = String.valueOf(task.getRegistryId());

            if (data.getTechnicalSkill() != null)
                technicalSkill = data.getTechnicalSkill();

            // Any state other than the three listed shows as "in execution". The same grouping
            // decides the tag colour in getView.
            switch (task.getState()) {
                case COMPLETED:
                    status = getString(com.jallelio.view.R.string.task_completed);
                    break;
                case PENDING:
                    status = getString(com.jallelio.view.R.string.pending);
                    break;
                case CANCELED:
                    status = getString(com.jallelio.view.R.string.task_canceled);
                    break;
                default:
                    status = getString(com.jallelio.view.R.string.in_execution);
                    break;
            }

            map.put(elementRegistryId, task);

            HashMap<String, String> hm = new HashMap<>();
            hm.put(ElementFailureTasksFragment.MAINTENANCE_TASK, taskName);
            hm.put(ElementFailureTasksFragment.MAINTENANCE_TYPE, type);
            hm.put(ElementFailureTasksFragment.MAINTENANCE_STATUS, status);
            hm.put(ElementFailureTasksFragment.MAINTENANCE_ESTIMATED_TIME, estimatedTime);
            hm.put(ElementFailureTasksFragment.MAINTENANCE_ID, maintenanceProcedureId);
            hm.put(ElementFailureTasksFragment.ELEMENT_REGISTRY_ID, elementRegistryId);
            hm.put(ElementFailureTasksFragment.MAINTENANCE_TECHNICAL_SKILL, technicalSkill);
            aList.add(hm);
        }

        // from and to are paired by index. For example, the third key, MAINTENANCE_STATUS, is
        // bound to tv_element_failure_tasks_status.
        String[] from = new String[]{
                ElementFailureTasksFragment.MAINTENANCE_TASK,
                ElementFailureTasksFragment.MAINTENANCE_TYPE,
                ElementFailureTasksFragment.MAINTENANCE_STATUS,
                ElementFailureTasksFragment.MAINTENANCE_ESTIMATED_TIME,
                ElementFailureTasksFragment.MAINTENANCE_ID,
                ElementFailureTasksFragment.ELEMENT_REGISTRY_ID,
                ElementFailureTasksFragment.MAINTENANCE_TECHNICAL_SKILL
        };
        int[] to = new int[]{
                R.id.tv_element_failure_tasks_task,
                R.id.tv_element_failure_tasks_type,
                R.id.tv_element_failure_tasks_status,
                R.id.tv_element_failure_tasks_estimated_time,
                R.id.tv_element_failure_tasks_maintenance_id,
                R.id.tv_element_failure_tasks_registry_id,
                R.id.tv_element_failure_tasks_technical_skill
        };

        BaseListAdapter adapter = new BaseListAdapter(aList, R.layout.element_failure_tasks_item, from, to) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super binds the row's text first, so the registry id text view already holds the
                // id used for the map lookup.
                View view = super.getView(position, convertView, parent);
                String registryId = ((TextView) view.findViewById(R.id.tv_element_failure_tasks_registry_id)).getText().toString();
                LinearLayout status_container = view.findViewById(R.id.ll_element_failure_tasks_status);
                Task.FailureTask task = map.get(registryId);

                // A row with no matching task keeps whatever background and skill-tag visibility
                // the recycled view already had.
                if (task == null) return view;

                // Completed tasks get a green tag, pending red, canceled gray, and every other
                // state yellow.
                switch (task.getState()) {
                    case COMPLETED:
                        status_container.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.tag_green));
                        break;
                    case PENDING:
                        status_container.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.tag_red));
                        break;
                    case CANCELED:
                        status_container.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.tag_gray));
                        break;
                    default:
                        status_container.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.tag_yellow));
                        break;
                }

                TextView technical_skill = view.findViewById(R.id.tv_element_failure_tasks_technical_skill);
                LinearLayout technical_skill_container = view.findViewById(R.id.tech_skill_tag);

                if (technical_skill != null && technical_skill_container != null) {
                    String skillText = technical_skill.getText().toString();

                    // Hides the skill tag for an empty skill or "-". The else branch sets VISIBLE
                    // explicitly so that a recycled row hidden earlier shows its tag again.
                    if (skillText == null || skillText.isEmpty() || skillText.equals("-")) {
                        technical_skill_container.setVisibility(View.GONE);
                    } else {
                        technical_skill_container.setVisibility(View.VISIBLE);
                    }
                }

                return view;
            }
        };
        // When setAdapter returns null, the rows are still bound but no click listener is
        // attached.
        ListView listView = setAdapter(adapter);

        if (listView == null) return;

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Finds the tapped task the same way getView does, by reading the bound registry id
            // and looking it up in map.
            String registryId = ((TextView) view.findViewById(R.id.tv_element_failure_tasks_registry_id)).getText().toString();
            Task.FailureTask task = map.get(registryId);

            if (task == null) return;

            startActivityForResult(TaskExecutionActivity.Companion.buildIntent(requireContext(), task), EXECUTE_TASK_REQUEST_CODE);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, only EXECUTE_TASK_REQUEST_CODE is acted on. Result code 753 triggers the
        // same toast and flag without checking the request code.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case EXECUTE_TASK_REQUEST_CODE:
                    toast(com.jallelio.view.R.string.task_registry_success);
                    addedTask = true;
                    break;
            }
        } else if (resultCode == 753) {
            toast(com.jallelio.view.R.string.task_registry_success);
            addedTask = true;
        }
    }

    /**
     * Maps the fixed type codes to localized strings. The match is case-sensitive: "CLEAN" becomes
     * the clean string, while "clean" or "OTHER" is returned unchanged.
     */
    public String getTypeTranslated(String type) {
        if (type == null) return type;

        switch (type) {
            case "CLEAN":
                type = app.getString(com.jallelio.view.R.string.clean);
                break;
            case "INSPECT":
                type = app.getString(com.jallelio.view.R.string.inspect);
                break;
            case "CORRECT":
                type = app.getString(com.jallelio.view.R.string.correct);
                break;
            case "MANUAL":
                type = app.getString(com.jallelio.view.R.string.manual);
                break;
            case "SPECIAL":
                type = app.getString(com.jallelio.view.R.string.special);
                break;
            case "SUBSTITUTE":
                type = app.getString(com.jallelio.view.R.string.substitute);
                break;
            case "PROACTION":
                type = app.getString(com.jallelio.view.R.string.pro_action);
                break;
        }

        return type;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Reloads the list after onActivityResult has recorded a successful task.
        if (addedTask) {
            getElementFailureTasks();
        }
    }
}
