/*
 * Shows a menu of ways to add elements, NFC tags, users and clients, and starts the matching list
 * or add activity for a result. Two buttons are made visible only for certain accounts read from
 * PreferenceService. Results come back through onActivityResult. Result codes 3 and 4 show success
 * toasts whatever the request was. Only request 0 with RESULT_OK is passed on to onTaskFinished,
 * which checks the HTTP code and task action in the returned extras.
 */
package com.jallelio.ui.fragment.element;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jallelio.database.PreferenceService;
import com.jallelio.support.view.ViewUtils;
import com.jallelio.ui.activity.client.ClientListActivity;
import com.jallelio.ui.activity.element.AddElementActivity;
import com.jallelio.ui.activity.location.LocationListActivity;
import com.jallelio.ui.activity.operator.OperatorListActivity;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

public class AddElementSelectOptionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The button fields are assigned in onViewCreated, and onClick compares against them by
     * identity to tell which one was tapped.
     */
    RelativeLayout btn_add_element_nfc;
    RelativeLayout btn_add_element_v2;
    RelativeLayout btn_add_local_nfc;
    RelativeLayout btn_add_client;
    RelativeLayout btn_add_user_nfc;

    public AddElementSelectOptionFragment() {
        layout = R.layout.add_element_select_option_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableSoftInput();
        setTitle(getString(com.jallelio.view.R.string.choose_option));
        btn_add_element_v2 = (RelativeLayout) view.findViewById(R.id.btn_add_element_main_add_element_v2);
        btn_add_element_nfc = (RelativeLayout) view.findViewById(R.id.btn_add_element_main_add_element_nfc);
        btn_add_local_nfc = (RelativeLayout) view.findViewById(R.id.btn_add_element_main_add_local_nfc);
        btn_add_user_nfc = (RelativeLayout) view.findViewById(R.id.btn_add_user_nfc);
        btn_add_client = (RelativeLayout) view.findViewById(R.id.btn_add_element_main_add_client);
        btn_add_element_v2.setOnClickListener(this);
        btn_add_element_nfc.setOnClickListener(this);
        btn_add_local_nfc.setOnClickListener(this);
        btn_add_user_nfc.setOnClickListener(this);
        btn_add_client.setOnClickListener(this);

        // The user NFC and client buttons are made visible only for the operator account "admin",
        // compared ignoring case. The client button is also shown when client management is "ALL",
        // so a non-admin with "all" still sees it.
        if (!TextUtils.isEmpty(PreferenceService.INSTANCE.getOperatorAccount())) {
            if (PreferenceService.INSTANCE.getOperatorAccount().equalsIgnoreCase("admin")) {
                ViewUtils.INSTANCE.setViewVisibility(btn_add_user_nfc, View.VISIBLE);
                ViewUtils.INSTANCE.setViewVisibility(btn_add_client, View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(PreferenceService.INSTANCE.getClientManagement())) {
            if (PreferenceService.INSTANCE.getClientManagement().equalsIgnoreCase("ALL")) {
                ViewUtils.INSTANCE.setViewVisibility(btn_add_client, View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btn_add_element_nfc) {
            Intent equipmentListIntent = new Intent(app, LocationListActivity.class);
            equipmentListIntent.putExtra("openEquipmentList", "true");
            equipmentListIntent.putExtra("equipmentWithoutNFC", "true");
            // Request code 77 is shared by the equipment, location and operator lists;
            // onActivityResult reacts to these only through the result-code toasts.
            startActivityForResult(equipmentListIntent, 77);

        } else if (view == btn_add_element_v2) {
            Intent newElementIntent = new Intent(getCurrentActivity(), AddElementActivity.class);
            // Request 0 is the only request whose RESULT_OK result reaches onTaskFinished.
            startActivityForResult(newElementIntent, 0);
        } else if (view == btn_add_local_nfc) {
            Intent locationListIntent = new Intent(app, LocationListActivity.class);
            locationListIntent.putExtra("OPEN", "true");
            locationListIntent.putExtra("nfc", "true");
            locationListIntent.putExtra("selectLocation", "true");
            startActivityForResult(locationListIntent, 77);
        } else if (view == btn_add_user_nfc) {
            Intent operatorListIntent = new Intent(app, OperatorListActivity.class);
            startActivityForResult(operatorListIntent, 77);
        } else if (view == btn_add_client) {
            Intent clientListIntent = new Intent(app, ClientListActivity.class);
            // The client list uses request 78, which gets no handling beyond the result-code
            // toasts.
            startActivityForResult(clientListIntent, 78);
        }
    }

    public void onTaskFinished(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Bundle.getInt returns 0 when HTTP_CODE is absent, so a missing code falls into the
        // connection-error toast below; 401 is only logged.
        Integer codeExceptionError = bundle.getInt("HTTP_CODE");
        String action;
        action = bundle.getString("TASK_ACTION");
        if (codeExceptionError == 401) {
            Log.INSTANCE.v("AddElementSelectOption", "401");
        } else if (codeExceptionError != 200) {
            toast(com.jallelio.view.R.string.error_connection);
        } else {
            // With code 200, ADD_ELEMENT_V2 is the only action recognised, and it is just logged.
            if (action != null && action.equals("ADD_ELEMENT_V2")) {
                Log.INSTANCE.v("AddElementSelectOption", "Add element v2");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This is checked before requestCode, so any started activity that returns 3 or 4 triggers
        // these toasts.
        if (resultCode == 3) {
            toast(com.jallelio.view.R.string.add_equipment_successfully);
        } else if (resultCode == 4) {
            toast(com.jallelio.view.R.string.registered_nfc_to_equipment_successfully);
        }
        if (requestCode == 0) {
            // -1 is Activity.RESULT_OK.
            if (resultCode == -1) {
                onTaskFinished(intent);
            }
        }
    }
}
