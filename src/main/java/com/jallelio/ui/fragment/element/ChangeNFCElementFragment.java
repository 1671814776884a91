/*
 * Sends a request to change an element's NFC tag. Each tag read arrives as a ReadNFCIntentEvent,
 * and its id is kept as the confirm button's tag. Confirm sends a change_nfc request to
 * element.php with that tag, the code typed in the field and ids from PreferenceService, through a
 * TaskFragment targeted at request code 0. On "OK", onTaskFinished finishes with result code 2,
 * carrying the tag and code that were sent. Otherwise it shows an error label, which the next tag
 * read hides again.
 */
package com.jallelio.ui.fragment.element;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.event.base.ReadNFCIntentEvent;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeNFCElementFragment extends BaseFragment {

    /**
     * This is the code passed in by the caller, used only to prefill the code field.
     */
    String elementCode;
    public TextView lblError;
    public Button btn_confirm;
    /**
     * These are copies of the tag and code taken when the request is sent, so the result returned
     * on success matches what was submitted even if the field changes in the meantime.
     */
    String nfc_tag;
    String element_code;

    public ChangeNFCElementFragment() {
        // Sets the base class readNFC flag for this screen.
        readNFC = true;
        layout = R.layout.change_nfc_element_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(com.jallelio.view.R.string.title_change_nfc_final));
        disableSoftInput();
        lblError = (TextView) view.findViewById(R.id.change_nfc_error);
        btn_confirm = (Button) view.findViewById(R.id.button_change_nfc_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves focus onto the button before the field text is read.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();

                // The button tag holds the last NFC id read. Until a read has stored a non-empty
                // id, confirming only shows a toast.
                if (btn_confirm.getTag() == null || btn_confirm.getTag().toString().equals("")) {
                    toast(com.jallelio.view.R.string.read_tag_first);
                } else {


                    TaskFragment mTask = new TaskFragment();
                    mTask.setTargetFragment(_this, 0);

                    Bundle args = new Bundle();
                    EditText edtElementCode = (EditText) findViewById(R.id.et_change_nfc_code);
                    nfc_tag = btn_confirm.getTag().toString();
                    element_code = edtElementCode.getText().toString();

                    args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "element.php?");
                    args.putString("element_id", PreferenceService.INSTANCE.getElementId());
                    args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                    args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                    args.putString("entity_id", PreferenceService.INSTANCE.getEntityId());

                    // The typed code is sent as it is, so an empty field sends an empty code.
                    args.putString("nfc_code", nfc_tag);
                    args.putString("code", element_code);

                    args.putString("action", "change_nfc");
                    args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                    args.putString("TASK_ACTION", "CHANGE_NFC");
                    args.putInt("EXTRA_HTTP_VERB", 2);

                    mTask.setArguments(args);
                    mTask.setTask(new HttpRequest());
                    mTask.show(mFM, "ChangeNfcElement");
                }
            }
        });


        elementCode = getIntent().getStringExtra("element_code");
        EditText edtElementCode = (EditText) findViewById(R.id.et_change_nfc_code);

        // null, the text "null", "-" and the localised no-code string all count as no code; they
        // leave the field empty with a hint. Any other value is prefilled.
        if (elementCode == null || elementCode.equals("null") || elementCode.equals("-") || elementCode.equals(getString(com.jallelio.view.R.string.no_code))) {
            edtElementCode.setHint(com.jallelio.view.R.string.touch_to_add_code);
        } else {
            edtElementCode.setText(elementCode);
        }
    }

    public void onTaskFinished(Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String result = bundle.getString("HTTP_RESULT");
        // getInt gives 0 when HTTP_CODE is absent, which takes the connection-error branch; 401 is
        // only logged and changes nothing on screen.
        Integer code = bundle.getInt("HTTP_CODE");

        if (code == 401) {
            Log.INSTANCE.v("Change NFC", "401");
        } else if (code != 200) {
            toast(com.jallelio.view.R.string.error_connection);
            String lblErrorString = " * " + getString(com.jallelio.view.R.string.error_connection_click_again);
            lblError.setText(lblErrorString);
            lblError.setVisibility(View.VISIBLE);
        } else {
            try {
                // The body must be an array whose first row has a "response" field. "OK" finishes
                // with the result. Any other text is shown as the error, and a parse failure is
                // logged and shows the connection error with the retry label.
                JSONArray dataarray = new JSONArray(result);
                JSONObject row = dataarray.getJSONObject(0);
                String response = row.getString("response");
                if (response != null && response.equals("OK")) {
                    Intent writeIntent = new Intent();
                    writeIntent.putExtra("nfc_tag", nfc_tag);
                    writeIntent.putExtra("element_code", element_code);
                    setResult(2, writeIntent);
                    finish();
                } else {
                    lblError.setText(response);
                    lblError.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.INSTANCE.e("ChangeNFCElementFragment", "Unable to get response", e);
                toast(com.jallelio.view.R.string.error_connection);
                lblError.setText(" * " + getString(com.jallelio.view.R.string.error_connection_click_again));
                lblError.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only the task's RESULT_OK (-1) on request 0 is handled; other results are ignored.
        if (requestCode == 0) {
            if (resultCode == -1) {
                onTaskFinished(intent);
            }
        }

    }

    @Override
    @Subscribe
    public void onReadNFCIntentEvent(ReadNFCIntentEvent event) {
        // A new read clears any error shown and replaces the tag id stored before.
        lblError.setVisibility(View.GONE);
        toast(com.jallelio.view.R.string.tag_read_successfully);
        btn_confirm.setTag(event.getNfcReadId());
    }
}
