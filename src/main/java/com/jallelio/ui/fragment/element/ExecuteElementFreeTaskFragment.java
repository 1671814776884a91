/*
 * Drives a form where the operator records a free task, with its task name, description and
 * observation, against the stored current element. The task can optionally be linked to a failure
 * passed in by the launching intent, and the form lists the stock materials used. Each material
 * row gets a random uuid as its tag, and the row's picked material id and typed quantity are kept
 * in two maps keyed by that uuid. Confirming asks for approval, then shows a TaskFragment carrying
 * an HTTP request with the form fields and both maps as JSON. Results come back through
 * onActivityResult: request code 13 fills or discards a material row, and request code 0 with
 * RESULT_OK is parsed by onTaskFinished, which closes the screen with result 1 on success.
 */
package com.jallelio.ui.fragment.element;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.support.content.ContentUtils;
import com.jallelio.support.view.ViewUtils;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.security.Security;
import com.jallelio.view.feature.material.MaterialActivity;
import com.jallelio.view.feature.material.model.MaterialInStockView;
import com.jallelio.view.feature.material.model.MaterialView;

import jallelio.activity.R;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecuteElementFreeTaskFragment extends BaseFragment
{
    private static final String TAG = "ExecuteElementFreeTaskFragment";
    /**
     * Request code for the material picker; onActivityResult tells its results apart from those of
     * the task fragment, which is registered with request code 0.
     */
    private static final int REQUEST_CODE_MATERIAL_PICKER = 13;

    Button                btn_confirm;
    TextView              elementId;
    EditText              etDescription;
    EditText              etObservation;
    EditText              etTask;
    /**
     * Set only when the launching intent's source extra is "failure"; it then switches the
     * submitted action to execute_free_failure_task and adds failure_id to the request.
     */
    String                failureId;
    Boolean               isFailure = false;
    /**
     * Maps a row's uuid tag to the picked material id as a decimal string, e.g. {"a1b2":"42"}. A
     * row appears here only after a material is picked, and the values are scanned to reject
     * picking the same material twice.
     */
    HashMap<String,String> materialHashMap = new HashMap<>();
    /**
     * Maps a row's uuid tag to its quantity text; each new row starts at "1" and is updated only
     * when its quantity field loses focus, so text still being typed is not stored until focus
     * moves.
     */
    HashMap<String,String> materialQuantityHashMap = new HashMap<>();
    LinearLayout          addMaterials;
    ViewGroup             llMaterialList;
    String source;

    public ExecuteElementFreeTaskFragment()
    {
        super();
        // Assigns the layout resource through the inherited layout field before the view is built.
        layout = R.layout.execute_element_free_task_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.title_execute_element_maintenance));

        //If intent has failure id include it in the element
        Intent intentFailureId = this.getIntent();

        llMaterialList = (LinearLayout) findViewById(R.id.ll_execute_element_task_material_list);
        etObservation = (EditText) findViewById(R.id.et_execute_element_free_task_observation);
        etDescription = (EditText) findViewById(R.id.et_execute_element_free_task_description);
        etTask = (EditText) findViewById(R.id.et_execute_element_free_task_task);
        disableSoftInput();

        // Reading the extras is wrapped so that a missing intent or a bad extra only logs and
        // leaves the fragment in plain free-task mode.
        try {
            source = intentFailureId.getStringExtra("source");
            if (source != null && source.equals("failure")) {
                failureId = intentFailureId.getStringExtra("failure_id");
                isFailure = true;
            }
        }catch (Exception e){
            Log.INSTANCE.e(TAG, "Unable to get source or failure.", e);
        }

        Button addMaterial = (Button) findViewById(R.id.ll_execute_element_task_add_material);
        addMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMaterial();
            }
        });

        btn_confirm = (Button) findViewById(R.id.btn_execute_element_free_task_execute);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Making the button focusable and giving it focus pulls focus off any quantity
                // field. That field's focus listener then saves the latest typed quantity into
                // materialQuantityHashMap before onConfirm builds the request.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                onConfirm();
            }
        });

        addMaterials = (LinearLayout) findViewById(R.id.add_materials);
        // The materials section is shown only when the stock preference is active; otherwise no
        // rows can be added and both maps are sent empty.
        if (PreferenceService.INSTANCE.getMarketActiveStock()) {
            ViewUtils.INSTANCE.setViewVisibility(addMaterials, View.VISIBLE);
        } else {
            ViewUtils.INSTANCE.setViewVisibility(addMaterials, View.GONE);
        }
    }

    /**
     * Appends a new material row and, through performClick at the end, immediately opens the
     * picker for it. The row's uuid tag links its views to both maps and to the picker round trip:
     * openMaterialPicker sends the uuid out, and onActivityResult finds the row again with
     * findViewWithTag.
     */
    public void newMaterial(){

        String defaultQtd = "1";

        final String uuid = Security.INSTANCE.getUuid();
        final View materialSelectionBox = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.material_input_item, null);
        materialSelectionBox.setTag(uuid);
        final EditText quantityLabel = (EditText) materialSelectionBox.findViewById(R.id.et_material_input_quantity);
        final TextView characteristicLabel = (TextView) materialSelectionBox.findViewById(R.id.tv_material_input_characteristic_name);
        final ImageView editBtn = (ImageView) materialSelectionBox.findViewById(R.id.iv_material_input_edit);
        final ImageView addBtn = (ImageView) materialSelectionBox.findViewById(R.id.iv_material_input_select_material);
        final ImageView deleteBtn = (ImageView) materialSelectionBox.findViewById(R.id.iv_material_input_delete_selection);

        // A fresh row shows only the select button; delete and edit appear once a material is
        // picked.
        ViewUtils.INSTANCE.setViewVisibility(deleteBtn, View.GONE);
        ViewUtils.INSTANCE.setViewVisibility(editBtn, View.GONE);
        ViewUtils.INSTANCE.setViewVisibility(characteristicLabel, View.GONE);
        ViewUtils.INSTANCE.setTextViewText(quantityLabel, defaultQtd);
        materialQuantityHashMap.put(uuid, defaultQtd);

        // Tag the quantity field with the material box id
        quantityLabel.setTag(uuid);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two levels up from the button is the RelativeLayout inside the row;
                // openMaterialPicker then takes that layout's parent as the row LinearLayout that
                // holds the uuid tag.
                RelativeLayout parent = (RelativeLayout) v.getParent().getParent();
                openMaterialPicker(parent);
            }
        });

        // Set on edit button click event
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout secondParent = (RelativeLayout) v.getParent().getParent();
                openMaterialPicker(secondParent);
            }
        });

        // Set on delete button click event
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Three levels up reaches the tagged row itself. Its entries leave both maps, so
                // the material is no longer sent or counted as a duplicate. The row is emptied
                // with removeAllViews rather than taken out of llMaterialList.
                LinearLayout thirdParent = (LinearLayout) v.getParent().getParent().getParent();

                // Remove from material_selected
                materialHashMap.remove(thirdParent.getTag().toString());
                materialQuantityHashMap.remove(thirdParent.getTag().toString());
                thirdParent.removeAllViews();
            }
        });

        quantityLabel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    LinearLayout parent = (LinearLayout) v.getParent().getParent();
                    // v is the quantity field, so findViewById on it returns the field itself; two
                    // levels up is the tagged row whose uuid keys the stored quantity.
                    EditText quantityLabel = (EditText) v.findViewById(R.id.et_material_input_quantity);

                    materialQuantityHashMap.put(parent.getTag().toString(), quantityLabel.getText().toString());
                }
            }
        });

        materialSelectionBox.setTag(uuid);

        llMaterialList.addView(materialSelectionBox);
        addBtn.performClick();
    }

    /**
     * Opens the material picker for a row, preselecting the id shown in the row's pre-selected
     * field when that text parses as a long. Both the characteristic_id and edit extras carry the
     * row's uuid.
     */
    private void openMaterialPicker(final View materialSelectBox) {

        final LinearLayout parent = (LinearLayout) materialSelectBox.getParent();
        TextView preSelectedID = (TextView) materialSelectBox.findViewById(R.id.tv_material_input_pre_selected_material_id);

        Long preSelected = null;
        // Empty or non-numeric text leaves preSelected null, so the picker opens with no
        // preselection.
        try {
            preSelected = Long.valueOf(preSelectedID.getText().toString());
        } catch (Throwable e) {

        }
        final Intent i = MaterialActivity.buildIntent(app, null, preSelected);
        i.putExtra("characteristic_id", parent.getTag().toString());
        i.putExtra("edit" , parent.getTag().toString());
        startActivityForResult(i, REQUEST_CODE_MATERIAL_PICKER);
    }

    /**
     * Returns true when the text has any non-blank character, e.g. "  x " gives true and "   "
     * gives false, so true means the field is filled.
     */
    @Override
    public boolean checkEmpty(EditText input){
        if(!input.getText().toString().trim().equals("")){
            return true;
        }else{
            return false;
        }
    }

    public void onConfirm() {

        final Context context = getCurrentContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Only the task field is required; description, observation and materials may be empty.
        // The request is sent only after the user taps yes.
        if(checkEmpty(etTask)) {

            builder.setMessage(getString(com.jallelio.view.R.string.register_task) + "?").setCancelable(false).setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        executeTask();
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ContentUtils.INSTANCE.dismissDialog(dialog);
                    }
                });

            final AlertDialog alertDialog = builder.create();
            ContentUtils.INSTANCE.showDialog(alertDialog);
        }else{
            toast(com.jallelio.view.R.string.task_name_obligatory_please_fill_it);
        }

    }

    /**
     * Packs the form into the arguments of a TaskFragment whose target is this fragment with
     * request code 0, the code that onActivityResult routes to onTaskFinished.
     */
    private void executeTask() {
        TaskFragment fragment = new TaskFragment();
        fragment.setTargetFragment(this, 0);

        Bundle args = new Bundle();
        // Both maps are serialized as JSON objects, e.g. {"a1b2":"42"} and {"a1b2":"3"}. A row
        // with no material picked still has its quantity entry, so the quantity map can hold keys
        // that the material map lacks.
        JSONObject jsonMaterialHashMap = new JSONObject(materialHashMap);
        JSONObject jsonMaterialQuantityHashMap = new JSONObject(materialQuantityHashMap);
        final EditText etObservation = (EditText) findViewById(R.id.et_execute_element_free_task_observation);

        // Session, operator, element and entity ids are read from stored preferences, not from
        // this screen.
        args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "element.php");
        args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        args.putString("element_id", PreferenceService.INSTANCE.getElementId());
        args.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
        if(isFailure) {
            args.putString("action", "execute_free_failure_task");
            args.putString("failure_id", failureId);
        }else{
            args.putString("action", "execute_free_task");
        }
        args.putString("observation", etObservation.getText().toString());
        args.putString("selected_material" , jsonMaterialHashMap.toString());
        args.putString("selected_material_quantity" , jsonMaterialQuantityHashMap.toString());
        args.putString("task", etTask.getText().toString());
        args.putString("description", etDescription.getText().toString());
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
        args.putString("TASK_ACTION", "EXECUTE_TASK");
        args.putInt("EXTRA_HTTP_VERB", 2);
        fragment.setArguments(args);
        fragment.setTask(new HttpRequest());
        fragment.show(mFM, "ExecuteElementFreeTaskTask");
    }


    /**
     * Handles the HTTP result bundle from the task. A 401 is only logged. A 200 must hold a JSON
     * array whose first object has fn_android_register_free_task equal to "OK"; any other value
     * there shows a retry toast, and unparseable JSON shows the task error toast. Any other code,
     * including 0 when HTTP_CODE is absent, shows a connection error.
     */
    public void onTaskFinished(final Intent intent) throws Throwable {
        final Bundle extras = intent.getExtras();

        if (extras == null) {
            // Without extras there is no code or body to inspect, so nothing is shown.
            return;
        }

        final String result = extras.getString("HTTP_RESULT");
        final int httpCode = extras.getInt("HTTP_CODE");
        JSONObject message;

        if (httpCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Log.INSTANCE.v(TAG, "401");
        }else{
            if(httpCode == HttpURLConnection.HTTP_OK) {
                try {
                    JSONArray response = new JSONArray(result);
                    message = response.getJSONObject(0);
                    if(message.getString("fn_android_register_free_task").equals("OK")){
                        // Success
                        setResult(1);
                        // Result 1 reports a registered task to the caller before the screen
                        // closes.
                        finish();
                    }else{
                        // Error
                        toast(com.jallelio.view.R.string.error_try_again);
                    }
                } catch (JSONException e) {
                    toast(R.string.task_error_description);
                    Log.INSTANCE.e(TAG, "Unable to get response data.", e);
                }
            }else{
                toast(com.jallelio.view.R.string.error_connection);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        final Bundle extra = (data != null) ? data.getExtras() : null;
        String result = null;
        String httpResult = extra != null ? extra.getString("HTTP_RESULT") : null;

        if (httpResult != null) {
            result = extra.getString("HTTP_RESULT");
        }

        // Result code 3 hides the row whose tag matches the returned characteristic_id.
        if (resultCode == 3) {

            if(extra != null) {

                String characteristicId = extra.getString("characteristic_id");

                // Hide clicked material
                LinearLayout oldLayout = (LinearLayout) llMaterialList.findViewWithTag(characteristicId);
                ViewUtils.INSTANCE.setViewVisibility(oldLayout, View.GONE);
            }
        }else if(requestCode == 0){
            // Request code 0 belongs to the task fragment; only RESULT_OK reaches onTaskFinished,
            // and other results are ignored.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                            try {
                                onTaskFinished(data);
                            } catch (Throwable t) {
                                Log.INSTANCE.e(TAG, "Unable to parse response", t);
                            }
                    }
                    break;
            }
        }
        // This check runs independently of the branches above, so picker results are handled
        // whatever the result code was, as long as data is present.
        if(requestCode == REQUEST_CODE_MATERIAL_PICKER && data != null){
            try {
                MaterialInStockView material = data.getParcelableExtra("extra_material");
                if(material == null){
                    return;
                }
                MaterialView pickedMaterial = material.getMaterial();
                // The row uuid sent by openMaterialPicker is read back from the EXTRA_LEGACY
                // bundle; if that bundle is absent, both characteristic_id and edit stay null.
                final Bundle extraLegacy = data.getBundleExtra("EXTRA_LEGACY");
                String characteristic_id = null;
                String edit = null;
                if(extraLegacy != null){
                    characteristic_id = extraLegacy.getString("characteristic_id");
                }
                if(extraLegacy != null){
                    edit = extraLegacy.getString("edit");
                }
                // A material id already used by any row counts as a duplicate, including the row
                // being edited, so re-picking that row's current material also shows the toast.
                // The row is emptied only when edit is null, empty or "null"; otherwise the row
                // keeps its earlier choice.
                if(materialHashMap.containsValue(Long.toString(pickedMaterial.getId()))){
                    toast(com.jallelio.view.R.string.material_already_consumed);
                    if(edit == null || edit.equals("null") || edit.equals("")) {
                        //Delete material box
                        LinearLayout oldLayout = (LinearLayout) llMaterialList.findViewWithTag(characteristic_id);
                        oldLayout.removeAllViews();
                    }
                }else{
                    // On a new choice the row shows the material's name and unit, swaps the select
                    // button for edit and delete, and records the id under the row's uuid,
                    // replacing any earlier pick for that row.
                    LinearLayout newLayout = (LinearLayout) llMaterialList.findViewWithTag(characteristic_id);
                    TextView nameLabel = (TextView) newLayout.findViewById(R.id.tv_material_input_selected_material_name);
                    ImageView addBtn = (ImageView) newLayout.findViewById(R.id.iv_material_input_select_material);
                    ImageView deleteBtn = (ImageView) newLayout.findViewById(R.id.iv_material_input_delete_selection);
                    ImageView editBtn = (ImageView) newLayout.findViewById(R.id.iv_material_input_edit);
                    TextView unitLabel = (TextView) newLayout.findViewById(R.id.tv_material_input_quantity_units);
                    ViewUtils.INSTANCE.setTextViewText(unitLabel, pickedMaterial.getUnit());
                    ViewUtils.INSTANCE.setTextViewText(nameLabel, pickedMaterial.getName());
                    ViewUtils.INSTANCE.setViewVisibility(addBtn, View.GONE);
                    ViewUtils.INSTANCE.setViewVisibility(deleteBtn, View.VISIBLE);
                    ViewUtils.INSTANCE.setViewVisibility(editBtn, View.VISIBLE);
                    materialHashMap.put(characteristic_id, Long.toString(pickedMaterial.getId()));
                }

            }catch(Exception e){
                // Any exception while reading the result or updating the row, such as a row tag no
                // longer being found, is logged and stops the update.
                Log.INSTANCE.e(TAG, "Unable to get and set data.", e);
            }
        }
    }
}
