/*
 * Builds and submits a form that creates an element from a chosen location and category, plus
 * category-specific characteristics, a maintenance policy, an optional photo, barcode, observation
 * and code. onViewCreated restores the last location and category from PreferenceService and sets
 * getCategories when a category exists. onPostResume then requests that category's form, and
 * onTaskFinished stores the reply in result, sets changedCat and calls onRefresh. refresh builds
 * one input row per characteristic, and each row writes into one of the shared hash maps.
 * addElement serializes those maps into a single request, and a successful reply queues photo
 * uploads and finishes with result 3.
 */
package com.jallelio.ui.fragment.element;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.jallelio.Jallelio;
import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.helper.StringWithTag;
import com.jallelio.job.JobsService;
import com.jallelio.job.file.UploadProfilePictureJob;
import com.jallelio.support.content.ContentUtils;
import com.jallelio.support.view.ViewUtils;
import com.jallelio.ui.activity.barcode.BarcodeCaptureActivity;
import com.jallelio.ui.activity.category.CategoryListActivityV2;
import com.jallelio.ui.activity.location.LocationListActivity;
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity;
import com.jallelio.ui.adapter.ImageAdapter;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.os.OS;
import com.jallelio.view.feature.material.MaterialActivity;
import com.jallelio.view.feature.material.model.MaterialInStockView;
import com.jallelio.view.feature.material.model.MaterialView;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddElementFragment extends BaseFragment<BaseModel> {

	/**
	 * Raw JSON body of the last ADD_ELEMENT_V2 reply; refresh parses its "policy" and
	 * "characteristic" arrays.
	 */
	public String result;
	public Button addButton;
	public TextView tvAdd, lblError;
	
	/**
	 * changedCat lets refresh rebuild the form once per new reply; getCategories tells
	 * onPostResume to fetch the category form.
	 */
	boolean changedCat = false, getCategories = false;
    /**
     * Catalog characteristic id to chosen characteristic_catalog_id tag, or "0" while the
     * placeholder option is selected.
     */
    HashMap<String, String> catalogCharacteristicHashMap = new HashMap<>();
    /**
     * Numeric characteristic id to the typed text, stored as a string and captured only when the
     * field loses focus.
     */
    HashMap<String, String> numericCharacteristicHashMap = new HashMap<>();
    /**
     * Text characteristic id to the typed text, filled by the same focus-loss rule as the numeric
     * map.
     */
    HashMap<String, String> textCharacteristicHashMap = new HashMap<>();
    /**
     * Holds at most one key, "maintenance_policy_id", set by the policy spinner; addElement reads
     * it back as policy_id.
     */
    HashMap<String, String> policyHashMap = new HashMap<>();
    /**
     * Material characteristic id to the picked material id, e.g. "5" to "42"; the delete button
     * removes the entry.
     */
    HashMap<String, String> materialCharacteristicHashMap = new HashMap<>();
    /**
     * Material characteristic id to its quantity text, seeded with "1" when the row is built.
     */
    HashMap<String, String> materialQuantityCharacteristicHashMap = new HashMap<>();

    /**
     * Log tag shared by every Log.INSTANCE call in this class.
     */
    private static final String TAG = "AddElementFragment";
	/**
	 * Set only by the photo picker result; null means no photo has been picked, which both the
	 * picker launch and the upload step allow for.
	 */
	ImageAdapter imageAdapter;
    /**
     * Request code of the material picker; onActivityResult uses it together with RESULT_OK to
     * tell a material pick apart from the other results.
     */
    private static final int REQUEST_CODE_MATERIAL_PICKER = 13;
    Button btn_add_barcode, btn_add_category, btn_add_local;
    /**
     * Empty means no barcode was scanned, and addElement then leaves bar_code out of the request.
     */
    private String barcode = "";

	/**
	 * Only chooses the layout resource; views are looked up later in onViewCreated.
	 */
	public AddElementFragment() {
		super();
		layout = R.layout.add_element_fragment; 
	}

	/**
	 * Wires the location, category, barcode and label buttons, and restores the last used location
	 * and category so the user can skip both pickers.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // Header title for the add-element screen.
        setTitle(getString(com.jallelio.view.R.string.title_add_element_final));
		confirmBack = true;

        btn_add_barcode = findViewById(R.id.btn_add_barcode);
        addButton = findViewById(R.id.ll_add_element);
        lblError = findViewById(R.id.add_element_final_error);
        btn_add_local = findViewById(R.id.btn_add_element_main_local_v2);
        // Opens the location picker with request code 1; its result is recognised by resultCode 1
        // in onActivityResult, not by the request code.
        btn_add_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentLocation = new Intent(app, LocationListActivity.class);
                // The last location is passed as selected_local_id only when it is non-empty, so
                // the picker can highlight it.
                String sLastLocalId = PreferenceService.INSTANCE.getLastLocalId();

                if (!TextUtils.isEmpty(sLastLocalId))
                    intentLocation.putExtra("selected_local_id", sLastLocalId);

                intentLocation.putExtra("selectLocation", "true");
                startActivityForResult(intentLocation, 1);
            }

        });

        // Opens the category picker; onActivityResult handles its reply when resultCode is 7.
        btn_add_category = findViewById(R.id.btn_add_element_main_category_v2);
        btn_add_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentCategory;
                intentCategory = new Intent(app, CategoryListActivityV2.class);
                // The preselection extras are added only when a non-empty last category id is
                // stored, and the parent path goes with it as pre_selected_path.
                if (PreferenceService.INSTANCE.getLastCategoryId() != null)
                    if (!PreferenceService.INSTANCE.getLastCategoryId().equals("")) {
                        intentCategory.putExtra("selected_category_id", PreferenceService.INSTANCE.getLastCategoryId());
                        intentCategory.putExtra("pre_selected_path", PreferenceService.INSTANCE.getLastParentCategoryId());
                    }

                startActivityForResult(intentCategory, 7);
            }

        });

        TextView tvLocalCode = findViewById(R.id.tv_add_element_main_local_code);
        TextView tvLocalId = findViewById(R.id.tv_add_element_main_local_id);
        TextView tvCategoryCode = findViewById(R.id.tv_add_element_main_category_code);
        TextView tvCategoryId = findViewById(R.id.tv_add_element_main_category_id);

        // Restoring the last location fills the hidden id TextView that addElement checks, so an
        // add can go ahead without opening the location picker.
        String sLastLocalName = PreferenceService.INSTANCE.getLastLocalName();
        String sLastLocalId = PreferenceService.INSTANCE.getLastLocalId();

        if (sLastLocalId != null)
            if (!sLastLocalId.equals("")) {
                tvLocalCode.setText(sLastLocalName + " (" + PreferenceService.INSTANCE.getLastLocalCode() + ")");
                tvLocalId.setText(sLastLocalId);
                tvLocalId.setTag("1");
                Button bAddElementMainLocal = findViewById(R.id.btn_add_element_main_local_v2);

                // Button label is two lines: the location name in bold large text over its code in
                // small text.
                bAddElementMainLocal.setText(Html.fromHtml("<b><big>" + sLastLocalName + "</big></b><br /><small>" + PreferenceService.INSTANCE.getLastLocalCode() + "</small>"));
            }

        // Restores the category the same way, from the last category id, name and code.
        if (PreferenceService.INSTANCE.getLastCategoryId() != null)
            if (!PreferenceService.INSTANCE.getLastCategoryId().equals("")) {
                tvCategoryCode.setText(PreferenceService.INSTANCE.getLastCategoryName());
                tvCategoryId.setText(PreferenceService.INSTANCE.getLastCategoryId());
                tvCategoryId.setTag("1");
                Button bAddElementMainCategory = findViewById(R.id.btn_add_element_main_category_v2);
                bAddElementMainCategory.setText(Html.fromHtml("<b><big>" + PreferenceService.INSTANCE.getLastCategoryName() + "</big></b><br /><small>" + PreferenceService.INSTANCE.getLastCategoryCode() + "</small>"));


                // Marks that the form for this restored category still has to be fetched;
                // onPostResume reads this flag.
                getCategories = true;
            }

        EditText etObservation = findViewById(R.id.et_add_element_final_obs);
        EditText etCode = findViewById(R.id.et_add_element_final_code);
        TextView tvObservation =(TextView) findViewById(R.id.observation_title);
        TextView tvCode = findViewById(R.id.code_title);
        // Tapping a field's title focuses its EditText and opens the keyboard, the same pattern
        // the characteristic rows use later.
        tvObservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etObservation != null) {
                    etObservation.requestFocus();
                    OS.INSTANCE.showKeyboard(getCurrentActivity(), etObservation);
                }
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etCode != null) {
                    etCode.requestFocus();
                    OS.INSTANCE.showKeyboard(getCurrentActivity(), etCode);
                }
            }
        });
        
        // The barcode button is shown and wired only when the market-barcodes preference is on;
        // otherwise it keeps its layout visibility and has no listener.
        if(PreferenceService.INSTANCE.getMarketActiveBarcodes()) {
            btn_add_barcode.setVisibility(View.VISIBLE);
            btn_add_barcode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A device without a camera gets an info dialog; a device with one either asks
                    // for CAMERA permission with request code 2 or opens the scanner.
                    if(Jallelio.Companion.getHasCamera()) {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            String[] perms = {Manifest.permission.CAMERA};
                            requestPermissions(perms, 2);
                        } else {
                            Intent camera = new Intent(getCurrentActivity(), BarcodeCaptureActivity.class);
                            // Flash and autofocus choices come from stored preferences and are
                            // passed as extras to BarcodeCaptureActivity.
                            Boolean flashCamera = PreferenceService.INSTANCE.getPrefBoolean("FLASH_ON_BARCODE_CAMERA");
                            Boolean cameraAutoFocus = PreferenceService.INSTANCE.getPrefBoolean("FOCUS_ON_BARCODE_CAMERA");

                            camera.putExtra("USE_FLASH", flashCamera);
                            camera.putExtra("AUTO_FOCUS", cameraAutoFocus);
                            camera.putExtra("return_event", false);

                            // Request code 123 is matched in onActivityResult, which stores the
                            // "Barcode" extra into the barcode field.
                            startActivityForResult(camera, 123);
                        }
                    }
                    else{
                        final Context builderContext = getCurrentContext();
                        AlertDialog.Builder builder = new AlertDialog.Builder(builderContext);
                        builder.setMessage(getString(com.jallelio.view.R.string.permissions_no_camera))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {
                                        ContentUtils.INSTANCE.dismissDialog(dialog);
                                    }
                                });

                        AlertDialog alert = builder.create();
                        ContentUtils.INSTANCE.showDialog(alert);
                    }
                }
            });
        }

        // Gives focus to the container so no EditText starts focused with the keyboard open.
        LinearLayout readInput =(LinearLayout)findViewById(R.id.ll);
        readInput.requestFocus();
	}

	/**
	 * Builds the characteristic form from result, but only while changedCat is true and result is
	 * non-empty. Policies go into a sorted spinner. Characteristics become text, numeric, material
	 * or catalog rows depending on their "type". It then shows the photo and add buttons and
	 * clears changedCat, so later refresh calls keep the existing rows and their map entries.
	 */
	@Override
    public void refresh() {
		if(changedCat) {
			try {
				if(result != null)
					if(!result.equals("")) {
					JSONObject jObj = new JSONObject(result);
							
					LinearLayout llCharacteristicsContainer = findViewById(R.id.characteristics_container);
					// Old rows from a previous category are removed first, so switching category
					// doesn't stack two forms.
					llCharacteristicsContainer.removeAllViewsInLayout();
					
					// A reply without "policy" or "characteristic" throws JSONException, which is
					// logged; changedCat then stays true and the form is left partly built.
					JSONArray jPolicies = jObj.getJSONArray("policy");

					int numberOfPolicies = jPolicies.length();
					ArrayList<StringWithTag> policiesStringWithTag = new ArrayList<>();
					// Each policy becomes a StringWithTag showing its name and tagged with its
					// maintenance_policy_id.
					for (int i = 0; i < numberOfPolicies; i++) {
						JSONObject actual = jPolicies.getJSONObject(i);
						String id = actual.getString("maintenance_policy_id");
						String name = actual.getString("name");

						policiesStringWithTag.add(new StringWithTag(name, id));
					}

					// The policy row reuses the catalog-item layout, and its id TextView holds "0"
					// because it is not a characteristic.
					LayoutInflater inflaterPolicy = LayoutInflater.from(getCurrentActivity());
					View viewTagPolicy = inflaterPolicy.inflate(R.layout.add_element_catalog_item, null);

					TextView tvNamePolicy = viewTagPolicy.findViewById(R.id.tv_add_element_catalog_name);
					TextView tvIdPolicy = viewTagPolicy.findViewById(R.id.tv_add_element_catalog_characteristic_id);
					final android.widget.Spinner spinnerPolicy = viewTagPolicy.findViewById(R.id.sp_add_element_catalog);

					// Tapping the policy label opens the spinner dropdown; a failure is only
					// logged.
					tvNamePolicy.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								spinnerPolicy.requestFocus();
								spinnerPolicy.performClick();
							} catch (Throwable t) {
								Log.INSTANCE.e(TAG,"Unable to perform click.", t);
							}
						}
					});

					// Sorts policies by name, ignoring case, so "alpha" comes before "Beta". There
					// is no placeholder entry, so the first sorted policy starts selected.
					Collections.sort(policiesStringWithTag, (policy, policyToCompare) ->
                            policy.getString().compareToIgnoreCase(policyToCompare.getString()));

					ArrayAdapter<StringWithTag> dataAdapterPolicy = new ArrayAdapter<>(getCurrentContext(), android.R.layout.simple_spinner_dropdown_item, policiesStringWithTag);
					dataAdapterPolicy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					// Writes the tag of the selected policy into policyHashMap; a later selection
					// overwrites the single key.
					spinnerPolicy.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
							StringWithTag selection = (StringWithTag) spinnerPolicy.getItemAtPosition(position);
							String policyId = selection.getTag();
							policyHashMap.put("maintenance_policy_id", policyId);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parentView) {
						}
					});

					spinnerPolicy.setAdapter(dataAdapterPolicy);
					spinnerPolicy.setTag("policy");

					tvNamePolicy.setText(getString(com.jallelio.view.R.string.maintenance_policy));
					tvIdPolicy.setText("0");

					llCharacteristicsContainer.addView(viewTagPolicy);
					// Each characteristic object needs characteristic_id, name and type; catalogs
					// also need "values" and materials need "predefined_path".
					JSONArray jCharacteristics = jObj.getJSONArray("characteristic");

                    int numberOfCharacteristics = jCharacteristics.length();
					for (int i = 0; i < numberOfCharacteristics; i++) {
						JSONObject jth = jCharacteristics.getJSONObject(i);
						String idth = jth.getString("characteristic_id");
						String nameth = jth.getString("name");
						String typeth = jth.getString("type");

						// Maps the server type name to a row kind: varchar 0, real 1, material 2,
						// catalog 3. Any other name keeps -1, and the second switch then adds no
						// row for it.
						int type = -1;
						switch (typeth) {
							case "varchar":
								type = 0;
								break;

							case "real":
								type = 1;
								break;

                            case "material":
                                type = 2;
                                break;

							case "catalog":
								type = 3;
								break;
						}

                        switch (type) {
							case 0:
								// Add text item
                                LayoutInflater inflaterText = LayoutInflater.from(getCurrentActivity());
                                View viewTagText = inflaterText.inflate(R.layout.add_element_text_item, null);

                                TextView tvNameText = viewTagText.findViewById(R.id.tv_add_element_characteristic_name);
                                TextView tvIdText = viewTagText.findViewById(R.id.tv_add_element_characteristic_id);
                                final EditText editTextCharacteristic = viewTagText.findViewById(R.id.et_add_element_characteristic_value);

                                // All text and numeric fields share the tag "characteristicId";
                                // the real id sits in the sibling TextView that the focus listener
                                // reads.
                                editTextCharacteristic.setTag("characteristicId");

                                tvNameText.setText(nameth);
                                tvNameText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (editTextCharacteristic != null) {
                                            editTextCharacteristic.requestFocus();
                                            OS.INSTANCE.showKeyboard(getCurrentActivity(), editTextCharacteristic);
                                        }
                                    }
                                });

                                tvIdText.setText(idth);
                                editTextCharacteristic.setHint(getString(com.jallelio.view.R.string.touch_to_add));

                                // The value is stored only when the field loses focus, keyed by
                                // the id TextView in the same parent. For example, id "12" with
                                // "Blue" typed gives {"12":"Blue"}, which addElement sends as
                                // char_text.
                                editTextCharacteristic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (!hasFocus) {
                                            LinearLayout parent = (LinearLayout) v.getParent();
                                            TextView tvId = parent.findViewById(R.id.tv_add_element_characteristic_id);
                                            EditText etValue = v.findViewById(R.id.et_add_element_characteristic_value);

                                            // Each focus loss overwrites the entry, so the map
                                            // holds the last text seen; clearing a field stores an
                                            // empty string, not a removal.
                                            textCharacteristicHashMap.put(tvId.getText().toString(), etValue.getText().toString());
                                        }
                                    }
                                });

                                llCharacteristicsContainer.addView(viewTagText);

								break;
							case 1:
								// Add numeric item
                                LayoutInflater inflaterReal = LayoutInflater.from(getCurrentActivity());
                                View viewTagReal = inflaterReal.inflate(R.layout.add_element_real_item, null);

                                TextView tvNameReal = viewTagReal.findViewById(R.id.tv_add_element_characteristic_name);
                                TextView tvIdReal = viewTagReal.findViewById(R.id.tv_add_element_characteristic_id);
                                final EditText editTextReal = viewTagReal.findViewById(R.id.et_add_element_characteristic_value);

                                editTextReal.setTag("characteristicId");

                                tvNameReal.setText(nameth);
                                tvNameReal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (editTextReal != null) {
                                            editTextReal.requestFocus();
                                            OS.INSTANCE.showKeyboard(getCurrentActivity(), editTextReal);
                                        }
                                    }
                                });

                                tvIdReal.setText(idth);

                                // Same focus-loss capture as the text row, but into
                                // numericCharacteristicHashMap; the text is not parsed as a number
                                // here.
                                editTextReal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (!hasFocus) {
                                            LinearLayout parent = (LinearLayout) v.getParent();
                                            TextView tvId = parent.findViewById(R.id.tv_add_element_characteristic_id);
                                            EditText etValue = v.findViewById(R.id.et_add_element_characteristic_value);

                                            numericCharacteristicHashMap.put(tvId.getText().toString(), etValue.getText().toString());
                                        }
                                    }
                                });

                                llCharacteristicsContainer.addView(viewTagReal);

								break;

                            // Builds a material row whose views are tagged with the characteristic
                            // id, so onActivityResult can find them with findViewWithTag after the
                            // picker returns.
                            case 2:
                                // Add material input item
                                String characteristicID = jth.getString("characteristic_id");
                                String materialCharacteristicName = jth.getString("name");
                                String predefinedPath = jth.getString("predefined_path");

                                LayoutInflater inflaterMaterial = LayoutInflater.from(getCurrentActivity());
                                View viewTagMaterial = inflaterMaterial.inflate(R.layout.material_input_item, null);

                                EditText etQuantity = viewTagMaterial.findViewById(R.id.et_material_input_quantity);
                                TextView tvMaterialSelectedUnit = viewTagMaterial.findViewById(R.id.tv_material_input_quantity_units);
                                TextView tvMaterialSelectedName = viewTagMaterial.findViewById(R.id.tv_material_input_selected_material_name);
                                TextView tvMaterialCharacteristicName = viewTagMaterial.findViewById(R.id.tv_material_input_characteristic_name);
                                TextView tvMaterialCharacteristicId = viewTagMaterial.findViewById(R.id.tv_material_input_characteristic_id);
                                TextView tvMaterialPreSelectedId = viewTagMaterial.findViewById(R.id.tv_material_input_pre_selected_material_id);
                                ImageView ivMaterialSelect = viewTagMaterial.findViewById(R.id.iv_material_input_select_material);
                                ImageView ivMaterialEdit = viewTagMaterial.findViewById(R.id.iv_material_input_edit);
                                ImageView ivMaterialDeleteSelection = viewTagMaterial.findViewById(R.id.iv_material_input_delete_selection);

                                // No material is picked yet, so only the select icon shows; edit
                                // and delete appear after a pick.
                                ivMaterialDeleteSelection.setVisibility(View.GONE);
                                ivMaterialEdit.setVisibility(View.GONE);

                                tvMaterialCharacteristicName.setText(materialCharacteristicName);
                                // For characteristic id "5" the tags become "name_5",
                                // "selectedMaterial_5", "selectedMaterialUnit_5" and so on. Two
                                // rows with the same id would share tags, and only the first match
                                // is found.
                                tvMaterialCharacteristicName.setTag("name_" + characteristicID);
                                tvMaterialSelectedName.setTag("selectedMaterial_" + characteristicID);
                                tvMaterialSelectedUnit.setTag("selectedMaterialUnit_" + characteristicID);
                                // The quantity defaults to 1 both on screen and in the quantity
                                // map, so it is sent even if the user never edits it.
                                etQuantity.setText("1");
                                materialQuantityCharacteristicHashMap.put(characteristicID, "1");
                                tvMaterialCharacteristicId.setText(characteristicID);
                                tvMaterialCharacteristicId.setTag("characteristic_" + characteristicID);
                                ivMaterialSelect.setTag("selectButton_" + characteristicID);
                                ivMaterialEdit.setTag("editButton_" + characteristicID);
                                ivMaterialDeleteSelection.setTag("cancelSelectedButton_" + characteristicID);
                                tvMaterialPreSelectedId.setText(predefinedPath);

                                // Select and edit both open the same picker, preselecting from
                                // predefined_path through openMaterialPicker.
                                ivMaterialSelect.setOnClickListener(this::openMaterialPicker);
                                ivMaterialEdit.setOnClickListener(this::openMaterialPicker);

                                // Clears the pick: it restores the select icon, hides edit and
                                // delete, removes the id from materialCharacteristicHashMap and
                                // shows the no-material text. The quantity entry stays.
                                ivMaterialDeleteSelection.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The icon sits two levels below the row's RelativeLayout;
                                        // a layout change there breaks this cast.
                                        RelativeLayout parent = (RelativeLayout) v.getParent().getParent();
                                        TextView tvMaterialSelectedName = parent.findViewById(R.id.tv_material_input_selected_material_name);
                                        TextView tvMaterialCharacteristicId = parent.findViewById(R.id.tv_material_input_characteristic_id);
                                        ImageView ivMaterialSelect = parent.findViewById(R.id.iv_material_input_select_material);
                                        ImageView ivMaterialEdit = parent.findViewById(R.id.iv_material_input_edit);
                                        ImageView ivMaterialDeleteSelection = parent.findViewById(R.id.iv_material_input_delete_selection);

                                        ViewUtils.INSTANCE.setViewVisibility(ivMaterialSelect, View.VISIBLE);
                                        ViewUtils.INSTANCE.setViewVisibility(ivMaterialEdit, View.GONE);
                                        ViewUtils.INSTANCE.setViewVisibility(ivMaterialDeleteSelection, View.GONE);
                                        materialCharacteristicHashMap.remove(tvMaterialCharacteristicId.getText().toString());
                                        tvMaterialSelectedName.setText(getString(com.jallelio.view.R.string.material_no_selected_material));
                                    }
                                });

                                // Stores the quantity text on focus loss, keyed by the row's
                                // characteristic id. Here the grandparent is cast to LinearLayout,
                                // unlike the RelativeLayout used by the icon listeners.
                                etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (!hasFocus) {
                                            LinearLayout parent = (LinearLayout) v.getParent().getParent();
                                            TextView tvMaterialCharacteristicId = parent.findViewById(R.id.tv_material_input_characteristic_id);
                                            EditText etQuantity = v.findViewById(R.id.et_material_input_quantity);

                                            materialQuantityCharacteristicHashMap.put(tvMaterialCharacteristicId.getText().toString(), etQuantity.getText().toString());
                                        }
                                    }
                                });

                                llCharacteristicsContainer.addView(viewTagMaterial);

                                break;

							// Builds a catalog spinner of the characteristic's values, with a
							// placeholder entry at index 0.
							case 3:
								// Add catalog item

								final String idCharacteristic = jth.getString("characteristic_id");
								final String catalogName = jth.getString("name");
								JSONArray jCatalogValues = jth.getJSONArray("values");

								// get number of options and add default tag
                                int numberOfOptions = jCatalogValues.length();
								ArrayList<StringWithTag> catalogOptionsStringWithTag = new ArrayList<>();

                                // The placeholder has tag "0", so a catalog left untouched maps to
                                // "0" once the spinner reports its first selection.
                                catalogOptionsStringWithTag.add(new StringWithTag(getString(R.string.select_an_option),"0"));
								for (int j = 0; j < numberOfOptions; j++) {
									JSONObject jto = jCatalogValues.getJSONObject(j);
									String idto = jto.getString("characteristic_catalog_id");
									String valueto = jto.getString("value");

									catalogOptionsStringWithTag.add(new StringWithTag(valueto,idto));
								}

								LayoutInflater inflaterCatalog = LayoutInflater.from(getCurrentActivity());
								View viewTagCatalog = inflaterCatalog.inflate(R.layout.add_element_catalog_item, null);

								TextView tvNameCatalog = viewTagCatalog.findViewById(R.id.tv_add_element_catalog_name);
								TextView tvIdCatalog = viewTagCatalog.findViewById(R.id.tv_add_element_catalog_characteristic_id);
								final android.widget.Spinner spinnerCatalog = viewTagCatalog.findViewById(R.id.sp_add_element_catalog);

								tvNameCatalog.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

                                        try {
                                            disableSoftInput();
                                            spinnerCatalog.requestFocus();
                                            spinnerCatalog.performClick();
                                        } catch (Throwable t) {
                                            Log.INSTANCE.e(TAG, "Unable to perform click", t);
                                        }
									}
								});

                                // Hides the soft keyboard on touch and returns false, so the
                                // spinner still handles the touch and opens.
                                spinnerCatalog.setOnTouchListener(new View.OnTouchListener() {

                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        disableSoftInput();
                                        return false;
                                    }
                                });

							    ArrayAdapter<StringWithTag> dataAdapterCatalog = new ArrayAdapter<StringWithTag>(getCurrentContext(), android.R.layout.simple_spinner_dropdown_item, catalogOptionsStringWithTag);
								dataAdapterCatalog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								// Stores the chosen option's characteristic_catalog_id under this
								// characteristic id. For example, choosing "Red" tagged "31" for
								// characteristic "8" gives {"8":"31"}.
								spinnerCatalog.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
										StringWithTag selection = (StringWithTag) spinnerCatalog.getItemAtPosition(position);
										String idto = selection.getTag();
										catalogCharacteristicHashMap.put(idCharacteristic, idto);

                                        // Drops the keyboard and moves focus to the container,
                                        // which also makes any focused text field save its value.
                                        disableSoftInput();
                                        LinearLayout readInput =(LinearLayout)findViewById(R.id.ll);
                                        readInput.requestFocus();
									}

									@Override
									public void onNothingSelected(AdapterView<?> parentView) {
									}
								});

								spinnerCatalog.setAdapter(dataAdapterCatalog);
								// The spinner is tagged with its characteristic id; the policy
								// spinner above uses the tag "policy".
								spinnerCatalog.setTag(idCharacteristic);

								tvNameCatalog.setText(catalogName);
								tvIdCatalog.setText(idCharacteristic);

								llCharacteristicsContainer.addView(viewTagCatalog);

                                break;
						}
					}//for jCharacteristics
					
					// The button row is shown only after a form is built, so adding is not
					// possible before a category form arrives.
					LinearLayout llButtons = findViewById(R.id.buttons);
					llButtons.setVisibility(View.VISIBLE);
					
					Button btnAddPhoto = findViewById(R.id.btn_add_photo_add_element);
					btnAddPhoto.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the photo picker limited to one photo, passing the current
							// selection; its reply comes back with resultCode 1111.
							Intent iAddPictureActivity = new Intent(app, MultiPhotoSelectActivity.class);

							ArrayList<String> aImages = new ArrayList<>();
							
							// Without a picked photo the picker gets an empty list, never null.
							if(imageAdapter != null && imageAdapter.getAllItems() != null)
								aImages=imageAdapter.getAllItems();
							else
								aImages=new ArrayList<>();
							
							Bundle extras = new Bundle();
							extras.putStringArrayList("images", aImages);
							
							iAddPictureActivity.putExtra("selected_pictures", extras);
							iAddPictureActivity.putExtra("max_nr_photos","1");
							
							startActivityForResult(iAddPictureActivity, 1);
						}
					});
					
					//On Press Event
					addButton.setTag("0");
					// The addButton tag "0" means no NFC code; addElement sends any other tag
					// value as nfc_code.
					tvAdd = findViewById(R.id.tv_add_element);
					tvAdd.setText(getString(com.jallelio.view.R.string.pass_nfc_tag_or_add_without_nfc_tag));
					tvAdd.setGravity(Gravity.CENTER);
					// Before addElement runs, the button takes focus so the field being edited
					// loses it and its listener stores the last value. Any throwable is logged and
					// shown as a generic error.
					addButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								
								arg0.setFocusable(true);
								arg0.setFocusableInTouchMode(true);

								arg0.requestFocus();
								addElement();
							}catch(Throwable t){
								Log.INSTANCE.e(TAG,"Unable to add element", t);
								showErrorFeedback(getCurrentContext(), getString(com.jallelio.view.R.string.error), getString(R.string.task_error_description));
							}
						}
					});

					// Cleared only after a full build, so a repeated refresh does not wipe the
					// rows and their stored values.
					changedCat = false;
				}
			} catch (JSONException e) {
				Log.INSTANCE.e(TAG,"Unable to refresh.", e);
			}
		}
	}

    /**
     * Opens the material picker for the row that owns the clicked icon, passing its characteristic
     * id as an extra.
     */
    private void openMaterialPicker(View viewClicked) {
        // Icon to RelativeLayout is two parent steps, the same path the delete listener uses.
        RelativeLayout parent = (RelativeLayout)viewClicked.getParent().getParent();
        TextView tvPreSelectedMaterialId = parent.findViewById(R.id.tv_material_input_pre_selected_material_id);
        TextView tvMaterialCharacteristicId = parent.findViewById(R.id.tv_material_input_characteristic_id);

        Long preSelectedMaterialId = null;

        // predefined_path becomes the preselected id only if it parses as a Long; any other text,
        // empty text included, leaves it null and nothing is preselected.
        try {
            preSelectedMaterialId = Long.valueOf(tvPreSelectedMaterialId.getText().toString());
        } catch (Throwable t) {
            // No valid pre-selected material id
        }

        // When the picker returns, the result handler looks up the characteristic id in the
        // "EXTRA_LEGACY" bundle.
        Intent intent = MaterialActivity.buildIntent(app, null, preSelectedMaterialId);

        intent.putExtra("characteristic_id", tvMaterialCharacteristicId.getText().toString());

        startActivityForResult(intent, REQUEST_CODE_MATERIAL_PICKER);
    }

	
	/**
	 * Checks that a location and then a category are set; if one is missing it shows a toast and
	 * opens that picker. Otherwise it puts all form data into a Bundle and shows a TaskFragment
	 * for add_element.php with this fragment as target. The reply reaches onTaskFinished through
	 * onActivityResult.
	 */
	private void addElement()throws Throwable {
		TextView tvCategoryId = findViewById(R.id.tv_add_element_main_category_id);
		TextView tvLocalId = findViewById(R.id.tv_add_element_main_local_id);
		
		// The location is checked before the category, so with both missing only the location
		// picker opens.
		if(tvLocalId.getText().toString().equals("")){
			toast(com.jallelio.view.R.string.please_select_local);
            btn_add_local.performClick();
		}else {
            if(tvCategoryId.getText().toString().equals("")){
                toast(com.jallelio.view.R.string.please_select_element_category);
                btn_add_category.performClick();
            }else{

                String idCategory = tvCategoryId.getText().toString();
                String idLocal = tvLocalId.getText().toString();


                // Each map becomes a JSON object string, so for example two text entries become
                // {"12":"Blue","13":"Large"} in char_text.
                JSONObject jsonCatalog = new JSONObject(catalogCharacteristicHashMap);
                JSONObject jsonText = new JSONObject(textCharacteristicHashMap);
                JSONObject jsonNumeric = new JSONObject(numericCharacteristicHashMap);
                JSONObject jsonPolicy = new JSONObject(policyHashMap);
                JSONObject jsonSelectedMaterial = new JSONObject(materialCharacteristicHashMap);
                JSONObject jsonSelectedMaterialQuantity = new JSONObject(materialQuantityCharacteristicHashMap);


                // get policy_id
                String policyId = "";
                // With no policy selected, getString throws, and policy_id is sent as an empty
                // string.
                try {
                    policyId = jsonPolicy.getString("maintenance_policy_id");
                } catch(JSONException je) {
                    Log.INSTANCE.e(TAG,"Unable to get maintenance policy id.",je);
                }

                // Target request code 0 matches the onActivityResult branch that calls
                // onTaskFinished on RESULT_OK.
                TaskFragment taskFrag = new TaskFragment();
                taskFrag.setTargetFragment(_this, 0);
                Bundle bundle = new Bundle();
                EditText etObservation = findViewById(R.id.et_add_element_final_obs);
                EditText etCode = findViewById(R.id.et_add_element_final_code);
                bundle.putString("URI", NetworkService.INSTANCE.getApiAndroid()+"add_element.php?");
                bundle.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                bundle.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                bundle.putString("entity_id", PreferenceService.INSTANCE.getEntityId());
                // The NFC code is included only when the addButton tag differs from the default
                // "0".
                if(!addButton.getTag().toString().equals("0"))
                    bundle.putString("nfc_code", addButton.getTag().toString());

                // The barcode, observation and code are optional and are added only when
                // non-empty.
                if(!barcode.equals(""))
                    bundle.putString("bar_code", barcode);

                bundle.putString("char_catalog", jsonCatalog.toString());
                bundle.putString("char_text", jsonText.toString());
                bundle.putString("char_numeric", jsonNumeric.toString());
                bundle.putString("selected_material", jsonSelectedMaterial.toString());
                bundle.putString("selected_material_quantity", jsonSelectedMaterialQuantity.toString());
                bundle.putString("category_id", idCategory);
                bundle.putString("local_id", idLocal);

                if(!TextUtils.isEmpty(etObservation.getText().toString())) {
                    bundle.putString("observation", etObservation.getText().toString());
                }

                if(!TextUtils.isEmpty(etCode.getText().toString())) {
                    bundle.putString("code", etCode.getText().toString());
                }

                bundle.putString("policy_id", policyId);

                bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                bundle.putString("TASK_ACTION", "ADD_ELEMENT_FINAL");
                bundle.putInt("EXTRA_HTTP_VERB", 2);
                taskFrag.setArguments(bundle);
                taskFrag.setTask(new HttpRequest());
                taskFrag.show(mFM, "AddElementFinal");
            }
        }
    }

    /**
     * Requests the form of the stored category while getCategories is set. The reply carries
     * TASK_ACTION "ADD_ELEMENT_V2", which onTaskFinished uses to clear the flag and build the
     * form.
     */
    @Override
    public void onPostResume() {
		super.onPostResume();

        // The flag is cleared only when a 200 reply arrives, so an error or 401 reply makes the
        // next call request the form again.
        if(getCategories) {
            TaskFragment taskFrag = new TaskFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URI", NetworkService.INSTANCE.getApiAndroid()+"get_category_add_element.php");
            bundle.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
            bundle.putString("session_id", PreferenceService.INSTANCE.getSessionId());
            bundle.putString("category_id", PreferenceService.INSTANCE.getLastCategoryId());
            bundle.putString("local_id", PreferenceService.INSTANCE.getLastLocalId());
            bundle.putString("action", "v2");
            bundle.putString("TASK_ACTION", "ADD_ELEMENT_V2");
            bundle.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
            bundle.putInt("EXTRA_HTTP_VERB", 2);
            taskFrag.setArguments(bundle);
            taskFrag.setTask(new HttpRequest());
            taskFrag.setTargetFragment(this, 0);
            taskFrag.show(mFM, TASK_FRAGMENT_TAG);
        }
	}

    /**
     * Sorts all results by request and result code: material pick, category (resultCode 7),
     * location (resultCode 1), task reply (requestCode 0 with RESULT_OK), photos (resultCode 1111)
     * and barcode (requestCode 123). The checks run in that order, so an earlier match takes the
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result without an Intent is ignored, including a cancelled picker.
        if(intent == null) {
            return;
        }

        // A material result with a resultCode other than RESULT_OK falls through to the resultCode
        // checks below.
        if (requestCode == REQUEST_CODE_MATERIAL_PICKER && resultCode == Activity.RESULT_OK) {
            // Material was selected

            try {
                // Returns early if the picker sent no "extra_material".
                MaterialInStockView materialInStock = intent.getParcelableExtra("extra_material");

                if (materialInStock == null) {
                    return;
                }

                MaterialView material = materialInStock.getMaterial();

                // Tagged views are searched from the root view with id god, since the material
                // rows live in the dynamic container.
                View view = findViewById(R.id.god);

                Bundle legacyExtras = intent.getBundleExtra("EXTRA_LEGACY");

                String characteristicId = null;

                if (legacyExtras != null) {
                    characteristicId = legacyExtras.getString("characteristic_id");
                }

                // If the legacy bundle is missing, the id stays null, the tags end in "null" and
                // no row matches. The setters are still called with those lookups, and the map
                // gets a null key.
                TextView tvSelectedUnit = view.findViewWithTag("selectedMaterialUnit_" + characteristicId);
                TextView tvMaterialSelectedName = view.findViewWithTag("selectedMaterial_" + characteristicId);
                ImageView ivSelect = view.findViewWithTag("selectButton_" + characteristicId);
                ImageView ivEdit = view.findViewWithTag("editButton_" + characteristicId);
                ImageView ivCancelSelect = view.findViewWithTag("cancelSelectedButton_" + characteristicId);

                ViewUtils.INSTANCE.setTextViewText(tvMaterialSelectedName, material.getName());
                ViewUtils.INSTANCE.setTextViewText(tvSelectedUnit, material.getUnit());
                ViewUtils.INSTANCE.setViewVisibility(ivSelect, View.GONE);
                ViewUtils.INSTANCE.setViewVisibility(ivEdit, View.VISIBLE);
                ViewUtils.INSTANCE.setViewVisibility(ivCancelSelect, View.VISIBLE);

                // The material id is stored as a string, e.g. 42 becomes "42", under the row's
                // characteristic id.
                materialCharacteristicHashMap.put(characteristicId, String.valueOf(material.getId()));
            } catch (Throwable t) {
                Log.INSTANCE.e(TAG, "Unable to set material characteristics.", t);
            }
        } else {
            TextView tvCategoryCode = findViewById(R.id.tv_add_element_main_category_code);
            TextView tvCategoryId = findViewById(R.id.tv_add_element_main_category_id);
            TextView tvLocalCode = findViewById(R.id.tv_add_element_main_local_code);
            TextView tvLocalId = findViewById(R.id.tv_add_element_main_local_id);

            // A new category makes every stored characteristic value stale, so all six maps are
            // cleared before the new form is fetched.
            if (resultCode == 7)//category selected
            {
                catalogCharacteristicHashMap.clear();
                numericCharacteristicHashMap.clear();
                textCharacteristicHashMap.clear();
                policyHashMap.clear();
                materialCharacteristicHashMap.clear();
                materialQuantityCharacteristicHashMap.clear();

                String categoryCode = intent.getStringExtra("category_code");
                String categoryId = intent.getStringExtra("category_id");
                String parentCategoryId = intent.getStringExtra("parent_id");
                String categoryName = intent.getStringExtra("category_name");


                ViewUtils.INSTANCE.setTextViewText(tvCategoryCode, categoryCode);
                ViewUtils.INSTANCE.setTextViewText(tvCategoryId, categoryId);

                if (tvCategoryId != null) {
                    tvCategoryId.setTag("1");
                }

                // Saved as the last category, so the next visit to this screen restores it in
                // onViewCreated.
                PreferenceService.INSTANCE.setLastCategoryId(categoryId);
                PreferenceService.INSTANCE.setLastParentCategoryId(parentCategoryId);
                PreferenceService.INSTANCE.setLastCategoryName(categoryName);
                PreferenceService.INSTANCE.setLastCategoryCode(categoryCode);


                Button bAddElementMainCategory = findViewById(R.id.btn_add_element_main_category_v2);
                if (bAddElementMainCategory != null) {
                    bAddElementMainCategory.setText(Html.fromHtml("<b><big>" + categoryName + "</big></b><br /><small>" + categoryCode + "</small>"));
                }

                toast(getString(com.jallelio.view.R.string.selected_category) + ": " + categoryCode);

                // Triggers a fetch of the new category's form on the next onPostResume call.
                getCategories = true;

            } else if (resultCode == 1) //local selected
            {
                // Saves the picked location in the labels, the hidden id field and the
                // preferences, just as the category branch does.
                String localFullName = intent.getStringExtra("local_full_name");
                String localCode = intent.getStringExtra("local_code");
                String localId = intent.getStringExtra("local_id");


                ViewUtils.INSTANCE.setTextViewText(tvLocalCode, localCode);
                ViewUtils.INSTANCE.setTextViewText(tvLocalId, localId);

                if (tvLocalId != null) {
                    tvLocalId.setTag("1");
                }

                PreferenceService.INSTANCE.setLastLocalId(localId);
                PreferenceService.INSTANCE.setLastLocalName(localFullName);
                PreferenceService.INSTANCE.setLastLocalCode(localCode);

                Button bAddElementMainLocal = findViewById(R.id.btn_add_element_main_local_v2);
                if (bAddElementMainLocal != null) {
                    bAddElementMainLocal.setText(Html.fromHtml("<b><big>" + localFullName + "</big></b><br /><small>" + localCode + "</small>"));
                }

                toast(getString(com.jallelio.view.R.string.selected_location) + ": " + localCode);
            } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                try {
                    onTaskFinished(intent);
                } catch (Throwable t) {
                    Log.INSTANCE.e(TAG, "Unable parse response", t);
                }
            } else if (resultCode == 1111) {
                Bundle extras = intent.getBundleExtra("selected_pictures");
                ArrayList<String> images = extras.getStringArrayList("images");
                imageAdapter = new ImageAdapter(getContext(), images, new ArrayList<String>(), false, 1);

                GridView gv1 = findViewById(R.id.gv_images);
                if (gv1 != null) {
                    gv1.setAdapter(imageAdapter);
                }
                toast(com.jallelio.view.R.string.successfully_selected_photo);
            } else if (requestCode == 123) {
                ViewUtils.INSTANCE.setViewVisibility(addButton, View.VISIBLE);

                barcode = intent.getStringExtra("Barcode");
            }
        }

	}

	
	/**
	 * Handles both HTTP replies. A 401 is only logged, and any other non-200 code shows a
	 * connection error under the form. For a 200 reply, ADD_ELEMENT_V2 loads the category form;
	 * any other action is read as the add reply, where "KO" shows the server's error_text and
	 * success queues photo uploads and closes the screen.
	 */
	public void onTaskFinished(Intent intent)throws Throwable {
		Bundle extras = intent.getExtras();
		if (extras == null) 
			return;

		String action = extras.getString("TASK_ACTION");
		String arrResult = extras.getString("HTTP_RESULT");
		// getInt returns 0 when HTTP_CODE is missing, so such a reply takes the connection-error
		// path.
		Integer httpCode = extras.getInt("HTTP_CODE");
		
		if (httpCode == 401){
			//Session ID not valid
			Log.INSTANCE.v(TAG, "401");
		}else{
			if (httpCode != 200) {
				toast(com.jallelio.view.R.string.error_connection);
				
				String errorText = getString(com.jallelio.view.R.string.error_connection_click_again);
				String myMessage = " * " + errorText;

				lblError.setText(myMessage);
				lblError.setVisibility(View.VISIBLE);
			} else {
				// A null or different action is treated as the add-element reply.
				if(action != null && action.equals("ADD_ELEMENT_V2")) {
					result = arrResult;

					getCategories = false;
					changedCat = true;

					// Hands the stored result to the refresh cycle; refresh itself rebuilds the
					// form only because changedCat is now true.
					onRefresh();
				} else {
					try {
						JSONObject jObj = new JSONObject(arrResult);

						String code = jObj.getString("code");
						// Any code other than "KO" counts as success, and element_id must then be
						// present, or the exception path shows the save-failed toast.
						if (code.equals("KO")) {
							// Error saving
							String errorMessage = jObj.getString("error_text");
							toast(com.jallelio.view.R.string.error_saving_try_again);
							
							lblError.setText(errorMessage);
							lblError.setVisibility(View.VISIBLE);

						} else {
							Integer elementId = jObj.getInt("element_id");

                            ArrayList<String> aImages = new ArrayList<>();
                            if (imageAdapter != null && imageAdapter.getAllItems()!=null) {
                                aImages = imageAdapter.getAllItems();
                            }
                            // One UploadProfilePictureJob is queued per non-null picked path,
                            // linked to the new element id.
                            for (String photoPath : aImages) {
                                if(photoPath != null) {
                                    JobsService.INSTANCE.addJob(new UploadProfilePictureJob(this, elementId, photoPath));
                                }
                            }

							// Result 3 is returned to the calling screen when the element has been
							// created.
							setResult(3);
                        	finish();
						}
					} catch (Exception e) {
						Log.INSTANCE.e(TAG,"Unable to save data", e);
						toast(com.jallelio.view.R.string.error_saving_try_again);
					}
				}
			}
		}
	}

}
