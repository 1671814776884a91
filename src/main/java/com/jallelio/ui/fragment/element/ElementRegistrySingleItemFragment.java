/*
 * Fills a read-only detail screen for element registry entries from a JSON array passed in the
 * hosting activity's intent under "HTTP_RESULT". For each JSON object, one branch is picked from
 * the action, failure status and type, and that branch fills the task line plus either a list of
 * characteristic changes, a failure summary, a registry type or cost details. After that, dates,
 * observation, metering, material, operator contact and failure details are filled for every
 * entry. Optional sections are made visible only when their value is neither empty nor the text
 * "null". Any exception stops the filling and is only logged.
 */
package com.jallelio.ui.fragment.element;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallelio.database.model.ElementRegistry;
import com.jallelio.database.model.Failure;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the layout resource set in the constructor through the inherited layout field. Every view
 * field is looked up in onViewCreated before it is read, so the fields are null until that
 * callback has run.
 */
public class ElementRegistrySingleItemFragment extends BaseFragment {

    /**
     * Keys read from each registry object in the JSON array. The names here must match the
     * server's field names exactly, because optString falls back to an empty string for an unknown
     * key and the section then stays hidden.
     */
    private static final String REGISTRY_ACTION = "action";
    private static final String REGISTRY_TASK = "task";
    private static final String REGISTRY_TYPE = "type";
    private static final String REGISTRY_START_DATE = "start_time";
    private static final String REGISTRY_END_DATE = "end_time";
    private static final String REGISTRY_OBSERVATION = "observation";
    private static final String REGISTRY_METERING = "metering";
    private static final String REGISTRY_MATERIAL = "material";
    private static final String OPERATOR_NAME = "operator_full_name";
    private static final String OPERATOR_PHONE = "operator_cellphone";
    private static final String OPERATOR_EMAIL = "operator_email";
    private static final String REGISTRY_DESCRIPTION = "description";
    private static final String FAILURE_DESCRIPTION = "failure_description";
    private static final String FAILURE_PRIORITY = "failure_priority";
    private static final String FAILURE_STATUS = "failure_status";
    private static final String FAILURE_STATUS_DESCRIPTION = "failure_last_status_description";
    private static final String FAILURE_STARTED_DATE = "failure_started_date";
    private static final String FAILURE_COMPLETED_DATE = "failure_completed_date";
    /**
     * Key of an optional array of objects, each carrying LABEL, VALUE and OLD_VALUE for one
     * changed characteristic.
     */
    private static final String CHARACTERISTICS_UPDATES = "characteristics_updates";
    private static final String LABEL = "label";
    private static final String VALUE = "newValue";
    private static final String OLD_VALUE = "oldValue";

    /**
     * Views are grouped as a title label followed by its value view(s). Code that shows a section
     * always switches both the title and the value to visible together.
     */
    TextView tv_element_registry_single_item_task;

    TextView tv_element_registry_single_item_type_title;
    TextView tv_element_registry_single_item_type;

    TextView tv_element_registry_single_item_cost_type_title;
    TextView tv_element_registry_single_item_cost_type;

    TextView tv_element_registry_single_item_cost_value_title;
    TextView tv_element_registry_single_item_cost_value;

    /**
     * Container that receives one inflated diff row per characteristic update. Rows are added and
     * never removed, so every entry in the array appends to it.
     */
    TextView tv_element_registry_single_item_edit_char_title;
    LinearLayout tv_element_registry_single_item_edit_char_layout;

    TextView tv_element_registry_single_item_start_date_title;
    TextView tv_element_registry_single_item_start_date;

    TextView tv_element_registry_single_item_end_date_title;
    TextView tv_element_registry_single_item_end_date;

    TextView tv_element_registry_single_item_observation_title;
    TextView tv_element_registry_single_item_observation;

    TextView tv_element_registry_single_item_metering_title;
    TextView tv_element_registry_single_item_metering;

    TextView tv_element_registry_single_item_material_title;
    TextView tv_element_registry_single_item_material;

    TextView tv_element_registry_single_item_operator_title;
    TextView tv_element_registry_single_item_operator_name;
    TextView tv_element_registry_single_item_operator_phone;
    TextView tv_element_registry_single_item_operator_email;

    TextView tv_element_registry_single_item_description_title;
    TextView tv_element_registry_single_item_description;

    TextView tv_element_registry_single_item_failure_title;
    TextView tv_element_registry_single_item_failure_description;
    TextView tv_element_registry_single_item_failure_priority;
    TextView tv_element_registry_single_item_failure_status;
    TextView tv_element_registry_single_item_failure_status_description;
    TextView tv_element_registry_single_item_failure_started_date;
    TextView tv_element_registry_single_item_failure_completed_date;

    /**
     * Only picks the layout resource. No arguments are read here, because the data comes from the
     * activity intent in onViewCreated.
     */
    public ElementRegistrySingleItemFragment() {
        layout = R.layout.element_registry_single_item;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class runs first so that anything it sets up, such as the app and intent
        // accessors used below, is ready before views are bound.
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(com.jallelio.view.R.string.title_element_registry_info));

        tv_element_registry_single_item_task = (TextView) view.findViewById(R.id.tv_element_registry_single_item_task);

        tv_element_registry_single_item_type_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_type_title);
        tv_element_registry_single_item_type = (TextView) view.findViewById(R.id.tv_element_registry_single_item_type);

        tv_element_registry_single_item_cost_type_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_cost_type_title);
        tv_element_registry_single_item_cost_type = (TextView) view.findViewById(R.id.tv_element_registry_single_item_cost_type);

        tv_element_registry_single_item_cost_value_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_cost_value_title);
        tv_element_registry_single_item_cost_value = (TextView) view.findViewById(R.id.tv_element_registry_single_item_cost_value);

        tv_element_registry_single_item_edit_char_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_edit_char_title);
        tv_element_registry_single_item_edit_char_layout = (LinearLayout) view.findViewById(R.id.tv_element_registry_single_item_edit_char_layout);

        tv_element_registry_single_item_start_date_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_start_date_title);
        tv_element_registry_single_item_start_date = (TextView) view.findViewById(R.id.tv_element_registry_single_item_start_date);

        tv_element_registry_single_item_end_date_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_end_date_title);
        tv_element_registry_single_item_end_date = (TextView) view.findViewById(R.id.tv_element_registry_single_item_end_date);

        tv_element_registry_single_item_observation_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_observation_title);
        tv_element_registry_single_item_observation = (TextView) view.findViewById(R.id.tv_element_registry_single_item_observation);

        tv_element_registry_single_item_metering_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_metering_title);
        tv_element_registry_single_item_metering = (TextView) view.findViewById(R.id.tv_element_registry_single_item_metering);

        tv_element_registry_single_item_material_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_material_title);
        tv_element_registry_single_item_material = (TextView) view.findViewById(R.id.tv_element_registry_single_item_material);

        tv_element_registry_single_item_operator_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_operator_title);
        tv_element_registry_single_item_operator_name = (TextView) view.findViewById(R.id.tv_element_registry_single_item_operator_name);
        tv_element_registry_single_item_operator_phone = (TextView) view.findViewById(R.id.tv_element_registry_single_item_operator_phone);
        tv_element_registry_single_item_operator_email = (TextView) view.findViewById(R.id.tv_element_registry_single_item_operator_email);

        tv_element_registry_single_item_description_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_description_title);
        tv_element_registry_single_item_description = (TextView) view.findViewById(R.id.tv_element_registry_single_item_description);

        tv_element_registry_single_item_failure_title = (TextView) view.findViewById(R.id.tv_element_registry_single_item_failure_title);
        tv_element_registry_single_item_failure_description = (TextView) view.findViewById(R.id.tv_element_registry_single_item_failure_description);
        tv_element_registry_single_item_failure_priority = (TextView) view.findViewById(R.id.tv_element_registry_single_item_failure_priority);
        tv_element_registry_single_item_failure_status = (TextView) view.findViewById(R.id.tv_element_registry_single_item_failure_status);
        tv_element_registry_single_item_failure_status_description = (TextView) view.findViewById(R.id.tv_element_registry_single_item_failure_status_description);
        tv_element_registry_single_item_failure_started_date = (TextView) view.findViewById(R.id.tv_element_registry_single_item_failure_started_date);
        tv_element_registry_single_item_failure_completed_date = (TextView) view.findViewById(R.id.tv_element_registry_single_item_failure_completed_date);

        // A parse or lookup failure anywhere in the block skips the rest and is logged by the
        // catch at the end. Views filled before the failure keep their values.
        try {
            // The extra holds the raw response text, parsed as a JSON array, so the payload must
            // be an array even for a single registry, e.g. "[{...}]".
            String http_result = getIntent().getStringExtra("HTTP_RESULT");
            JSONArray jsonArray = new JSONArray(http_result);

            // Each element writes into the same single set of views. With two entries, the second
            // entry's task, dates and operator text replace the first's. Sections made visible by
            // the first entry stay visible even if the second lacks them, and characteristic rows
            // from both are appended.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject result = jsonArray.getJSONObject(i);

                // optString returns "" for a missing key and, in Android's org.json, the text
                // "null" for an explicit JSON null. That is why most checks below test both
                // TextUtils.isEmpty and equals("null").
                String action = result.optString(REGISTRY_ACTION);
                String task = result.optString(REGISTRY_TASK);
                String type = result.optString(REGISTRY_TYPE);
                String start_date = result.optString(REGISTRY_START_DATE);
                String end_date = result.optString(REGISTRY_END_DATE);
                String operator_name = result.optString(OPERATOR_NAME);
                String operator_phone = result.optString(OPERATOR_PHONE);
                String operator_email = result.optString(OPERATOR_EMAIL);

                String description = result.optString(REGISTRY_DESCRIPTION);
                String failure_description = result.optString(FAILURE_DESCRIPTION);
                String failure_priority = result.optString(FAILURE_PRIORITY);
                String failure_status = result.optString(FAILURE_STATUS);
                String failure_status_description = result.optString(FAILURE_STATUS_DESCRIPTION);
                String failure_started_date = result.optString(FAILURE_STARTED_DATE);
                String failure_completed_date = result.optString(FAILURE_COMPLETED_DATE);

                // Branches are tried in order: characteristic edit, then failure status, then
                // typed registry, then untyped manual task, else cost. For example, action
                // "MANUAL_TASK" with type "X" takes the typed branch, because the type test comes
                // before the manual-task test.
                if(action.equals("EDIT_ELEMENT_CHARACTERISTICS")) {
                    tv_element_registry_single_item_task.setText(ElementRegistry.Companion.getActionTranslated(action));
                    // optJSONArray yields null when the key is missing or not an array, which the
                    // null check below handles.
                    JSONArray characteristics_updates = result.optJSONArray(CHARACTERISTICS_UPDATES);

                    // The activity is needed only to get a LayoutInflater. If it is null, no rows
                    // are added and the section stays hidden, but the task text has already been
                    // set.
                    Activity current_activity = getCurrentActivity();
                    if(characteristics_updates != null && characteristics_updates.length() > 0 && current_activity != null) {
                        tv_element_registry_single_item_edit_char_title.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_edit_char_layout.setVisibility(View.VISIBLE);
                        LayoutInflater inflater = current_activity.getLayoutInflater();
                        for (int j = 0; j < characteristics_updates.length(); j++) {
                            // Each row is inflated with no parent and attached to the container by
                            // addView at the end of the iteration.
                            View view_characteristics = inflater.inflate(R.layout.edit_characteristics_diff_item, null);
                            if(view_characteristics != null) {
                                // Tags the row with its index in the updates array.
                                view_characteristics.setTag(j);
                                TextView edit_characteristics_old_value;
                                TextView edit_characteristics_label;
                                TextView edit_characteristics_new_value;
                                edit_characteristics_label = (TextView) view_characteristics.findViewById(R.id.edit_characteristics_label);
                                edit_characteristics_new_value = (TextView) view_characteristics.findViewById(R.id.edit_characteristics_new_value);
                                edit_characteristics_old_value = (TextView) view_characteristics.findViewById(R.id.edit_characteristics_old_value);

                                JSONObject jsonObject = characteristics_updates.getJSONObject(j);
                                String label = jsonObject.optString(LABEL);
                                String value = jsonObject.optString(VALUE);
                                String oldValue = jsonObject.optString(OLD_VALUE);

                                // The ": " suffix is added even when the label is empty, giving a
                                // bare ": " prefix before the values.
                                label += ": ";
                                edit_characteristics_label.setText(label);
                                edit_characteristics_new_value.setText(value);
                                edit_characteristics_old_value.setText(oldValue);
                                // The old value is drawn with a strike-through so it reads as
                                // replaced by the new value. Any failure setting the paint flag is
                                // swallowed so the row is still added.
                                try {
                                    edit_characteristics_old_value.setPaintFlags(edit_characteristics_old_value.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } catch (Throwable ignored) {}
                                // Each side of the diff is hidden on its own. For example, an
                                // update with oldValue "" and newValue "5" shows only the label
                                // and "5", without a struck-through old value.
                                if(TextUtils.isEmpty(value) || value.equals("null")) {
                                    edit_characteristics_new_value.setVisibility(View.GONE);
                                }
                                if(TextUtils.isEmpty(oldValue) || oldValue.equals("null")) {
                                    edit_characteristics_old_value.setVisibility(View.GONE);
                                }
                                tv_element_registry_single_item_edit_char_layout.addView(view_characteristics);
                            }
                        }
                    }
                } else if(!TextUtils.isEmpty(failure_status) && !failure_status.equals("null") ) {
                    if(TextUtils.isEmpty(task) || task.equals("null")) {
                        task = ElementRegistry.Companion.getActionTranslated(action);
                    }
                    tv_element_registry_single_item_task.setText(task);
                    tv_element_registry_single_item_failure_title.setVisibility(View.VISIBLE);
                    // The translated status may contain the two characters backslash and n.
                    // Replacing them with a real line break lets the text span lines in the
                    // TextView.
                    String statusTranslated = Failure.Companion.getStateTranslated(failure_status).replace("\\n","\n");
                    tv_element_registry_single_item_failure_status.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_failure_status.setText(statusTranslated);

                    // The type line for a failure is a fixed localized word taken from the app
                    // resources rather than the entry's own type value.
                    String typeTranslated = app.getString(com.jallelio.view.R.string.failure);
                    tv_element_registry_single_item_type_title.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_type.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_type.setText(typeTranslated);
                    // The description is shown only when present, after turning escaped "\n"
                    // sequences into line breaks, as in the two branches below.
                    if(!TextUtils.isEmpty(description) && !description.equals("null")) {
                        description = description.replace("\\n","\n");
                        tv_element_registry_single_item_description_title.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_description.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_description.setText(description);
                    }
                } else if (!TextUtils.isEmpty(type) && !type.equals("null")) {
                    if(TextUtils.isEmpty(task) || task.equals("null")) {
                        task = ElementRegistry.Companion.getActionTranslated(action);
                    }
                    tv_element_registry_single_item_task.setText(task);
                    String typeTranslated = ElementRegistry.Companion.getTypeTranslated(type, action);
                    tv_element_registry_single_item_type_title.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_type.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_type.setText(typeTranslated);
                    if(!TextUtils.isEmpty(description) && !description.equals("null")) {
                        description = description.replace("\\n","\n");
                        tv_element_registry_single_item_description_title.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_description.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_description.setText(description);
                    }
                } else if ((TextUtils.isEmpty(type) || type.equals("null")) && action.equals("MANUAL_TASK")) {
                    if(TextUtils.isEmpty(task) || task.equals("null")) {
                        task = ElementRegistry.Companion.getActionTranslated(action);
                    }
                    tv_element_registry_single_item_task.setText(task);
                    String typeTranslated = ElementRegistry.Companion.getTypeTranslated(type, action);
                    tv_element_registry_single_item_type_title.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_type.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_type.setText(typeTranslated);
                    if(!TextUtils.isEmpty(description) && !description.equals("null")) {
                        description = description.replace("\\n","\n");
                        tv_element_registry_single_item_description_title.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_description.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_description.setText(description);
                    }
                } else {
                    // Registries without a type (other than manual tasks) are shown as costs
                    tv_element_registry_single_item_task.setText(ElementRegistry.Companion.getActionTranslated(action));
                    if(!TextUtils.isEmpty(task) && !task.equals("null")) {
                        tv_element_registry_single_item_cost_type_title.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_cost_type.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_cost_type.setText(task);
                    }
                    if(!TextUtils.isEmpty(description) && !description.equals("null")) {
                        tv_element_registry_single_item_cost_value_title.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_cost_value.setVisibility(View.VISIBLE);
                        tv_element_registry_single_item_cost_value.setText(description);
                    }
                }

                // Only the text "null" is swapped for the localized "not defined" word. A missing
                // key yields "", which is shown as blank.
                if(start_date.equals("null")) {
                    start_date = getString(com.jallelio.view.R.string.not_defined_female);
                }
                tv_element_registry_single_item_start_date.setText(start_date);

                if(end_date.equals("null")) {
                    end_date = getString(com.jallelio.view.R.string.not_defined_female);
                }
                tv_element_registry_single_item_end_date.setText(end_date);

                // Observation, metering and material are read only here and shown only when
                // present. Each converts escaped "\n" sequences to line breaks first.
                String observation = result.optString(REGISTRY_OBSERVATION);
                if(!TextUtils.isEmpty(observation) && !observation.equals("null")) {
                    observation = observation.replace("\\n","\n");
                    tv_element_registry_single_item_observation_title.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_observation.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_observation.setText(observation);
                }

                String metering = result.optString(REGISTRY_METERING);
                if(!TextUtils.isEmpty(metering) && !metering.equals("null")) {
                    metering = metering.replace("\\n","\n");
                    tv_element_registry_single_item_metering_title.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_metering.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_metering.setText(metering);
                }

                String material = result.optString(REGISTRY_MATERIAL);
                if(!TextUtils.isEmpty(material) && !material.equals("null")) {
                    material = material.replace("\\n","\n");
                    tv_element_registry_single_item_material_title.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_material.setVisibility(View.VISIBLE);
                    tv_element_registry_single_item_material.setText(material);
                }

                // Operator fields are always shown. A JSON null becomes a localized "unknown"
                // placeholder, while a missing key leaves the field blank.
                if(operator_name.equals("null")) {
                    operator_name = getString(com.jallelio.view.R.string.name_unknown);
                }
                tv_element_registry_single_item_operator_name.setText(operator_name);

                if(operator_phone.equals("null")) {
                    operator_phone = getString(com.jallelio.view.R.string.phone_unknown);
                }
                tv_element_registry_single_item_operator_phone.setText(operator_phone);

                if(operator_email.equals("null")) {
                    operator_email = getString(com.jallelio.view.R.string.email_unknown);
                }
                tv_element_registry_single_item_operator_email.setText(operator_email);


                // These failure fields are checked for every entry whatever branch ran above. Any
                // one of them being present is enough to show the failure section title, even
                // without a failure status.
                if(!TextUtils.isEmpty(failure_description) && !failure_description.equals("null")) {
                    tv_element_registry_single_item_failure_title.setVisibility(View.VISIBLE);
                    failure_description = failure_description.replace("\\n","\n");
                    tv_element_registry_single_item_failure_description.setText(failure_description);
                    tv_element_registry_single_item_failure_description.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(failure_priority) && !failure_priority.equals("null")) {
                    tv_element_registry_single_item_failure_title.setVisibility(View.VISIBLE);
                    // The priority arrives as text, is converted to an Integer, and is then mapped
                    // by Failure.getPriorityText to its display label before the escaped "\n"
                    // sequences are replaced.
                    Integer priority = ParsingUtils.INSTANCE.stringToInt(failure_priority);
                    failure_priority = Failure.Companion.getPriorityText(priority).replace("\\n","\n");
                    tv_element_registry_single_item_failure_priority.setText(failure_priority);
                    tv_element_registry_single_item_failure_priority.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(failure_status_description) && !failure_status_description.equals("null")) {
                    tv_element_registry_single_item_failure_title.setVisibility(View.VISIBLE);
                    failure_status_description = failure_status_description.replace("\\n","\n");
                    tv_element_registry_single_item_failure_status_description.setText(failure_status_description);
                    tv_element_registry_single_item_failure_status_description.setVisibility(View.VISIBLE);
                }

                // Failure dates are shown as received, only after turning escaped "\n" sequences
                // into line breaks. No date parsing or formatting is done here.
                if(!TextUtils.isEmpty(failure_started_date) && !failure_started_date.equals("null")) {
                    tv_element_registry_single_item_failure_title.setVisibility(View.VISIBLE);
                    failure_started_date = failure_started_date.replace("\\n","\n");
                    tv_element_registry_single_item_failure_started_date.setText(failure_started_date);
                    tv_element_registry_single_item_failure_started_date.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(failure_completed_date) && !failure_completed_date.equals("null")) {
                    tv_element_registry_single_item_failure_title.setVisibility(View.VISIBLE);
                    failure_completed_date = failure_completed_date.replace("\\n","\n");
                    tv_element_registry_single_item_failure_completed_date.setText(failure_completed_date);
                    tv_element_registry_single_item_failure_completed_date.setVisibility(View.VISIBLE);
                }
            }

        } catch (Throwable e) {
            // Errors are logged under the class's simple name. The fragment stays on screen with
            // whatever was filled before the exception.
            Log.INSTANCE.e(ElementRegistrySingleItemFragment.class.getSimpleName(), "Unable create view.", e);
        }
    }
}
