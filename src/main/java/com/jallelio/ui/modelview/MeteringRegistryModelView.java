/*
 * Binds one metering registry row, a MeteringRegistry model plus its CategoryMetering definition,
 * to a row layout and gathers the user's edits into a string map. The static bind entry point
 * seeds formOutput from the model and sets a row click handler chosen by the metering type. It
 * then wires the options menu, the observation watcher, the type-specific value inputs and the
 * photo picker. Those helpers read the row view, fragment and metering back from the model view,
 * so these must be set before bind is called. Listeners write through setFormOutputValue and
 * setFormOutputObservation, set hasValue and post IsDirtyEvent on the event bus, and
 * getResultAndSave later copies formOutput back onto the registry and saves it.
 */
package com.jallelio.ui.modelview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.jallelio.Jallelio;
import com.jallelio.database.model.CategoryMetering;
import com.jallelio.database.model.CategoryMeteringCatalog;
import com.jallelio.database.model.File;
import com.jallelio.database.model.MeteringRegistry;
import com.jallelio.database.model.helper.StringWithTag;
import com.jallelio.event.base.IsDirtyEvent;
import com.jallelio.support.app.AppService;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity;
import com.jallelio.ui.adapter.ImageAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.ui.listener.TextValidator;
import com.jallelio.v3.extensions.ContextsKt;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.os.OS;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * F is the fragment type kept in the fragment field; the static helpers read it back as a plain
 * BaseFragment.
 */
public class MeteringRegistryModelView<F extends BaseFragment> extends BaseModelView {

    private static final String TAG = MeteringRegistryModelView.class.getSimpleName();

    /**
     * Supplies the type string, min and max bounds, unit and catalog options that drive binding,
     * and is preferred over the registry's own metering in getResultAndSave.
     */
    private CategoryMetering categoryMetering;
    /**
     * Set by addPhotosListener or setImageAdapter; its items are sent to the photo picker as the
     * current selection.
     */
    private ImageAdapter imageAdapter;
    private F fragment;
    /**
     * Holds the keys "category_metering_id", "value" and "observation"; bind replaces the whole
     * map, the setters change entries in place, and getResult hands out this same instance.
     */
    private HashMap<String, String> formOutput = new HashMap<>();
    private List<File> files;
    /**
     * Stays false until a value listener sees non-null input, a catalog id is present, or an audit
     * option is checked or defaulted.
     */
    private boolean hasValue = false;

    /**
     * Entry point for a row: returns with a warning when the model or its metering is missing,
     * otherwise seeds formOutput and attaches every listener for the metering type.
     */
    public static <F extends BaseFragment> void bind(final LinearLayout view,
                                                     final MeteringRegistryModelView modelView) {

        final MeteringRegistry model = (MeteringRegistry) modelView.getModel();
        final CategoryMetering metering = modelView.getCategoryMetering();

        // Both null checks run before returning, so a row missing both the model and the metering
        // logs two warnings.
        boolean bindWasOk = true;

        if (model == null) {
            Log.INSTANCE.w(TAG, "No models to bind.");
            bindWasOk = false;
        }

        if (metering == null) {
            Log.INSTANCE.w(TAG, "No metering to bind.");
            bindWasOk = false;
        }

        if (!bindWasOk) {
            return;
        }

        final BaseFragment fragment = modelView.getFragment();

        HashMap<String, String> result = new HashMap<>();
        // The map holds strings only, so the id is turned into its string form.
        result.put("category_metering_id", metering.getCategoryMeteringId() + "");

        String meteringType = metering.getType();

        // The type match here ignores case, while the switch below is case-sensitive; a type of
        // "range" stores the raw value here but gets no row click handler.
        if (!TextUtils.isEmpty(meteringType) && (meteringType.equalsIgnoreCase("RANGE")
                || meteringType.equalsIgnoreCase("CUMULATIVE") || meteringType.equalsIgnoreCase("TEXT"))) {
            result.put("value", model.getValue());
        } else {
            // Catalog, audit and any other types store the selected catalog id as text; a null id
            // becomes the string "null", which getResultAndSave reads back as no selection.
            result.put("value", model.getCategoryMeteringCatalogId() + "");
        }

        result.put("observation", model.getObservation());

        // The map is replaced before the validators run, because their listeners and prefills
        // write into it.
        modelView.setFormOutput(result);

        // Switching on a null String would throw, hence the guard; a null type leaves the row
        // without a click handler.
        if (meteringType != null) {
            switch (meteringType) {

                case "TEXT":
                case "RANGE":
                case "CUMULATIVE":
                    // A tap anywhere on the row is forwarded to the value input, so the user does
                    // not have to hit the field itself.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            focusEditTextChild(view, fragment);
                        }
                    });
                    break;
                case "CATALOG":
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MeteringRegistryModelView.focusSpinnerChild(view, fragment);
                        }
                    });
                    break;
                case "AUDIT":
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            focusAuditChild(view, fragment);
                        }
                    });
                    break;
            }
        }

        // Unlike the click handlers above, which use the view parameter, these four helpers fetch
        // the row through getView and do nothing when it is null.
        addMenuOptions(modelView);
        checkObservations(modelView);
        addValidators(modelView);
        addPhotosListener(modelView);
    }

    /**
     * Focuses the row's edit_field_value and opens the keyboard for the fragment's current
     * activity; the row layout must contain that field.
     */
    public static <F extends BaseFragment> void focusEditTextChild(final View view, F fragment) {

        EditText editText = (EditText) view.findViewById(R.id.edit_field_value);
        editText.requestFocus();
        OS.INSTANCE.showKeyboard(fragment.getCurrentActivity(), editText);
    }

    /**
     * Turns soft input off first, then performClick opens the spinner dropdown as if the user had
     * tapped it.
     */
    public static <F extends BaseFragment> void focusSpinnerChild(final View view, F fragment) {
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        fragment.disableSoftInput();
        spinner.requestFocus();
        spinner.performClick();
    }

    /**
     * Only moves focus to the radio group; no option is checked here.
     */
    public static <F extends BaseFragment> void focusAuditChild(final View view, F fragment) {
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_metering);
        fragment.disableSoftInput();
        radioGroup.requestFocus();
    }

    /**
     * Wires the row's menu_options icon to open the popup built by showMeteringMenu.
     */
    public static <F extends BaseFragment> void addMenuOptions(final MeteringRegistryModelView modelView) {

        final View view = modelView.getView();
        if (view == null) {
            return;
        }

        ImageView menuView = (ImageView) view.findViewById(R.id.menu_options);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeteringMenu(modelView);
            }
        });
    }

    /**
     * Rebuilds the popup on each tap from the current visibility of the observation and photo
     * sections, so the entries always match what is on screen.
     */
    public static <F extends BaseFragment> void showMeteringMenu(final MeteringRegistryModelView modelView) {

        final View view = modelView.getView();
        if (view == null) {
            return;
        }

        BaseFragment fragment = modelView.getFragment();

        View anchor = view.findViewById(R.id.menu_options);
        PopupMenu popup = new PopupMenu(fragment.getCurrentActivity(),
                anchor);

        popup.getMenuInflater().inflate(R.menu.metering_menu, popup.getMenu());
        // Only GONE counts as hidden; an INVISIBLE observation section gets the remove entry.
        if (view.findViewById(R.id.observation_layout).getVisibility() == View.GONE) {
            // The arguments are group id, item id, order and title; item ids 1, 2 and 3 are the
            // ones the click switch below handles.
            popup.getMenu().add(1, 1, 1, R.string.add_observation);
        } else {
            popup.getMenu().add(1, 2, 1, R.string.remove_observation);
        }

        // The add-photos entry appears only while the photo section is hidden; no entry hides it
        // again.
        if (view.findViewById(R.id.photos_layout).getVisibility() == View.GONE) {
            popup.getMenu().add(1, 3, 2, R.string.add_photos);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1: {
                        showObservations(view, modelView);
                        break;
                    }
                    case 2: {
                        hideObservations(view, modelView);
                        break;
                    }
                    case 3: {
                        showPhotos(view);
                        break;
                    }
                }
                // Every click is reported as handled, including ids outside 1 to 3, which do
                // nothing.
                return true;
            }
        });
        popup.show();
    }

    /**
     * Shows the observation section, focuses note_et and opens the keyboard when the fragment has
     * a context; each step is skipped when its view lookup returns null.
     */
    public static void showObservations(@NonNull View view, MeteringRegistryModelView modelView) {
        final View observationView = view.findViewById(R.id.observation_layout);
        if (observationView != null) {
            observationView.setVisibility(View.VISIBLE);

            final View editText = view.findViewById(R.id.note_et);
            if (editText != null) {
                editText.requestFocus();

                if (modelView != null && modelView.getFragment() != null) {
                    Context context = modelView.getFragment().getContext();
                    if (context != null) {
                        OS.INSTANCE.showKeyboard(context);
                    }
                }
            }
        }
    }

    /**
     * Hides the section, sets the stored observation to null and empties note_et, so a hidden
     * observation is never saved; modelView must not be null here.
     */
    public static void hideObservations(@NonNull View view, MeteringRegistryModelView modelView) {
        final View observationView = view.findViewById(R.id.observation_layout);
        if (observationView != null) {
            observationView.setVisibility(View.GONE);
        }

        modelView.setFormOutputObservation(null);
        EditText editText = (EditText) view.findViewById(R.id.note_et);
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Only makes the photo section visible; the attach button inside it is wired by
     * addPhotosListener.
     */
    public static void showPhotos(@NonNull View view) {
        final View photosView = view.findViewById(R.id.photos_layout);
        if (photosView != null) {
            photosView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the photo section when the row contains it.
     */
    public static void hidePhotos(@NonNull View view) {
        final View photosView = view.findViewById(R.id.photos_layout);
        if (photosView != null) {
            photosView.setVisibility(View.GONE);
        }
    }

    /**
     * Watches note_et. Text that is not empty and differs from the model's saved observation marks
     * the form dirty and is stored; clearing the field always marks dirty and stores null. With a
     * saved observation "ok", retyping "ok" posts nothing and formOutput keeps the "ok" seeded by
     * bind.
     */
    public static void checkObservations(final MeteringRegistryModelView modelView) {

        final View view = modelView.getView();
        if (view == null) {
            return;
        }

        final MeteringRegistry currentlySelectedItem = (MeteringRegistry) modelView.getModel();
        if (currentlySelectedItem == null) {
            return;
        }
        EditText observationText = (EditText) view.findViewById(R.id.note_et);
        observationText.addTextChangedListener(new TextValidator(observationText) {
            @Override
            public void validate(TextView textView, String text) {

                if (!TextUtils.isEmpty(text)) {
                    final String observation = currentlySelectedItem.getObservation();
                    if (observation == null || !observation.equals(text)) {
                        setDirty();
                        modelView.setFormOutputObservation(text);
                    }
                } else {
                    setDirty();
                    modelView.setFormOutputObservation(null);
                }
            }
        });
    }

    /**
     * Each call posts a new IsDirtyEvent on the default EventBus; repeated edits post repeated
     * events.
     */
    public static void setDirty() {
        EventBus.getDefault().post(new IsDirtyEvent(false, "I'm Dirty"));
    }

    /**
     * Installs the value input for the metering type. A null or empty type becomes "", which
     * matches no case, so nothing is wired. The metering must not be null, which bind guarantees.
     */
    public static <F extends BaseFragment> void addValidators(final MeteringRegistryModelView modelView) {

        final View view = modelView.getView();
        if (view == null) {
            return;
        }

        BaseFragment fragment = modelView.getFragment();
        final MeteringRegistry currentlySelectedItem = (MeteringRegistry) modelView.getModel();
        final CategoryMetering categoryMetering = modelView.getCategoryMetering();
        final LinearLayout alert = (LinearLayout) view.findViewById(R.id.alert);
        final TextView alertLabel = (TextView) view.findViewById(R.id.alert_label);

        // The application instance supplies the colours for the row background.
        final Jallelio sys = AppService.app;
        String type = categoryMetering.getType();
        if(TextUtils.isEmpty(type)){
            type = "";
        }

        switch(type) {
            case "TEXT": {
                EditText textInputET = (EditText) view.findViewById(R.id.edit_field_value);
                // Any non-null text, even empty, sets hasValue and is stored as is; unlike the
                // numeric case, text edits never post a dirty event.
                textInputET.addTextChangedListener(new TextValidator(textInputET) {
                    @Override
                    public void validate(TextView textView, String text) {
                        if (text != null) {
                            modelView.hasValue = true;
                        }

                        modelView.setFormOutputValue(text);
                    }
                });

                // The field is prefilled only when the saved value is not empty.
                if (currentlySelectedItem != null) {
                    final String value = currentlySelectedItem.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        textInputET.setText(value);
                    }
                }
                break;
            }
            case "RANGE":
            case "CUMULATIVE": {
                EditText rangeET = (EditText) view.findViewById(R.id.edit_field_value);
                rangeET.addTextChangedListener(new TextValidator(rangeET) {
                    @Override
                    public void validate(TextView textView, String text) {
                        // A null or empty field, or a sign or decimal point typed on its own such
                        // as "-" or "+.", counts as no number yet: default background, alert
                        // hidden and no range check.
                        if (text == null || text.equals("") || text.equals("-") || text.equals(".")
                                || text.equals("-.") || text.equals("+") || text.equals("+.")) {
                            view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_default_background));
                            alert.setVisibility(View.GONE);
                        } else {

                            // A null parse result is checked as 0, so with a minimum of 5 the text
                            // is flagged as too small.
                            Double currentValue = ParsingUtils.INSTANCE.stringToDouble(text);
                            if (currentValue == null) {
                                currentValue = 0d;
                            }

                            Double maxValue = categoryMetering.getMaxValue();
                            Double minValue = categoryMetering.getMinValue();

                            // The minimum is checked first and both bounds are inclusive. With min
                            // 10 and max 20, "9.5" shows the too-small alert, "20" passes and "21"
                            // shows the too-big alert. The message reads: smaller_than_min text, "
                            // 10.0 ", the unit, ". ", then the failure text.
                            if (minValue != null && currentValue < minValue) {
                                view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_alert_background));
                                alert.setVisibility(View.VISIBLE);
                                String message = BaseModelView.Companion.getString(R.string.smaller_than_min) + " " + minValue + " " + categoryMetering.getUnit() + ". " + BaseModelView.Companion.getString(com.jallelio.view.R.string.reading_generate_failure);
                                alertLabel.setText(message);
                            } else if (maxValue != null && currentValue > maxValue) {
                                view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_alert_background));
                                alert.setVisibility(View.VISIBLE);
                                String message = BaseModelView.Companion.getString(R.string.bigger_than_max) + " " + maxValue + " " + categoryMetering.getUnit() + ". " + BaseModelView.Companion.getString(com.jallelio.view.R.string.reading_generate_failure);
                                alertLabel.setText(message);
                            } else {
                                view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_default_background));
                                alert.setVisibility(View.GONE);
                            }
                        }

                        // Dirty only when the model has a saved value and the text differs from it
                        // as a string, or the text is null. Saved "12" and typed "12.0" is dirty;
                        // a model with no saved value never marks dirty here.
                        if (currentlySelectedItem != null) {
                            if ((currentlySelectedItem.getValue() != null) && (text != null) && !currentlySelectedItem.getValue().equals(text)) {
                                setDirty();
                            } else if ((currentlySelectedItem.getValue() != null) && (text == null)) {
                                setDirty();
                            }
                        }

                        if (text != null) {
                            modelView.hasValue = true;
                        }

                        // The raw text is stored, including partial input such as "-".
                        modelView.setFormOutputValue(text);
                    }
                });

                if (currentlySelectedItem != null) {
                    final String value = currentlySelectedItem.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        rangeET.setText(value);
                    }
                }
                break;
            }
            case "CATALOG": {

                // Spinner items are StringWithTag entries: the tag holds the catalog id as text
                // and tag2 is read as the follow-up action.
                AppCompatSpinner spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
                spinner.setAdapter(new ArrayAdapter<>(AppService.Companion.getInstance().getCurrentContext(), android.R.layout.simple_spinner_dropdown_item,
                        categoryMetering.getCatalogMeteringValues()));
                // Must come after setAdapter because it scans the adapter for the model's saved
                // catalog id.
                selectCatalogOption(currentlySelectedItem, view);

                // A saved catalog id counts as a value before the user touches the spinner.
                modelView.hasValue = currentlySelectedItem != null && currentlySelectedItem.getCategoryMeteringCatalogId() != null;

                // Hides the keyboard on touch; returning false lets the spinner still handle the
                // touch and open.
                spinner.setOnTouchListener((View v, MotionEvent event) -> {
                    OS.INSTANCE.hideKeyboard(fragment.getCurrentActivity());
                    return false;
                });

                final TextView finalAlertLabel2 = alertLabel;
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                        spinner.setFocusableInTouchMode(false);
                        StringWithTag o = (StringWithTag) spinner.getSelectedItem();
                        final String tag = o.getTag();
                        Integer problemId = ParsingUtils.INSTANCE.stringToInt(tag);

                        final String nextAction = o.getTag2();
                        // A tag2 that is null, "", "null" or "0" means no follow-up: default
                        // background. Any other value turns the row to the alert colour and shows
                        // the failure message.
                        if (nextAction == null || nextAction.equals("") || nextAction.equals("null") || nextAction.equals("0")) {
                            view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_default_background));
                            alert.setVisibility(View.GONE);

                        } else {
                            view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_alert_background));
                            alert.setVisibility(View.VISIBLE);
                            finalAlertLabel2.setText(BaseModelView.Companion.getString(com.jallelio.view.R.string.reading_generate_failure));
                        }

                        // Without a model the alert still updates, but nothing is marked dirty or
                        // stored.
                        if (currentlySelectedItem == null) {
                            return;
                        }

                        Integer meteringCatalogId = currentlySelectedItem.getCategoryMeteringCatalogId();

                        // Dirty when the model had no catalog id and a tag is present, or the tag
                        // is not empty and its parsed id differs from the saved one. With saved id
                        // 7, picking tag "9" is dirty and picking "7" is not.
                        if (meteringCatalogId == null && tag != null || !TextUtils.isEmpty(tag) && !meteringCatalogId.equals(problemId)) {
                            setDirty();
                        }

                        if (tag != null) {
                            modelView.hasValue = true;
                        }

                        // The tag string is stored as the value; getResultAndSave parses it back
                        // into the catalog id.
                        modelView.setFormOutputValue(tag);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        // With nothing selected the alert is cleared and the stored value becomes
                        // null.
                        view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_default_background));
                        alert.setVisibility(View.GONE);
                        modelView.setFormOutputValue(null);
                    }
                });
                break;
            }
            case "AUDIT": {

                // Builds one segmented radio button per catalog entry, sized and coloured by
                // weight.
                RadioGroup radioButtons = (RadioGroup) view.findViewById(R.id.radio_group_metering);
                List<CategoryMeteringCatalog> catalog = categoryMetering.getCategoryMeteringCatalog();

                if (catalog != null) {

                    // Sorts by the entries' natural ordering, which sets the left-to-right order
                    // of the buttons.
                    Collections.sort(catalog);
                    Integer minValue = getMinCatalogValue(catalog);
                    Integer maxValue = getMaxCatalogValue(catalog);

                    for(CategoryMeteringCatalog item: catalog) {

                        if(item == null) {
                            continue;
                        }

                        // Zero width with weight 1 gives every segment an equal share of the
                        // group's width.
                        RadioGroup.LayoutParams radioButtonLayoutParams = new RadioGroup.LayoutParams( 0, RadioGroup.LayoutParams.MATCH_PARENT, 1);
                        final Resources resources = fragment.getResources();
                        RadioButton radioButton = new RadioButton(radioButtons.getContext());

                        final Integer problemId = item.getProblemId();
                        final Integer categoryProblemId = item.getCategoryMeteringCatalogId();

                        // The button id is the catalog id, so the checked id passed to the
                        // listener and the findViewById calls below work in catalog ids.
                        if(categoryProblemId != null) {
                            radioButton.setId(categoryProblemId);
                        }
                        radioButton.setText(item.getValue());
                        radioButton.setButtonDrawable(android.R.color.transparent);

                        // Colour by weight: none is gray, the lowest is red, the highest is green
                        // and the rest are yellow. Weights 1, 2, 3 give red, yellow, green. If
                        // every weight is equal, the lowest test wins, so all are red.
                        if(item.getWeight() == null) {
                            radioButton.setBackgroundResource(R.drawable.segmented_select_gray);
                        } else if(minValue != null && item.getWeight().intValue() == minValue.intValue()) {
                            radioButton.setBackgroundResource(R.drawable.segmented_select_red);
                        } else if(maxValue != null && item.getWeight().intValue() == maxValue.intValue()) {
                            radioButton.setBackgroundResource(R.drawable.segmented_select_green);
                        } else {
                            radioButton.setBackgroundResource(R.drawable.segmented_select_yellow);
                        }

                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setTextColor(resources.getColorStateList(R.color.segmented_text_color));
                        radioButton.setLayoutParams(radioButtonLayoutParams);
                        // The tag holds the entry's problem id, which the listener reads as the
                        // follow-up action.
                        radioButton.setTag(problemId);

                        radioButtons.addView(radioButton);
                    }
                }

                final TextView finalAlertLabel3 = alertLabel;

                Integer meteringCatalogId = null;
                if (currentlySelectedItem != null) {
                    meteringCatalogId = currentlySelectedItem.getCategoryMeteringCatalogId();
                }

                // With no saved selection, the first entry marked default that has a catalog id is
                // checked, stored, counted as a value and marked dirty; default entries without an
                // id are skipped.
                if (meteringCatalogId == null) {
                    // A null catalog is walked as an empty list, so no default is applied.
                    for (CategoryMeteringCatalog catalogMetering: catalog != null ? catalog : Collections.<CategoryMeteringCatalog>emptyList()) {
                        if (catalogMetering != null && catalogMetering.isDefault()) {
                            meteringCatalogId = catalogMetering.getCategoryMeteringCatalogId();
                            if(meteringCatalogId == null) {
                                continue;
                            }
                            ((RadioButton) radioButtons.findViewById(meteringCatalogId)).setChecked(true);
                            modelView.setFormOutputValue(meteringCatalogId + "");
                            modelView.hasValue = true;
                            setDirty();
                            break;
                        }
                    }
                } else {
                    // A saved selection is restored and still posts a dirty event, even though
                    // nothing changed.
                    modelView.setFormOutputValue(meteringCatalogId + "");
                    modelView.hasValue = true;
                    setDirty();
                    ((RadioButton) radioButtons.findViewById(meteringCatalogId)).setChecked(true);
                }

                // Hides the keyboard on touch; returning false lets the touch reach the buttons.
                radioButtons.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        OS.INSTANCE.hideKeyboard(fragment.getCurrentActivity());
                        return false;
                    }
                });

                radioButtons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int option) {

                        // option is the checked button's id, which is the catalog id when one was
                        // set.
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(option);

                        // Turning on focusable-in-touch-mode lets requestFocus pull focus onto the
                        // group in touch mode; it is turned off again right after.
                        radioGroup.setFocusableInTouchMode(true);
                        radioGroup.requestFocus();
                        radioGroup.setFocusableInTouchMode(false);

                        fragment.disableSoftInput();
                        fragment.hideKeyboard();

                        // A null or zero problem id means no follow-up; any other id shows the
                        // alert and the failure message.
                        final Integer nextActionId = (Integer) radioButton.getTag();
                        if (nextActionId == null || nextActionId == 0) {
                            view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_default_background));
                            alert.setVisibility(View.GONE);

                        } else {
                            view.setBackgroundColor(sys.getResources().getColor(R.color.jallelio_alert_background));
                            alert.setVisibility(View.VISIBLE);
                            finalAlertLabel3.setText(BaseModelView.Companion.getString(com.jallelio.view.R.string.reading_generate_failure));
                        }

                        Integer meteringCatalogId = null;
                        if (currentlySelectedItem != null) {
                            meteringCatalogId = currentlySelectedItem.getCategoryMeteringCatalogId();
                        }

                        // option is an int, so the saved id is unboxed for the comparison. With
                        // saved id 12, tapping 15 marks dirty and tapping 12 does not.
                        if (meteringCatalogId == null || meteringCatalogId != option) {
                            setDirty();
                        }

                        modelView.hasValue = true;
                        // Any checked option counts as a value and is stored as its id in text
                        // form.
                        modelView.setFormOutputValue(option + "");
                    }
                });
                break;
            }
        }
    }

    /**
     * Collects the weights that are not null, sorts them ascending and returns the smallest, or
     * null when there are none; weights 3, null, 1 give 1.
     */
    public static Integer getMinCatalogValue(List<CategoryMeteringCatalog> catalogs) {

        List<Integer> weights = new ArrayList<>();
        for(CategoryMeteringCatalog item: catalogs) {
            if(item.getWeight() != null) {
                weights.add(item.getWeight());
            }
        }

        Collections.sort(weights);

        if(weights.isEmpty()) {
            return null;
        }

        return weights.get(0);
    }

    /**
     * Same collection as getMinCatalogValue but returns the largest; weights 3, null, 1 give 3.
     */
    public static Integer getMaxCatalogValue(List<CategoryMeteringCatalog> catalogs) {

        List<Integer> weights = new ArrayList<>();
        for(CategoryMeteringCatalog item: catalogs) {
            if(item.getWeight() != null) {
                weights.add(item.getWeight());
            }
        }

        Collections.sort(weights);

        if(weights.isEmpty()) {
            return null;
        }

        return weights.get(weights.size() - 1);
    }

    /**
     * Compares each adapter tag with the registry's catalog id in text form, so a null id matches
     * only a tag of "null". The loop does not stop at a match, so the last matching item is
     * selected.
     */
    public static void selectCatalogOption(MeteringRegistry meteringRegistry, View view) {

        AppCompatSpinner spinner = (AppCompatSpinner) view.findViewById(R.id.spinner);
        SpinnerAdapter adapter = spinner.getAdapter();

        for (int i = 0; i < adapter.getCount(); i++) {
            StringWithTag currentItem = (StringWithTag) adapter.getItem(i);
            final String currentTag = currentItem.getTag();
            if (currentTag != null && currentTag.equals(meteringRegistry.getCategoryMeteringCatalogId() + "")) {
                spinner.setSelection(i, true);
            }
        }
    }

    /**
     * The attach button opens MultiPhotoSelectActivity with request code 1. It passes the current
     * images as "images" inside the "selected_pictures" bundle, the row position as text and a
     * limit of "999".
     */
    public static <F extends BaseFragment> void addPhotosListener(final MeteringRegistryModelView modelView) {

        final View view = modelView.getView();
        if (view == null) {
            return;
        }

        BaseFragment fragment = modelView.getFragment();
        // The position is read once, when the listener is bound.
        final Integer position = modelView.getPosition();
        final MeteringRegistry model = (MeteringRegistry) modelView.getModel();

        Button attachBtn = (Button) view.findViewById(R.id.attach_btn);
        attachBtn.setOnClickListener((View v) -> {
            Intent intentMultiPhoto = new Intent(AppService.app, MultiPhotoSelectActivity.class);
            ArrayList<String> files = new ArrayList<>();

            // Falls back to an empty list when there is no adapter or it has no items.
            if (modelView.getImageAdapter() != null && modelView.getImageAdapter().getAllItems() != null) {
                files = modelView.getImageAdapter().getAllItems();
            }

            Bundle b = new Bundle();
            b.putStringArrayList("images", files);
            intentMultiPhoto.putExtra("selected_pictures", b);
            intentMultiPhoto.putExtra("position", "" + position);
            intentMultiPhoto.putExtra("max_nr_photos", "999");
            ContextsKt.resolveAndStartActivity(fragment.getCurrentActivity(), intentMultiPhoto, 1);
        });

        // The grid shows the model's saved file URLs, and the adapter is kept so the next attach
        // tap sends them as already selected.
        if (model != null) {
            ImageAdapter adapter = new ImageAdapter(fragment.getContext(), model.getFilesUrls(), new ArrayList<String>(), false, 999);
            GridView gridView = (GridView) view.findViewById(R.id.gridPictures);
            gridView.setAdapter(adapter);
            modelView.setImageAdapter(adapter);
        }

    }

    public CategoryMetering getCategoryMetering() {
        return categoryMetering;
    }

    public void setCategoryMetering(CategoryMetering categoryMetering) {
        this.categoryMetering = categoryMetering;
    }

    public F getFragment() {
        return fragment;
    }

    public void setFragment(F fragment) {
        this.fragment = fragment;
    }

    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public void setImageAdapter(ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    /**
     * Swaps in a new grid adapter for the given paths on the current row view, which must not be
     * null.
     */
    public void setImageAdapter(ArrayList<String> filePaths) {
        setImageAdapter(filePaths, getView());
    }

    public HashMap<String, String> getFormOutput() {
        return formOutput;
    }

    public void setFormOutput(HashMap<String, String> formOutput) {
        this.formOutput = formOutput;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public boolean hasValue() {
        return hasValue;
    }

    /**
     * False when there is no model; otherwise decided by the model.
     */
    public boolean hasObservation() {
        MeteringRegistry model = (MeteringRegistry) getModel();
        return model != null && model.hasObservation();
    }

    public boolean hasFiles() {
        MeteringRegistry model = (MeteringRegistry) getModel();
        return model != null && model.hasFiles();
    }

    /**
     * Returns "" when there is no model.
     */
    public String getObservation() {
        MeteringRegistry model = (MeteringRegistry) getModel();
        if (model != null) {
            return model.getObservation();
        }

        return "";
    }

    /**
     * True only when the model's own metering, not this view's categoryMetering field, has the
     * exact type "CUMULATIVE" or "RANGE" and the model has both a last value and a last date.
     */
    public Boolean hasLastValue() {
        MeteringRegistry model = (MeteringRegistry) getModel();
        if (model != null) {

            CategoryMetering catMetering = model.getCategoryMetering();
            if(catMetering == null) {
                return false;
            }

            String metType = catMetering.getType();
            if(metType == null) {
                return false;
            }

            return ((model.getLastMeteringValue() != null) && (model.getLastMeteringDate() != null) &&
                    (metType.equals("CUMULATIVE") || metType.equals("RANGE")));
        }

        return false;
    }

    /**
     * Builds the last_value text, ": ", the value, then the at text, ": " and the date.
     */
    public String getLastValueText() {
        final Jallelio c = AppService.app;
        MeteringRegistry model = (MeteringRegistry) getModel();
        if (model != null) {
            return c.getString(com.jallelio.view.R.string.last_value) + ": " + model.getLastMeteringValue() + " " + c.getString(com.jallelio.view.R.string.at) + ": " + model.getLastMeteringDate();
        }

        return "";
    }

    /**
     * Warning text shown when the input is below the last value.
     */
    public String getLastValueSmallerText() {
        final Jallelio c = AppService.app;
        MeteringRegistry model = (MeteringRegistry) getModel();
        if (model != null) {
            return c.getString(com.jallelio.view.R.string.input_smaller) + ": " + model.getLastMeteringValue();
        }

        return "";
    }

    /**
     * Warning text shown when the input is more than twice the last value.
     */
    public String getLastValueBiggerText() {
        final Jallelio c = AppService.app;
        MeteringRegistry model = (MeteringRegistry) getModel();
        if (model != null) {
            return c.getString(com.jallelio.view.R.string.input_bigger) + ": " + model.getLastMeteringValue();
        }

        return "";
    }

    /**
     * Only the text s is used; the other arguments follow the text-watcher signature. Rows without
     * a usable last value are left alone.
     */
    public void onValueChanged(CharSequence s, int start, int before, int count) {
        try {
            if (!hasLastValue()) {
                return;
            }

            View view = getView();
            if(view == null) {
                return;
            }

            // Falls back to the application context for colour lookups.
            Context context = view.getContext();
            if(context == null) {
                context = AppService.app;
            }

            TextView lastValueView = (TextView) view.findViewById(R.id.last_value);

            final String userInputStr = s.toString();
            int colorWarning = ContextCompat.getColor(context, R.color.jallelio_yellow);
            int colorGray = ContextCompat.getColor(context, R.color.Gray);

            // Set default value
            if(userInputStr.isEmpty()) {
                // Empty input restores the gray last-value text.
                lastValueView.setText(getLastValueText());
                lastValueView.setTextColor(colorGray);
                return;
            }

            // Display the new text
            final Double previousValue = Double.valueOf(((MeteringRegistry) getModel()).getLastMeteringValue());
            // Typed text that does not parse, such as "-", throws here and is caught below, so the
            // hint keeps its previous text.
            final Double userInput = Double.valueOf(userInputStr);
            // With a last value of 100, 90 shows the smaller warning, 250 shows the bigger warning
            // and 150 shows the normal text. Exactly 200 is not above twice the value, so it stays
            // normal.
            if (userInput < previousValue) {
                lastValueView.setText(getLastValueSmallerText());
                lastValueView.setTextColor(colorWarning);
            } else if (userInput > previousValue * 2) {
                lastValueView.setText(getLastValueBiggerText());
                lastValueView.setTextColor(colorWarning);
            } else {
                lastValueView.setText(getLastValueText());
                lastValueView.setTextColor(colorGray);
            }

        } catch (Throwable t) {
            // Any exception, including a last value that does not parse, is logged and leaves the
            // hint as it was.
            Log.INSTANCE.e(TAG, "Unable to change hint.", t);
        }
    }

    /**
     * Returns the metering name, plus " (unit)" for RANGE and CUMULATIVE types. A name "Pressure"
     * with unit "bar" gives "Pressure (bar)". Each lookup has its own try, so a missing metering
     * still yields a string.
     */
    public String getMeteringName() {

        String name = "";
        String measureUnitName = "";

        try {
            name = getCategoryMetering().getName();
        } catch (Throwable t) {
            Log.INSTANCE.w(TAG, "Unable to get metering name.");
        }

        try {
            String type = getCategoryMetering().getType();
            if (type != null && (type.equals("RANGE") || type.equals("CUMULATIVE"))) {
                measureUnitName = " (" + getCategoryMetering().getUnit() + ")";
            }
        } catch (Throwable t) {
            Log.INSTANCE.w(TAG, "Unable to get metering unit.");
        }

        return name + measureUnitName;
    }

    /**
     * Delegates to categoryMetering, which must be set.
     */
    public List<StringWithTag> getCatalogMeteringValues() {
        return getCategoryMetering().getCatalogMeteringValues();
    }

    /**
     * Builds a grid adapter with the same 999 limit used by the attach button, keeps it, then
     * attaches it to the row's gridPictures.
     */
    public void setImageAdapter(ArrayList<String> filePaths, final View view) {

        ImageAdapter imageAdapter = new ImageAdapter(view.getContext(), filePaths, new ArrayList<String>(), false, 999);
        GridView gridView = (GridView) view.findViewById(R.id.gridPictures);
        setImageAdapter(imageAdapter);
        gridView.setAdapter(imageAdapter);
    }

    /**
     * Writes into the current map; null is stored as a null entry, not removed.
     */
    public void setFormOutputValue(String value) {
        formOutput.put("value", value);
    }

    public void setFormOutputObservation(String observation) {
        formOutput.put("observation", observation);
    }

    /**
     * Returns the live map, so callers see and can change later edits.
     */
    public HashMap<String, String> getResult() {
        return formOutput;
    }

    /**
     * Copies formOutput onto the registry, saves it if not yet saved and records the username as
     * dirty. The map is returned unchanged; without a registry or a metering it is returned
     * without saving anything.
     */
    public HashMap<String, String> getResultAndSave(final String username) {

        final HashMap<String, String> result = getResult();
        if (result == null) {
            return null;
        }

        final MeteringRegistry registry = (MeteringRegistry) getModel();
        if (registry == null) {
            return result;
        }

        // This view's metering takes precedence; the registry's own is only the fallback.
        CategoryMetering metering = categoryMetering;
        if (metering == null) {
            metering = registry.getCategoryMetering();
        }

        if (metering == null) {
            return result;
        }

        String type = metering.getType();

        // For text and numeric types the raw value is saved as is.
        if (type != null && (type.equals("RANGE") || type.equals("CUMULATIVE") || type.equals("TEXT"))) {
            registry.setValue(result.get("value"));
        } else {
            String val = result.get("value");
            // A null, empty or "null" value clears the catalog id; "null" is what bind writes when
            // the model had no catalog id.
            if (val == null || val.equals("") | val.equals("null")) {
                registry.setCategoryMeteringCatalogId(null);
            } else {
                registry.setCategoryMeteringCatalogId(ParsingUtils.INSTANCE.stringToInt(val));
            }

            // For catalog types the id text is also kept as the registry's value.
            registry.setValue(val);
        }

        registry.setObservation(result.get("observation"));
        // The registry is saved before the username is added as dirty.
        registry.saveIfNotSaved();
        registry.addDirty(username);

        return result;
    }
}
