/*
 * Shows the manual tasks of the element whose id is kept in PreferenceService, and opens the task
 * execution screen for the row tapped. getElementTasks loads the list in the background, and
 * refreshView turns it into string rows for a BaseListAdapter plus an id-to-task map used by the
 * click handler. A floating button toggles a one-item menu that opens the free-task screen. When
 * the "source" extra is "failure", the failure id is forwarded to that screen. onActivityResult
 * shows a success toast, and onBackPressed closes an open menu before leaving.
 */
package com.jallelio.ui.fragment.element;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jallelio.database.PreferenceService;
import com.jallelio.domain.feature.task.get.GetManualTaskListResult;
import com.jallelio.domain.feature.task.get.GetManualTaskListUseCase;
import com.jallelio.domain.feature.task.model.Task;
import com.jallelio.domain.feature.task.model.TaskDetails;
import com.jallelio.ui.activity.element.ExecuteElementFreeTaskActivity;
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

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class ElementTasksFragment extends BaseFragment {
    private final static String TAG = ElementTasksFragment.class.getSimpleName();

    /**
     * These keys name the fields of each row map and are also the adapter's column keys;
     * FAILURE_ID doubles as the intent extra name.
     */
    private static final String MAINTENANCE_TYPE = "type";
    private static final String MAINTENANCE_TASK = "task";
    private static final String MAINTENANCE_ID = "maintenance_procedure_id";
    private static final String MAINTENANCE_ESTIMATED_TIME = "estimated_time";
    private static final String MAINTENANCE_TECHNICAL_SKILL = "technical_skill";
    private static final String FAILURE_ID = "failure_id";
    /**
     * This tells a task execution result apart from the free-task screen, which is started with
     * request code 0.
     */
    private static final int EXECUTE_TASK_REQUEST_CODE = 12;

    private final GetManualTaskListUseCase getManualTaskListUseCase = KoinJavaComponent.get(GetManualTaskListUseCase.class);

    FloatingActionButton fab, fab1;
    View fabBGLayout;
    LinearLayout fabLayout1;
    /**
     * The menu state is read by both animation end listeners and by onBackPressed, so it must be
     * set before animations start.
     */
    public boolean isFABOpen = false;
    String failureId;
    String source;
    /**
     * This is true only when the "source" extra equals "failure".
     */
    Boolean isFailure = false;

    public ElementTasksFragment() {
        layout = R.layout.element_tasks_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        source = getIntent().getStringExtra("source");
        setTitle(getString(com.jallelio.view.R.string.title_element_choose_task_to_execute));

        // A missing extra falls back to "element", so the equals check below cannot hit a null.
        if (source == null) {
            source = "element";
        }

        if(source.equals("failure")){
            failureId = getIntent().getStringExtra(FAILURE_ID);
            isFailure = true;
        }

        fabLayout1 = (LinearLayout) findViewById(R.id.fabLayout1);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fabBGLayout = findViewById(R.id.fabBGLayout);

        fab.setOnClickListener(view1 -> {
            if (!isFABOpen) {
                showFABMenu();
            } else {
                closeFABMenu();
            }
        });

        // A tap on the dimmed background also closes the menu.
        fabBGLayout.setOnClickListener(view12 -> closeFABMenu());

        fab1.setOnClickListener(view13 -> {
            Intent intent = new Intent(app, ExecuteElementFreeTaskActivity.class);
            // In failure mode the failure id goes along, so the free task can be linked to that
            // failure.
            if(isFailure){
                intent.putExtra("source", "failure");
                intent.putExtra(FAILURE_ID, failureId);
                intent.putExtra("source", "failure");
            } else {
                intent.putExtra("source", "element");
            }
            startActivityForResult(intent, 0);
        });

        // Loading starts only after the views and listeners are bound.
        getElementTasks();
    }

    /**
     * Sets the flag first, shows the menu and backdrop, then rotates the main button by 135
     * degrees and slides the menu up by the standard_55 dimension (negative Y is up). The end
     * listener snaps the rotation to exactly 135, but only if the menu is still open, so closing
     * mid-animation is not overridden.
     */
    public void showFABMenu() {
        isFABOpen = true;
        fabLayout1.setVisibility(View.VISIBLE);
        fabBGLayout.setVisibility(View.VISIBLE);
        fab.animate().rotationBy(135);
        fabLayout1.animate().translationY(-getResources().getDimension(R.dimen.standard_55))
            .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFABOpen) {
                        fab.setRotation(135);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
        });
    }

    /**
     * Hides the backdrop at once, rotates back by 135 degrees and slides the menu to Y 0. The menu
     * layout is hidden and the rotation reset to 0 only when the slide ends with the menu still
     * closed, so reopening mid-slide keeps it visible.
     */
    public void closeFABMenu(){
        isFABOpen = false;
        fabBGLayout.setVisibility(View.GONE);
        fab.animate().rotationBy(-135);
        fabLayout1.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(!isFABOpen){
                    fabLayout1.setVisibility(View.GONE);
                    fab.setRotation(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Shows a blocking progress dialog and asks the use case for the manual tasks of the stored
     * element id. The callback dismisses the dialog on both outcomes. Success hands the list to
     * refreshView on the UI thread; anything else logs a warning and shows a retry toast.
     */
    public void getElementTasks(){
        Dialog d = DialogsKt.showProgressDialog(requireContext(), R.string.loading_please_wait);
        String mOpenElementId = PreferenceService.INSTANCE.getElementId();

        getManualTaskListUseCase
            .setup(mOpenElementId)
            .execute(result -> {
                d.dismiss();

                if (result instanceof GetManualTaskListResult.Success) {
                    List<Task.ManualTask> manualTaskList = ((GetManualTaskListResult.Success) result).getTaskList();

                    Executor.INSTANCE.runOnUI(() -> {
                        // The callback may arrive after the fragment is gone, so the view update
                        // is skipped when it is no longer available.
                        if (!isAvailable()) return Unit.INSTANCE;

                        refreshView(manualTaskList);

                        return Unit.INSTANCE;
                    });
                } else {
                    Log.INSTANCE.w(TAG, "Error fetching FailureTaskList");
                    toast(com.jallelio.view.R.string.error_try_again);
                }

                return null;
            });
    }

    /**
     * Builds one string map per task, keyed by the MAINTENANCE_* constants, and a map from the
     * procedure id text to its task for click lookup. A null estimated time or technical skill
     * becomes an empty string. If two tasks share a procedure id, the later one replaces the
     * earlier in tasksMap, so both rows open the later task.
     */
    private void refreshView(final List<Task.ManualTask> taskList) {
        HashMap<String, Task> tasksMap = new HashMap<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for(Task.ManualTask task: taskList){
            TaskDetails details = task.getDetails();
            HashMap<String, String> map = new HashMap<>();
            String name = details.getName();
            String type = details.getType();
            type = getTypeTranslated(type);
            String timeTaken = details.getEstimatedTime() != null ? details.getEstimatedTime() : "";
            // The id is stored as text so it can be matched against the text of the row's id view
            // on click.
            String id = String.valueOf(task.getMaintenanceProcedureId());
            String technicalSkill = details.getTechnicalSkill() != null ? details.getTechnicalSkill() : "";
            map.put(MAINTENANCE_TASK, name);
            map.put(MAINTENANCE_TYPE, type);
            map.put(MAINTENANCE_ESTIMATED_TIME, timeTaken);
            map.put(MAINTENANCE_ID, id);
            map.put(MAINTENANCE_TECHNICAL_SKILL, technicalSkill);
            list.add(map);
            tasksMap.put(id, task);
        }

        // The key array and the view id array pair by position, so key i fills view i, for example
        // MAINTENANCE_TYPE into tv_element_tasks_type.
        ListView listView = setAdapter(
                new BaseListAdapter(
                        list,
                        R.layout.element_tasks_item,
                        new String[]{MAINTENANCE_TASK, MAINTENANCE_TYPE, MAINTENANCE_ESTIMATED_TIME, MAINTENANCE_ID, MAINTENANCE_TECHNICAL_SKILL},
                        new int[]{R.id.tv_element_tasks_task, R.id.tv_element_tasks_type, R.id.tv_element_tasks_estimated_time,
                            R.id.tv_element_tasks_maintenance_id, R.id.tv_element_tasks_technical_skill
                        }
                )
        );

        if (listView != null) {
            listView.setOnItemClickListener((adapterView, view, i, l) -> {
                // the hidden id column of the row identifies the task
                String id = ((TextView) view.findViewById(R.id.tv_element_tasks_maintenance_id)).getText().toString();
                // Taps on rows whose id is not in the map are ignored.
                Task task = tasksMap.get(id);
                if (task == null) return;

                // The id is read from the intent, not from the field, so it is passed whenever the
                // extra is present, whatever the source.
                String failureId = getIntent().getStringExtra(FAILURE_ID);

                startActivityForResult(
                    TaskExecutionActivity.Companion.buildIntent(
                        requireContext(),
                        task,
                        failureId
                    ),
                    EXECUTE_TASK_REQUEST_CODE
                );
            });
        }
    }

    /**
     * Maps the seven known type codes to localized labels, for example "CLEAN" to the clean
     * string. An unknown code is returned unchanged and null stays null.
     */
    public String getTypeTranslated(String type){
        if(type != null){
            switch (type){
                case "MANUAL":
                    type = app.getString(com.jallelio.view.R.string.manual);
                    break;
                case "SUBSTITUTE":
                    type = app.getString(com.jallelio.view.R.string.substitute);
                    break;
                case "CLEAN":
                    type = app.getString(com.jallelio.view.R.string.clean);
                    break;
                case "CORRECT":
                    type = app.getString(com.jallelio.view.R.string.correct);
                    break;
                case "INSPECT":
                    type = app.getString(com.jallelio.view.R.string.inspect);
                    break;
                case "SPECIAL":
                    type = app.getString(com.jallelio.view.R.string.special);
                    break;
                case "PROACTION":
                    type = app.getString(com.jallelio.view.R.string.pro_action);
                    break;
            }
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A toast shows for RESULT_FIRST_USER from either screen, or for RESULT_OK only from task
        // execution. For example, RESULT_OK with request code 0 shows nothing.
        if(resultCode == Activity.RESULT_FIRST_USER || (resultCode == Activity.RESULT_OK && requestCode == EXECUTE_TASK_REQUEST_CODE)){
            toast(com.jallelio.view.R.string.task_registry_success);
        }
    }

    @Override
    public void onBackPressed(){
        // Back first closes an open menu and stays on the screen.
        if(isFABOpen){
            closeFABMenu();
        } else {
            super.onBackPressed();
        }
    }
}
