/*
 * Shows the people responsible for one failure as a list and lets the user call, email or remove
 * each one. A server request run by a TaskFragment returns a JSON array, and onTaskFinished routes
 * each response by its TASK_ACTION extra. refreshView turns that array into row maps for a
 * BaseListAdapter, and the context-menu handlers read contact details back out of the rendered row
 * TextViews through getViewByPosition. A successful removal sends the same list request that
 * onRefresh sends, so the list is rebuilt from the server response instead of being edited
 * locally.
 */
package com.jallelio.ui.fragment.failure;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.support.view.ViewUtils;
import com.jallelio.ui.activity.failure.FailureAddResponsiblesActivity;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FailureResponsiblesFragment extends BaseFragment<BaseModel> {

    /**
     * Log tag for parse, row and list-setup errors raised in refreshView.
     */
    private static final String TAG = FailureResponsiblesFragment.class.getSimpleName();

    //intent extras
    private static final String FAILURE_ID = "failure_id";

    //constants
    private static final String RESPONSIBLE_OPERATOR_ID = "operator_id";
    /**
     * These keys, with RESPONSIBLE_OPERATOR_ID above, name the fields read from each JSON object
     * and are also the row-map keys that the adapter's from-array binds, so a renamed field must
     * change in all three places at once.
     */
    private static final String RESPONSIBLE_NAME = "full_name";
    private static final String RESPONSIBLE_EMAIL = "email";
    private static final String RESPONSIBLE_CELLPHONE = "cellphone";
    private static final String RESPONSIBLE_PHONE = "phone";

    public FailureResponsiblesFragment() {
        this.layout = R.layout.failure_responsibles_fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The failure number in the title comes from PreferenceService, while the list requests
        // take failure_id from the hosting activity's intent.
        setTitle(getString(com.jallelio.view.R.string.responsible_for_failure) + " #" +
                PreferenceService.INSTANCE.getFailureId());

        //tie button
        final Button addBtn = findViewById(R.id.ll_failure_responsibles_add_btn);

        // Request code 0 is the only code onActivityResult forwards, and only with RESULT_OK, so
        // the add screen's result reaches onTaskFinished and must carry the same HTTP_* and
        // TASK_ACTION extras that a network result does.
        addBtn.setOnClickListener((view) -> {
            final Intent intent = new Intent(getCurrentActivity(), FailureAddResponsiblesActivity.class);
            startActivityForResult(intent, 0);
        });
    }

    /**
     * Dispatches a finished request by its extras: the HTTP status is checked first, and only a
     * 200 response is then matched on TASK_ACTION. An intent with no extras is ignored.
     */
    public void onTaskFinished(final Intent data) {
        final Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }

        final String result = extras.getString("HTTP_RESULT");
        // Bundle.getInt returns 0 when the key is absent, so a result without HTTP_CODE takes the
        // connection-error branch below.
        final Integer httpCode = extras.getInt("HTTP_CODE");
        final String taskAction = extras.getString("TASK_ACTION");

        // A 401 is only logged, with no toast, and the current rows stay as they are.
        if (httpCode == 401) {
            Log.INSTANCE.v("FailureOperatorJoin", "401");
        } else if (httpCode != 200) { // HTTP_OK
            toast(com.jallelio.view.R.string.error_connection);
        } else if (taskAction != null && taskAction.equals("GET_FAILURE_RESPONSIBLES")) {
           refreshView(result);
        } else if (taskAction != null && taskAction.equals("DEL_RESPONSIBLE")) {
            // After a successful delete, the list is fetched again with the same arguments
            // onRefresh uses, so the removed row disappears only once the server's new list
            // arrives.
            toast(com.jallelio.view.R.string.removed_responsible_successfully);

            //reload
            final TaskFragment taskFragment = new TaskFragment();
            final Bundle b = new Bundle();
            b.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "failure_sql.php");
            b.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
            b.putString("session_id", PreferenceService.INSTANCE.getSessionId());
            b.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
            // failure_id is read from the hosting activity's intent extra, not from
            // PreferenceService.
            b.putString("failure_id", getCurrentActivity().getIntent().getStringExtra("failure_id"));
            b.putString("action", "get_failure_responsibles");
            b.putString("TASK_ACTION", "GET_FAILURE_RESPONSIBLES");
            b.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
            b.putInt("EXTRA_HTTP_VERB", 2);
            taskFragment.setArguments(b);
            taskFragment.setTask(new HttpRequest());
            // Targeting this fragment with request code 0 matches the check in onActivityResult.
            taskFragment.setTargetFragment(this, 0);
            taskFragment.show(mFM, TASK_FRAGMENT_TAG);
        }
    }

    /**
     * Rebuilds the whole list from a JSON array string, replacing the adapter, then wires the rows
     * so that a tap or a long press opens the context menu.
     */
    private void refreshView(final String result) {
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(result);
        } catch (final Throwable e) {
            Log.INSTANCE.e(TAG, "Unable to parse result.", e);
            return;
        }

        final ArrayList<HashMap<String, String>> items = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            // operator_id, full_name and email are required: getString throws when one is missing,
            // and only that item is skipped while the loop goes on with the rest.
            try {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);

                final String responsibleOperatorId = jsonObject.getString(RESPONSIBLE_OPERATOR_ID);
                final String name = jsonObject.getString(RESPONSIBLE_NAME);
                final String email = jsonObject.getString(RESPONSIBLE_EMAIL);
                final String cellphone = jsonObject.isNull(RESPONSIBLE_CELLPHONE) ? null :  jsonObject.getString(RESPONSIBLE_CELLPHONE);
                final String phone = jsonObject.isNull(RESPONSIBLE_PHONE) ? null :  jsonObject.getString(RESPONSIBLE_PHONE);

                final HashMap<String, String> map = new HashMap<>();
                map.put(RESPONSIBLE_OPERATOR_ID, responsibleOperatorId);
                map.put(RESPONSIBLE_NAME, name);
                map.put(RESPONSIBLE_EMAIL, email);
                map.put(RESPONSIBLE_CELLPHONE, cellphone);
                map.put(RESPONSIBLE_PHONE, phone);
                items.add(map);

            } catch (final Throwable e) {
                Log.INSTANCE.e(TAG, "Unable to get item.", e);
            }
        }

        // Keys and view ids pair up by index, so the two arrays must keep the same order and
        // length. The operator id is bound to a row TextView as well, which is where the remove
        // action reads it back.
        final ListView listview = setAdapter(new BaseListAdapter(items, R.layout.failure_responsibles_item, new String[]{
                RESPONSIBLE_OPERATOR_ID,
                RESPONSIBLE_NAME,
                RESPONSIBLE_EMAIL,
                RESPONSIBLE_CELLPHONE,
                RESPONSIBLE_PHONE
        }, new int[]{
                R.id.tv_failure_responsible_item_operator_id,
                R.id.tv_failure_responsible_item_responsible_name,
                R.id.tv_failure_responsible_item_responsible_email,
                R.id.tv_failure_responsible_item_responsible_cellphone,
                R.id.tv_failure_responsible_item_responsible_phone
        }) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A null view from the base adapter is passed through unchanged.
                final View view = super.getView(position, convertView, parent);
                if (view == null) {
                    return null;
                }

                final TextView phoneTextView = view.findViewById(R.id.tv_failure_responsible_item_responsible_phone);
                final TextView cellphoneTextView = view.findViewById(R.id.tv_failure_responsible_item_responsible_cellphone);

                final String phone = ViewUtils.INSTANCE.getTextViewString(phoneTextView);
                final String cellphone = ViewUtils.INSTANCE.getTextViewString(cellphoneTextView);

                // Visibility is set in both directions because list rows are recycled: a row once
                // hidden for an empty number must be shown again when it is reused for a person
                // who has one.
                phoneTextView.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                cellphoneTextView.setVisibility(TextUtils.isEmpty(cellphone) ? View.GONE : View.VISIBLE);

                return view;
            }
        });

        try {
            registerForContextMenu(listview);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A short tap opens the same context menu as a long press.
                    getCurrentActivity().openContextMenu(view);
                }
            });
        } catch (final Throwable e) {
            Log.INSTANCE.e(TAG, "Unable to set listview.", e);
        }
    }

    /**
     * Builds the per-person menu from the values shown in the pressed row: the name becomes the
     * header, and the call and email items get the number or address in their titles.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final MenuInflater inflater = getCurrentActivity().getMenuInflater();
        inflater.inflate(R.menu.operator_failure_responsible_context_menu, menu);

        // The position comes from the adapter menu info and is turned back into a row view, which
        // is then read for its text.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final ListView list = findViewById(R.id.list);
        final View view = getViewByPosition(info.position, list);

        final TextView responsibleNameTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_name);
        final TextView responsibleCellphoneTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_cellphone);
        final TextView responsiblePhoneTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_phone);
        final TextView responsibleEmailTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_email);

        menu.setHeaderTitle(responsibleNameTextview.getText().toString());

        final MenuItem callCellphone = menu.findItem(R.id.menu_operator_item_call_cellphone);
        final MenuItem callPhone = menu.findItem(R.id.menu_operator_item_call_phone);
        final MenuItem sendEmail = menu.findItem(R.id.menu_operator_item_send_email);

        final String cellphone = responsibleCellphoneTextview.getText().toString();
        final String phone = responsiblePhoneTextview.getText().toString();
        final String email = responsibleEmailTextview.getText().toString();

        // These items are only ever made visible here, so their starting visibility comes from the
        // menu resource. A number must pass isValidPhoneNumber and an address isEmailValid before
        // its item appears.
        if (!TextUtils.isEmpty(cellphone) && isValidPhoneNumber(cellphone)) {
            callCellphone.setTitle(getString(com.jallelio.view.R.string.call) + " " + cellphone);
            callCellphone.setVisible(true);
        }

        if (!TextUtils.isEmpty(phone) && isValidPhoneNumber(phone)) {
            callPhone.setTitle(getString(com.jallelio.view.R.string.call) + " " + phone);
            callPhone.setVisible(true);
        }

        if (!TextUtils.isEmpty(email) && isEmailValid(email)) {
            sendEmail.setTitle(getString(com.jallelio.view.R.string.send_email) + " " + email);
            sendEmail.setVisible(true);
        }
    }

    /**
     * Returns the attached child when the position is on screen, otherwise a fresh row from the
     * adapter. For example, with the first visible position 10 and 5 children, the visible range
     * is 10–14: position 12 returns child 2, and position 20 gets a new, unattached view from
     * getView with a null convertView.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos<firstListItemPosition || pos>lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * TextUtils.isEmpty already covers null and the empty string, and the extra check rejects a
     * single space. Patterns.PHONE must then match the whole string, which allows digits with
     * spaces, dashes or dots, an optional leading + group and a bracketed group.
     */
    public boolean isValidPhoneNumber(String target) {
        return target != null &&
                !TextUtils.isEmpty(target) &&
                !target.equals("") &&
                !target.equals(" ") &&
                Patterns.PHONE.matcher(target).matches();
    }

    /**
     * Null and empty strings are rejected before Patterns.EMAIL_ADDRESS is required to match the
     * whole string.
     */
    public boolean isEmailValid(String email) {
        return email != null &&
                !TextUtils.isEmpty(email) &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Reads the pressed row's values again from its TextViews, because nothing is kept from
     * onCreateContextMenu, then acts on the chosen item. Each handled item returns true, so the
     * event goes no further.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final ListView list = findViewById(R.id.list);
        final View view = getViewByPosition(info.position, list);
        final TextView responsibleOperatorIdTextview = view
                .findViewById(R.id.tv_failure_responsible_item_operator_id);
        final TextView responsibleNameTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_name);
        final TextView responsibleCellphoneTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_cellphone);
        final TextView responsiblePhoneTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_phone);
        final TextView responsibleEmailTextview = view
                .findViewById(R.id.tv_failure_responsible_item_responsible_email);

        final String cellphone = responsibleCellphoneTextview.getText().toString();
        final String phone = responsiblePhoneTextview.getText().toString();
        final String email = responsibleEmailTextview.getText().toString();
        final String operatorId = responsibleOperatorIdTextview.getText().toString();
        final String name = responsibleNameTextview.getText().toString();

        switch (item.getItemId()) {
            case R.id.menu_operator_item_call_cellphone:
                if (isValidPhoneNumber(cellphone)) {
                    // ACTION_DIAL only opens the dialer with the trimmed number filled in, and the
                    // user still has to place the call. The number is checked again here, and an
                    // invalid one leaves the menu without doing anything.
                    String temp = "tel:" + cellphone.trim();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse(temp));
                    startActivity(callIntent);
                }

                return true;
            case R.id.menu_operator_item_call_phone:
                if (isValidPhoneNumber(phone)) {
                    String temp = "tel:" + phone.trim();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse(temp));
                    startActivity(callIntent);
                }

                return true;
            case R.id.menu_operator_item_send_email:
                final Intent emailSendIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email. The
                // subject uses the failure number from PreferenceService, and the body is empty.
                emailSendIntent.setType("message/rfc822");
                emailSendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                emailSendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.jallelio.view.R.string.failure_nr) + " " + PreferenceService.INSTANCE.getFailureId());
                emailSendIntent.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    startActivity(Intent.createChooser(emailSendIntent, getString(com.jallelio.view.R.string.send_email) + "..."));
                } catch (final ActivityNotFoundException e) {
                    Log.INSTANCE.e("FailureResponsiblesFragment", "Unable to start activity.", e);
                    toast(com.jallelio.view.R.string.no_email_client_installed);
                }

                return true;
            case R.id.menu_operator_item_remove_as_responsible:
                // Asks the server to drop the row's operator id from this failure. A successful
                // reply comes back as DEL_RESPONSIBLE, which onTaskFinished handles by reloading
                // the list. This request uses the V1 API base and its own dialog tag, unlike the
                // list request.
                final TaskFragment taskFragmentDel = new TaskFragment();
                taskFragmentDel.setTargetFragment(this, 0);
                final Bundle b = new Bundle();
                b.putString("URI", NetworkService.INSTANCE.getApiV1() + "failure_sql.php");
                b.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                b.putString("failure_id", PreferenceService.INSTANCE.getFailureId());
                b.putString("del_operator_id", operatorId);
                b.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                b.putString("action", "del_responsible");
                b.putString("TASK_ACTION", "DEL_RESPONSIBLE");
                b.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                b.putInt("EXTRA_HTTP_VERB", 2);
                taskFragmentDel.setArguments(b);
                taskFragmentDel.setTask(new HttpRequest());
                taskFragmentDel.show(mFM, "FailureResponsiblesTask");
                return true;
            default:
                // Items this fragment does not handle are passed up to the base class.
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Fetches the responsible list again. The reply is matched in onTaskFinished as
     * GET_FAILURE_RESPONSIBLES and redrawn by refreshView.
     */
    @Override
    public void onRefresh() {
        //reload
        final TaskFragment taskFragment = new TaskFragment();
        final Bundle b = new Bundle();
        b.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "failure_sql.php");
        b.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        b.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        b.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
        b.putString("failure_id", getCurrentActivity().getIntent().getStringExtra("failure_id"));
        b.putString("action", "get_failure_responsibles");
        b.putString("TASK_ACTION", "GET_FAILURE_RESPONSIBLES");
        b.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
        b.putInt("EXTRA_HTTP_VERB", 2);
        taskFragment.setArguments(b);
        taskFragment.setTask(new HttpRequest());
        taskFragment.setTargetFragment(this, 0);
        taskFragment.show(mFM, TASK_FRAGMENT_TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are dropped, so a null data intent is never
        // passed to onTaskFinished from here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            onTaskFinished(data);
        }
    }
}
