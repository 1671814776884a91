/*
 * Lets the user pick one equipment element and attach it to a failure, along with a chosen state
 * and a description, by sending an add_element_to_failure request. An element can be picked in
 * three ways: from the location list activity, by an NFC read that starts a server lookup, or by a
 * barcode scan that queues a GetElementBarcodeJob, while GetElementEvent results fill the choice
 * from an Element model. Every path writes the element id into tvAddElementId and the element's
 * labels into the select button, so that TextView is the only record of the current choice that
 * the submit click reads. Server replies come back through onActivityResult with request code 0
 * and are sent to onTaskFinished according to their TASK_ACTION.
 */
package com.jallelio.ui.fragment.failure;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.jallelio.Jallelio;
import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.Element;
import com.jallelio.event.base.ReadNFCIntentEvent;
import com.jallelio.event.element.GetElementEvent;
import com.jallelio.job.JobsService;
import com.jallelio.job.element.GetElementBarcodeJob;
import com.jallelio.support.content.ContentUtils;
import com.jallelio.ui.activity.barcode.BarcodeCaptureActivity;
import com.jallelio.ui.activity.location.LocationListActivity;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.localization.DateTime;

import jallelio.activity.R;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FailureAddElementFragment extends BaseFragment<BaseModel> implements View.OnClickListener{
    /**
     * These identifiers are read from the host intent extras in onViewCreated; failureId goes into
     * the add request, and the other three are passed on to the location list only when they are
     * set.
     */
    String parentLocalId, localCode, localId, failureId;
    /**
     * Holds the last NFC tag id received, which is sent as nfc_code in the element lookup.
     */
    String nfcReadId;

    TextView tvReadNfc, tvAddElementId;
    ImageView imgRead;
    Button btnAddElementToFailure, btn_select_equipment, btn_search_by_barcode;
    TextView info;
    Spinner spnElementState;

    /**
     * Only sets the layout resource; the views are bound later in onViewCreated.
     */
    public FailureAddElementFragment() {
        layout = R.layout.failure_add_element_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(com.jallelio.view.R.string.associate_equipment));

        info                    = (TextView) view.findViewById(R.id.failure_add_element_info);
        tvReadNfc               = (TextView) view.findViewById(R.id.failure_add_read_nfc_text);
        tvAddElementId          = (TextView) view.findViewById(R.id.tv_failure_add_element_element_id);
        btnAddElementToFailure  = (Button) view.findViewById(R.id.btn_failure_add_element_add);
        imgRead                 = (ImageView) view.findViewById(R.id.img_failure_add_element_read_nfc);
        btn_select_equipment    = (Button) view.findViewById(R.id.btn_select_equipment);
        btn_search_by_barcode   = (Button) view.findViewById(R.id.btn_search_by_barcode);
        spnElementState         = (Spinner)view.findViewById(R.id.spn_failure_add_element_element_status_element_state);

        // Extras may be absent and leave these fields null; the select-equipment click checks for
        // null, empty and the literal text "null" before forwarding them.
        failureId               = getIntent().getStringExtra("failure_id");
        localId                 = getIntent().getStringExtra("local_id");
        parentLocalId           = getIntent().getStringExtra("parent_local_id");
        localCode               = getIntent().getStringExtra("local_code");

        // Spinner entries come from the element_failure_state array; the submit click turns the
        // selected position into a 1-based state number.
        ArrayAdapter<CharSequence> spnEnquiryStateAdapter = ArrayAdapter.createFromResource(getCurrentActivity(),
                com.jallelio.view.R.array.element_failure_state, android.R.layout.simple_spinner_dropdown_item);
        spnEnquiryStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnElementState.setAdapter(spnEnquiryStateAdapter);

        btnAddElementToFailure.setOnClickListener(this);
        btn_select_equipment.setOnClickListener(this);

        // The barcode button is made visible and given a click listener only when the stored
        // market setting for barcodes is on.
        if (PreferenceService.INSTANCE.getMarketActiveBarcodes()) {
            btn_search_by_barcode.setVisibility(View.VISIBLE);
            btn_search_by_barcode.setOnClickListener(this);
        }
    }

    /**
     * Acts on the button that was tapped: submit sends the association, select opens the equipment
     * list, and barcode checks the camera and its permission before scanning.
     */
    @Override
    public void onClick(View view) {
        if(view == btnAddElementToFailure) {
            Spinner spnStatusState = (Spinner) findViewById(R.id.spn_failure_add_element_element_status_element_state);
            EditText etStatusDescription = (EditText) findViewById(R.id.et_failure_add_element_element_status_description);

            // Nothing counts as selected while the id text is null, empty or the literal "null";
            // in that case the user is told and sent straight to the equipment list by a simulated
            // tap on the select button.
            if(tvAddElementId.getText() == null || tvAddElementId.getText().toString().equals("") || tvAddElementId.getText().toString().equals("null")){
                toast(com.jallelio.view.R.string.please_select_equipment);
                btn_select_equipment.performClick();
            } else{
                TaskFragment taskFragment = new TaskFragment();

                // Request code 0 is the value onActivityResult checks before handing the reply to
                // onTaskFinished.
                taskFragment.setTargetFragment(_this, 0);

                Bundle args = new Bundle();
                args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "failure_sql.php");
                args.putString("action", "add_element_to_failure");
                args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                args.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
                args.putString("failure_id", failureId);
                args.putString("element_id", tvAddElementId.getText().toString());
                // Spinner positions start at 0 and the sent state numbers start at 1, so the first
                // entry, position 0, goes out as element_state 1.
                args.putInt("element_state", spnStatusState.getSelectedItemPosition() + 1);
                args.putString("description", etStatusDescription.getText().toString());

                //TASK
                args.putString("TASK_ACTION", "ADD_ELEMENT_TO_FAILURE");
                // onTaskFinished reads TASK_ACTION from the reply extras, and the value set just
                // above selects its ADD_ELEMENT_TO_FAILURE branch.
                args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                args.putInt("EXTRA_HTTP_VERB", 2);

                taskFragment.setArguments(args);
                taskFragment.setTask(new HttpRequest());
                taskFragment.show(mFM, "FailureAddElementTask");
            }
        } else if(view == btn_select_equipment){
            // Opens the location list in equipment mode; onActivityResult reads the chosen element
            // in its result code 77 branch.
            Intent intent = new Intent(app, LocationListActivity.class);
            intent.putExtra("openEquipmentList", "true");

            if(localId != null && !localId.equals("") && !localId.equals("null")){
                intent.putExtra("selected_local_id", localId);
            }
            if(parentLocalId != null && !parentLocalId.equals("") && !parentLocalId.equals("null")){
                intent.putExtra("parent_local_id", parentLocalId);
            }
            if(localCode != null && !localCode.equals("") && !localCode.equals("null")){
                intent.putExtra("local_code", localCode);
            }

            startActivityForResult(intent, 77);
        } else if(view == btn_search_by_barcode){
            // Without a camera, only an informational dialog is shown and no scan starts.
            if(!Jallelio.Companion.getHasCamera()) {
                Context context = getCurrentContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage(getString(com.jallelio.view.R.string.permissions_no_camera))
                        .setCancelable(true).
                        setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ContentUtils.INSTANCE.dismissDialog(dialog);
                            }
                        });

                AlertDialog alert = builder.create();
                ContentUtils.INSTANCE.showDialog(alert);

            } else {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // This branch only asks for the camera permission, with request code 2; the
                    // scanner is not started here.
                    this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    Intent intent = new Intent(getCurrentActivity(), BarcodeCaptureActivity.class);

                    // The flash and autofocus choices come from stored preferences and are passed
                    // to the capture activity as extras.
                    Boolean useFlash = PreferenceService.INSTANCE.getPrefBoolean("FLASH_ON_BARCODE_CAMERA");
                    Boolean autoFocus = PreferenceService.INSTANCE.getPrefBoolean("FOCUS_ON_BARCODE_CAMERA");
                    intent.putExtra("USE_FLASH", useFlash);
                    intent.putExtra("AUTO_FOCUS", autoFocus);
                    intent.putExtra("return_event", false);

                    // Request code 123 sends the scanned value to the barcode branch of
                    // onActivityResult, which reads the Barcode extra.
                    startActivityForResult(intent, 123);
                }
            }
        }
    }

    /**
     * NFC reads arrive as event bus events; the tag id is kept, and an element lookup by NFC code
     * is started on the UI thread, because the progress dialog and view changes must run there.
     */
    @Subscribe
    @Override
    public void onReadNFCIntentEvent(ReadNFCIntentEvent event) {
        this.nfcReadId = event.getNfcReadId();

        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Hides any earlier error message before the new lookup starts.
                    info.setVisibility(View.GONE);

                    TaskFragment taskFragment = new TaskFragment();

                    taskFragment.setTargetFragment(_this, 0);

                    Bundle args = new Bundle();
                    args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "element.php");
                    args.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
                    args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                    args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                    args.putString("action", "get_element_info_by_nfc");
                    args.putString("nfc_code", nfcReadId);

                    //TASK
                    args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                    // READ_ELEMENT makes onTaskFinished parse the reply as element details.
                    args.putString("TASK_ACTION", "READ_ELEMENT");
                    args.putInt("EXTRA_HTTP_VERB", 2);

                    taskFragment.setArguments(args);
                    taskFragment.setTask(new HttpRequest());
                    taskFragment.show(mFM, "task");
                } catch (Exception e) {
                    Log.INSTANCE.e("FailureAddElementFragment", "Unable to read NFC event", e);
                }
            }
        });
    }

    /**
     * Fills the selection from an Element model delivered on the event bus; an error event shows
     * its message and closes the screen instead.
     */
    @Subscribe
    public void onGetElementEvent(final GetElementEvent event) {
        if (event.isWithError()) {
            toast(event.getMessage()); finish();
        } else {
            final Element model = event.getModel();
            runOnUiThread(new Runnable() {
                public void run() {
                    // A null model clears the id text, and the submit click then treats the choice
                    // as empty.
                    if (model != null) {
                        info.setVisibility(View.GONE);
                        imgRead.setVisibility(View.GONE);
                        tvReadNfc.setVisibility(View.GONE);

                        // Formatted with the app locale; "%d" needs an integral element id.
                        tvAddElementId.setText(String.format(DateTime.INSTANCE.getLocale(), "%d", model.getElementId()));

                        String categoryName = model.getName();
                        String localName = model.getLocalFullName();

                        String elementCode = model.getCode();
                        // A missing code, or the text "null", adds no line; otherwise a code such
                        // as A12 becomes a small A12 line plus a break, placed between the
                        // category and location lines.
                        if (elementCode == null || elementCode.equals("") || elementCode.equals("null")) {
                            elementCode = "";
                        } else {
                            elementCode = "<small>" + elementCode + "</small><br />";
                        }

                        // The button text becomes up to three lines: the bold large category name,
                        // the optional small code and the small location name.
                        btn_select_equipment.setText(Html.fromHtml("<b><big>" + categoryName + "</big></b><br />" + elementCode + "<small>" + localName + "</small>"));
                        toast(getString(com.jallelio.view.R.string.equipment_selected) + ": " + categoryName);
                    } else {
                        tvAddElementId.setText("");
                    }
                    // stopLoading runs on both branches, after the views are set.
                    stopLoading();
                }
            });
        }
    }

    /**
     * When the UI receives the server JSON response, it passes it to this method for processing.
     */
    public void onTaskFinished(Intent data) {
        Bundle extras = data.getExtras();

        // Replies without extras are ignored.
        if(extras == null)
            return;

        String result = extras.getString("HTTP_RESULT");
        // getInt returns 0 when HTTP_CODE is missing, so such a reply falls into the
        // connection-error branch below.
        Integer httpCode = extras.getInt("HTTP_CODE");
        String TASK_ACTION = extras.getString("TASK_ACTION");

        // A 401 is only logged here, and the user sees no message.
        if(httpCode == 401) {
            Log.INSTANCE.v("Failure Add Element", "401");
        } else if (httpCode != 200) {
            toast(com.jallelio.view.R.string.error_connection);
            info.setText(com.jallelio.view.R.string.error_connection);
            info.setVisibility(View.VISIBLE);
        } else {
            //Read NFC response
            if (TASK_ACTION != null && TASK_ACTION.equals("READ_ELEMENT")) {
                try {
                    JSONObject result_json_obj = new JSONObject(result);

                    // getInt throws JSONException when element_id is missing or not numeric, which
                    // leads to the unrecognised-tag handler below; a value of 0 or less clears the
                    // selection instead.
                    int element_id = result_json_obj.getInt("element_id");
                    if (element_id > 0) {
                        info.setVisibility(View.GONE);
                        imgRead.setVisibility(View.GONE);
                        tvReadNfc.setVisibility(View.GONE);

                        tvAddElementId.setText(result_json_obj.getString("element_id"));

                        // Labels are built as code, dash, name; for example, category code C1 with
                        // name Pump gives "C1 - Pump".
                        String categoryName = result_json_obj.getString("category_full_code") + " - " + result_json_obj.getString("category_name");
                        String localName = result_json_obj.getString("local_full_code") + " - " + result_json_obj.getString("local_name");
                        String elementCode = result_json_obj.getString("element_code");
                        // A JSON null comes back from getString as the text "null" and is treated
                        // as no code.
                        if(elementCode == null || elementCode.equals("") || elementCode.equals("null")){
                            elementCode = "";
                        } else {
                            elementCode = "<small>" + elementCode + "</small><br />";
                        }



                        btn_select_equipment.setText(Html.fromHtml("<b><big>" + categoryName + "</big></b><br />" + elementCode + "<small>" + localName + "</small>"));
                        toast(getString(com.jallelio.view.R.string.equipment_selected) + ": " + categoryName);
                    } else {
                        tvAddElementId.setText("");
                    }

                } catch (JSONException e) {
                    // Any unreadable reply, including a body that is not JSON, shows the NFC
                    // prompt views again and clears the selection.
                    Log.INSTANCE.w("FailureAddElementFragment", "NFC tag not recognised.");

                    info.setText(com.jallelio.view.R.string.unrecognised_tag_description);
                    info.setVisibility(View.VISIBLE);
                    imgRead.setVisibility(View.VISIBLE);
                    tvReadNfc.setVisibility(View.VISIBLE);

                    tvAddElementId.setText("");
                    toast(com.jallelio.view.R.string.unrecognised_tag_description);

                }
            }
            //Add element to Failure response
            else if (TASK_ACTION != null && TASK_ACTION.equals("ADD_ELEMENT_TO_FAILURE")) {
                try {
                    JSONObject result_json_obj = new JSONObject(result);

                    // Only OK with the description ELEMENT_ADDED_TO_FAILURE closes the screen and
                    // passes result 3 to the caller; an OK with any other description leaves the
                    // screen unchanged.
                    if(result_json_obj.getString("result").equals("OK")){

                        if(result_json_obj.getString("description").equals("ELEMENT_ADDED_TO_FAILURE")){
                            toast(com.jallelio.view.R.string.successfully_associated_equipment);

                            setResult(3);
                            finish();
                        }
                    } else if(result_json_obj.getString("result").equals("KO")){
                        // ELEMENT_ALREADY_IN_FAILURE gets its own message, and every other KO
                        // description shows the generic retry text; a result that is neither OK
                        // nor KO changes nothing.
                        if(result_json_obj.getString("description").equals("ELEMENT_ALREADY_IN_FAILURE")){
                            toast(com.jallelio.view.R.string.already_associated_equipment);
                            info.setText(com.jallelio.view.R.string.already_associated_equipment);
                            info.setVisibility(View.VISIBLE);
                        } else {
                            toast(com.jallelio.view.R.string.error_try_again);
                            info.setText(com.jallelio.view.R.string.error_try_again);
                            info.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // Missing result or description keys, or a body that is not JSON, show the
                    // retry message.
                    Log.INSTANCE.e("FailureAddElementFragment", "Error adding element to failure.", e);
                    toast(com.jallelio.view.R.string.error_try_again);
                    info.setText(com.jallelio.view.R.string.error_try_again);
                    info.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles three sources: task replies (request code 0), barcode scans (request code 123) and
     * the equipment list (result codes 1 and 77).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful task reply reaches onTaskFinished; other result codes for request 0
        // still fall through to the checks below.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                onTaskFinished(data);
            }
        }

        if(requestCode == 123){
            if (data != null) {
                // The scanned value is looked up by a queued GetElementBarcodeJob that receives
                // this fragment; a scan that returns no data does nothing.
                JobsService.INSTANCE.addJob(new GetElementBarcodeJob<FailureAddElementFragment>(this, data.getStringExtra("Barcode"), false));
            }
        } else if(resultCode == 1){
            // Result code 1 from any request other than 123 also closes this screen, passing
            // result 2 to its own caller.
            setResult(2);
            finish();
        } else if(resultCode == 77){
            // Result code 77 carries the chosen element in the extras element_id, full_name,
            // locCode and elemCode; without data, the selection is cleared.
            if(data != null){
                info.setVisibility(View.GONE);
                imgRead.setVisibility(View.GONE);
                tvReadNfc.setVisibility(View.GONE);

                tvAddElementId.setText(data.getStringExtra("element_id"));

                String categoryName = data.getStringExtra("full_name");
                String localName = data.getStringExtra("locCode");

                String elementCode = data.getStringExtra("elemCode");
                if(elementCode == null || elementCode.equals("") || elementCode.equals("null")){
                    elementCode = "";
                } else {
                    elementCode = "<small>" + elementCode + "</small><br />";
                }

                // Builds the same three-line label as the NFC and event paths, here from the list
                // activity's extras.
                btn_select_equipment.setText(Html.fromHtml("<b><big>" + categoryName + "</big></b><br />" + elementCode + "<small>" + localName + "</small>"));

                toast(getString(com.jallelio.view.R.string.equipment_selected) + ": " + categoryName);
            } else {
                tvAddElementId.setText("");
            }
        }
    }
}
