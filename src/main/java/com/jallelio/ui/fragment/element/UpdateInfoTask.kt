/*
 * Builds the edit form for one Element and records its stored characteristic values in the
 * fragment's shared state. run() first checks that the fragment is still available. It then clears
 * formOutput and sets the title from owner.source and the element type. Next it fills the
 * location, category, observation and code fields and wires the confirm button. Last, for each
 * category it inflates an expandable section with one row per characteristic; the row layout
 * depends on the characteristic type: catalog, material, varchar or real. Stored values come from
 * one ElementCharacteristic query per characteristic. Material, varchar and real rows that have a
 * usable stored value are put into owner.charsOutput, keyed by characteristic id. Since run()
 * changes views, Android requires it to run on the main thread.
 */
package com.jallelio.ui.fragment.element

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.view.LayoutInflater
import android.view.View

import com.jallelio.database.model.Element
import com.jallelio.database.model.helper.StringWithTag
import com.jallelio.database.model.joins.ElementCharacteristic
import com.jallelio.database.model.joins.ElementCharacteristic_Table
import com.jallelio.ui.customview.ExpandableLayout
import com.jallelio.v3.extensions.upperCase
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Executor
import com.jallelio.view.R
import com.raizlabs.android.dbflow.sql.language.Select
import jallelio.activity.R as AppR

/**
 * Updates the UI screen with the current [myElement] info, in a *kind of*
 * linear way. It still uses asynchronous tasks in order not to block the UI
 * thread.
 */
class UpdateInfoTask(val fragment: EditElementFragment, val myElement: Element?) : Runnable {
    /**
     * Same object as the fragment argument; every view lookup, string lookup and shared form field
     * in run() goes through this reference.
     */
    private val owner: EditElementFragment = fragment

    /**
     * Rebuilds the form in one pass. Each labelled section has its own try block, so a failure
     * there only logs and the following sections still run. owner.charsOutput is never cleared
     * here; entries are only added or replaced, keyed by characteristic id.
     */
    override fun run() {
        // A fragment that is not available gets no changes at all, not even the formOutput reset
        // below.
        if (!owner.isAvailable) {
            return
        }

        // A fresh map is made on every run, so values collected by an earlier pass are dropped.
        // This happens before the element check, so a null element still clears formOutput.
        owner.formOutput = HashMap()

        // Both a non-null element and a non-empty source are needed; otherwise only the warning at
        // the end is logged and the views are left as they were.
        if (myElement != null && !owner.source.isNullOrEmpty()) {
            // =========================================================================
            //  Set Title
            // -------------------------------------------------------------------------
            if (owner.source == "AddNFC") {
                // The title depends on source and type, both compared exactly and
                // case-sensitively. LOCAL elements are labelled by localFullCode and EQUIPMENT
                // elements by code. Example: source "AddNFC", type "LOCAL", localFullCode "B-2"
                // gives the title_add_nfc_final text followed by " #B-2". Any other type leaves
                // the title unchanged.
                if (myElement.type == "LOCAL") {
                    val elementLabel = myElement.localFullCode
                    if (!elementLabel.isNullOrEmpty()) {
                        owner.setTitle("${owner.getString(R.string.title_add_nfc_final)} #${myElement.localFullCode}")
                    } else {
                        owner.setTitle(owner.getString(R.string.title_add_nfc_final))
                    }
                } else if (myElement.type == "EQUIPMENT") {
                    val elementLabel = myElement.code
                    if (!elementLabel.isNullOrEmpty()) {
                        owner.setTitle("${owner.getString(R.string.title_add_nfc_final)} #${myElement.code}")
                    } else {
                        owner.setTitle(owner.getString(R.string.title_add_nfc_final))
                    }
                }
            } else if (owner.source == "EditElement") {
                // Unlike AddNFC, which uses one string for both types, EditElement picks
                // edit_local for LOCAL and title_element_config_main for EQUIPMENT. A source other
                // than these two values sets no title.
                if (myElement.type == "LOCAL") {
                    val elementLabel = myElement.localFullCode
                    if (!elementLabel.isNullOrEmpty()) {
                        owner.setTitle("${owner.getString(R.string.edit_local)} #${myElement.localFullCode}")
                    } else {
                        owner.setTitle(owner.getString(R.string.edit_local))
                    }
                } else if (myElement.type == "EQUIPMENT") {
                    val elementLabel = myElement.code
                    if (!elementLabel.isNullOrEmpty()) {
                        owner.setTitle("${owner.getString(R.string.title_element_config_main)} #${myElement.code}")
                    } else {
                        owner.setTitle(owner.getString(R.string.title_element_config_main))
                    }
                }
            }

            // =========================================================================
            //  Error
            // -------------------------------------------------------------------------
            owner.lblError = owner.findViewById(AppR.id.add_nfc_error) as TextView?

            // =========================================================================
            //  Identification
            // -------------------------------------------------------------------------
            // Set local name and element category or equipment name
            try {
                // The `as TextView?` casts accept a missing view (null) but throw if the id names
                // a view of another type; the catch below turns that into a log entry.
                val lblAddNfcLocal = owner.findViewById(AppR.id.add_nfc_local) as TextView?
                val lblAddNfcCategory = owner.findViewById(AppR.id.add_nfc_category) as TextView?

                owner.localLabel = myElement.localFullName
                // The label is kept on owner as well as shown, so the fragment can read it later
                // without going back to the element.
                lblAddNfcLocal?.text = owner.localLabel

                // For EQUIPMENT the category name is shown and the heading text is changed to
                // equipment_category. For any other type the element name is shown and the heading
                // keeps its layout text.
                owner.categoryLabel = if (myElement.type == "EQUIPMENT") {
                    // Localize label.
                    val tvTypeOrCategory = owner.findViewById(AppR.id.typology_or_category) as TextView?
                    tvTypeOrCategory?.setText(R.string.equipment_category)

                    myElement.categoryName
                } else {
                    myElement.name
                }

                lblAddNfcCategory?.text = owner.categoryLabel
            } catch (e: Throwable) {
                // Only this block is skipped on failure; observation, code and the rest of the
                // form are still built.
                Log.e("EditElementFragment", "Unable to set labels.", e)
            }

            // Set observations
            try {
                // The raw observation is kept on owner before any view work, so it is set even if
                // the lookup below fails.
                owner.equipmentObservation = myElement.observation

                val etAddNfcObs = owner.findViewById(AppR.id.et_add_nfc_obs) as EditText?

                if (owner.equipmentObservation == null || owner.equipmentObservation == "null") {
                    // Both null and the literal string "null" count as no observation: the field
                    // shows a hint and keeps its current text.
                    etAddNfcObs?.setHint(R.string.touch_to_add_observations)
                } else {
                    etAddNfcObs?.setText(owner.equipmentObservation)
                }
                // Clicks on the title go to ObservationClickListener, which gets the fragment and
                // the same observation EditText.
                val tvObservationsTitle = owner.findViewById(AppR.id.observations_title) as TextView?
                tvObservationsTitle?.setOnClickListener(ObservationClickListener(owner, etAddNfcObs))
            } catch (e: Throwable) {
                Log.e("EditElementFragment", "Unable to set observation.", e)
            }

            // Set code
            try {
                // The code is copied to owner.elementCode first; the checks below read it from
                // there.
                owner.elementCode = myElement.code

                val etAddNfcCode = owner.findViewById(AppR.id.et_add_nfc_code) as EditText?

                if (owner.elementCode == null || owner.elementCode == "null" || owner.elementCode == "-" || owner.elementCode == "") {
                    // Four values count as no code: null, "null", "-" and the empty string. For
                    // example, a code of "-" shows the touch_to_add hint instead of the text.
                    etAddNfcCode?.setHint(R.string.touch_to_add)
                } else {
                    etAddNfcCode?.setText(owner.elementCode)
                }
                // This listener receives the task itself rather than the fragment, unlike the
                // observation listener above.
                val tvCodeTitle = owner.findViewById(AppR.id.code_title) as TextView?
                tvCodeTitle?.setOnClickListener(CodeKeyboardClickListener(this, etAddNfcCode))
            } catch (e: Throwable) {
                Log.e("EditElementFragment", "Unable to set code.", e)
            }

            // Confirm button
            owner.btnConfirm = owner.findViewById(AppR.id.button_add_nfc_confirm) as Button?
            owner.btnConfirm?.setOnClickListener(NfcConfirmClickListener(this))

            // =========================================================================
            //  Characteristics
            // -------------------------------------------------------------------------
            val characteristicsContainer = owner.findViewById(AppR.id.characteristics_container) as LinearLayout?
            characteristicsContainer?.removeAllViewsInLayout()

            // Hide NFC layout on edit element
            val nfcTagLayout = owner.findViewById(AppR.id.nfc_tag_layout) as LinearLayout?
            if (owner.source != null && owner.source!! == "EditElement" && nfcTagLayout != null) {
                // The NFC tag layout is hidden only when editing. For AddNFC it keeps whatever
                // visibility it already had.
                nfcTagLayout.visibility = View.GONE
            }

            // go through all categories for current element
            myElement.categories?.let {
                // The characteristics container was emptied above, so every run rebuilds the
                // sections from scratch instead of adding to old ones. A null categories list adds
                // nothing, and null entries are skipped.
                for (category in it) {
                    if (category != null) {
                        // A new inflater is made for each category; every layout below is inflated
                        // with no parent and attached later with addView.
                        val inflater = LayoutInflater.from(owner.currentActivity)
                        // The `as ExpandableLayout?` cast is outside any try block, so a wrong
                        // root type would end run() at this point.
                        val expandableLayout = inflater.inflate(AppR.layout.expandable_element_category, null) as ExpandableLayout?
                        val elementCharacteristicContainer = expandableLayout?.findViewById<LinearLayout>(AppR.id.element_characteristic_container)

                        // Inflate and add category header to expandable
                        val expandableHeaderLayout = inflater.inflate(AppR.layout.item_title, null) as LinearLayout?
                        val categoryName = expandableHeaderLayout?.findViewById<TextView>(AppR.id.tv_item_title)
                        // The heading shows the category name through upperCase(); a null name
                        // leaves the heading text null.
                        categoryName?.text = category.name?.upperCase()
                        // The heading is the first child of the characteristic container, so
                        // characteristic rows added later appear below it.
                        elementCharacteristicContainer?.addView(expandableHeaderLayout)

                        // With null characteristics the section gets neither an expand listener
                        // nor a place in the form, so the category does not appear.
                        val characteristics = category.characteristics
                        if (characteristics != null) {
                            // The expand listener receives the task, so it can reach the fragment
                            // through it.
                            expandableLayout?.setOnExpandListener(ExpandStateListener(this));

                            if (characteristics.isNotEmpty()) {
                                // An empty characteristic list still gets the listener but is
                                // never added, so empty categories stay hidden.
                                characteristicsContainer?.addView(expandableLayout)
                            }

                            // Each characteristic runs its own query for an ElementCharacteristic
                            // row. The row must match the characteristic id, the element id, the
                            // owner operator and the owner entity. querySingle returns that row or
                            // null, and null means no value is stored yet.
                            for (characteristic in characteristics) {
                                // Is there a value inserted for this characteristic?
                                val inputBd = Select()
                                        .from(ElementCharacteristic::class.java)
                                        .where(ElementCharacteristic_Table.characteristic_id.eq(characteristic.characteristicId))
                                        .and(ElementCharacteristic_Table.element_id.eq(myElement.elementId))
                                        .and(ElementCharacteristic_Table.owner_operator_id.withTable().`is`(myElement.ownerOperatorId))
                                        .and(ElementCharacteristic_Table.owner_entity_id.withTable().`is`(myElement.ownerEntityId))
                                        .querySingle() as ElementCharacteristic?

                                val chrId = characteristic.characteristicId.toString()
                                // chrName labels the row in every branch.
                                val chrName = characteristic.name
                                // chrVal is null both when no row is stored and when the stored
                                // row has a null value. The varchar and real branches treat both
                                // cases the same way.
                                val chrVal = inputBd?.value

                                // Types are compared ignoring case, so "Catalog" and "CATALOG"
                                // both take the catalog branch. Any other type adds no row, but
                                // the section itself is still shown.
                                when {
                                    // Catalog rows become a spinner of the catalog values, with a
                                    // placeholder first. This branch writes nothing to
                                    // charsOutput.
                                    characteristic.type.equals("catalog", true) -> {
                                        // Catalog
                                        // The rows to populate spinners
                                        val catalogValues = ArrayList<StringWithTag>()
                                        // The placeholder uses tag "0" and always sits at position
                                        // 0, ahead of the real catalog values.
                                        val svt = StringWithTag(owner.getString(AppR.string.select_an_option), "0")
                                        catalogValues.add(svt)

                                        // Null catalog entries and entries with a null value are
                                        // skipped; return@forEach only moves on to the next entry.
                                        // Example: entries (id 5, "A"), (id 6, null), (id 7, "B")
                                        // give the list placeholder/"0", A/"5", B/"7".
                                        characteristic.characteristicCatalog?.forEach { catalog ->
                                            if (catalog != null) {
                                                val catalogValue = catalog.value
                                                if (catalogValue != null) {
                                                    val catalogId = catalog.characteristicCatalogId.toString()
                                                    val catalogItem = StringWithTag(catalogValue, catalogId)
                                                    catalogValues.add(catalogItem)
                                                } else {
                                                    return@forEach
                                                }
                                            }
                                        }

                                        // Both stay null when no row is stored, and in that case
                                        // the spinner selection below is skipped.
                                        var storedCatalogId: String? = null
                                        var storedCatalogItem: StringWithTag? = null

                                        if (inputBd != null) {
                                            // A null catalog id becomes the string "null" here,
                                            // because the safe call yields null and null + ""
                                            // gives "null". This is also why storedCatalogId is never
                                            // null once a stored row exists.
                                            storedCatalogId = inputBd.characteristicCatalogId?.toString() + ""
                                            // The loop does not break, so if several entries share
                                            // the stored tag, the last one is kept in
                                            // storedCatalogItem.
                                            for (item in catalogValues) {
                                                // Each comparison has its own try block, so a
                                                // failure on one item only logs a warning and the
                                                // search goes on.
                                                try {
                                                    if (item.tag == storedCatalogId) {
                                                        storedCatalogItem = item
                                                    }
                                                } catch (e: Throwable) {
                                                    Log.w("EditElementFragment", "Unable to get tag value")
                                                }
                                            }
                                        }

                                        // One catalog row per characteristic. Its name label, id
                                        // label and spinner are looked up from this inflated view.
                                        val catalogComboParent = inflater.inflate(AppR.layout.add_element_catalog_item, null)
                                        val catalogComboName = catalogComboParent.findViewById<TextView>(AppR.id.tv_add_element_catalog_name)
                                        val catalogComboCharacteristicId = catalogComboParent.findViewById<TextView>(AppR.id.tv_add_element_catalog_characteristic_id)
                                        val catalogCombo = catalogComboParent.findViewById<Spinner>(AppR.id.sp_add_element_catalog)
                                        // ArrayAdapter shows each StringWithTag through its
                                        // toString(), in the order of catalogValues, placeholder
                                        // first.
                                        val spinnerAdapter = ArrayAdapter(owner.currentContext, android.R.layout.simple_spinner_dropdown_item, catalogValues)
                                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                                        // Tapping the characteristic name passes the tap to
                                        // SpinnerClickListener, which receives the spinner.
                                        catalogComboName?.setOnClickListener(SpinnerClickListener(this, catalogCombo))
                                        catalogCombo?.setOnTouchListener(DisableSoftInputTouchListener(this))
                                        // The selection listener gets chrId, the same value that
                                        // is later stored as the spinner's tag and shown in the id
                                        // label.
                                        catalogCombo?.onItemSelectedListener = CharacteristicItemSelectedListener(this, catalogCombo, chrId)
                                        catalogCombo?.adapter = spinnerAdapter

                                        if (storedCatalogId != null && catalogCombo != null) {
                                            // getPosition looks up the item found by tag. Example:
                                            // a stored catalog id 7 gives storedCatalogId "7",
                                            // which matches B at position 2, so the spinner opens
                                            // on B.
                                            catalogCombo.setSelection(spinnerAdapter.getPosition(storedCatalogItem))
                                        }

                                        // add catalogCombo item reference
                                        catalogCombo?.tag = chrId

                                        // The visible name and the id label are filled after the
                                        // adapter and listeners are in place.
                                        catalogComboName?.text = chrName
                                        catalogComboCharacteristicId?.text = chrId

                                        // The row is added under this category's header, inside
                                        // the expandable section.
                                        elementCharacteristicContainer?.addView(catalogComboParent)
                                    }

                                    // Material rows show a chosen material with a quantity, and
                                    // they can put an entry into charsOutput.
                                    characteristic.type.equals("material", true) -> {
                                        // Material
                                        val elementMaterialItem = inflater.inflate(AppR.layout.material_input_item, null)
                                        // Every lookup may return null, and each use below goes
                                        // through a safe call.
                                        val etMaterialQuantity = elementMaterialItem.findViewById<EditText>(AppR.id.et_material_input_quantity)
                                        val tvSelectedMaterialName = elementMaterialItem.findViewById<TextView>(AppR.id.tv_material_input_selected_material_name)
                                        val tvMaterialQuantityUnits = elementMaterialItem.findViewById<TextView>(AppR.id.tv_material_input_quantity_units)
                                        val tvMaterialName = elementMaterialItem.findViewById<TextView>(AppR.id.tv_material_input_characteristic_name)
                                        val tvCharId = elementMaterialItem.findViewById<TextView>(AppR.id.tv_material_input_characteristic_id)
                                        val tvPreSelectedMaterialId = elementMaterialItem.findViewById<TextView>(AppR.id.tv_material_input_pre_selected_material_id)
                                        val ibSelectMaterial = elementMaterialItem.findViewById<ImageView>(AppR.id.iv_material_input_select_material)
                                        val tvSelectedMaterialId = elementMaterialItem.findViewById<TextView>(AppR.id.tv_material_input_selected_material_id)
                                        val ibMaterialEdit = elementMaterialItem.findViewById<ImageView>(AppR.id.iv_material_input_edit)
                                        val ibDeleteSelectionMaterial = elementMaterialItem.findViewById<ImageView>(AppR.id.iv_material_input_delete_selection)

                                        // this is the materialId already selected
                                        val preSelectedMaterialId = characteristic.materialId?.toString() + ""
                                        // preChrId is used as the suffix in every tag of this row.
                                        val preChrId = chrId

                                        // Add this characteristicId and materialId to outputs and populate row with values
                                        val chrMaterialValue: HashMap<String, Any?> = HashMap()
                                        // Falls back to chrId when the characteristic id is null.
                                        val chrMaterialId = characteristic.characteristicId?.toString() ?: chrId
                                        // A stored row's material and quantity win. Otherwise the
                                        // characteristic's default material is used with a
                                        // quantity of 0.0.
                                        val matMaterialId = inputBd?.materialId ?: characteristic.materialId
                                        val matQuantity = inputBd?.quantity ?: 0.0
                                        // The map holds four keys: material_id, quantity,
                                        // element_id and characteristic_id. This same map object
                                        // is also given to the quantity watcher below.
                                        chrMaterialValue["material_id"] = matMaterialId
                                        chrMaterialValue["quantity"] = matQuantity
                                        chrMaterialValue["element_id"] = owner.elementIdString
                                        chrMaterialValue["characteristic_id"] = chrMaterialId

                                        // Shows the stored material id, else the default id. If
                                        // neither exists the text is null.
                                        tvSelectedMaterialId?.text = inputBd?.materialId?.toString() ?: characteristic.materialId?.toString()

                                        // by default hide delete and edit buttons
                                        ibDeleteSelectionMaterial?.visibility = View.GONE
                                        // The edit and delete buttons start hidden in every
                                        // material row; nothing in this method shows them again.
                                        ibMaterialEdit?.visibility = View.GONE

                                        // Set tags for idcharacteristics and materials
                                        tvMaterialName?.text = chrName
                                        // Each tag joins a role prefix with the characteristic id.
                                        // For example, chrId "42" gives "name_42",
                                        // "selectedMaterial_42" and "selectedMaterialUnit_42", so
                                        // views of different rows stay distinct.
                                        tvMaterialName?.tag = "name_$preChrId"
                                        tvSelectedMaterialName?.tag = "selectedMaterial_$preChrId"
                                        tvMaterialQuantityUnits?.tag = "selectedMaterialUnit_$preChrId"

                                        if (inputBd != null) {
                                            // Only rows with a stored value get
                                            // MaterialLabelsUpdate. It is passed to
                                            // Executor.doAsync, so the material name and unit
                                            // labels are filled outside this pass.
                                            Executor.doAsync(MaterialLabelsUpdate(this, matMaterialId, tvSelectedMaterialName, tvMaterialQuantityUnits))
                                        }

                                        // An entry is made only for a material id above 0 and a
                                        // quantity above 0. Example: material 3 with quantity 2.5
                                        // qualifies, while a row with no stored value (quantity
                                        // 0.0) never does.
                                        if (matMaterialId != null && matMaterialId > 0 && matQuantity.compareTo(0) > 0) {
                                            // An empty element id or characteristic id also blocks
                                            // the entry, even when material and quantity qualify.
                                            if (owner.elementIdString.isNullOrEmpty() || chrMaterialId.isEmpty()) {
                                                // The element_id is missing, so the row is not added to the output
                                            } else {
                                                // The same map object is placed in charsOutput, so
                                                // later changes made to it through the watcher show
                                                // up there too.
                                                owner.charsOutput[chrMaterialId] = chrMaterialValue
                                            }
                                        }

                                        // The field shows the quantity from the map, for example
                                        // "0.0" when nothing is stored.
                                        etMaterialQuantity?.setText(chrMaterialValue["quantity"].toString())
                                        tvCharId?.text = preChrId
                                        tvCharId?.tag = "characteristic_$preChrId"
                                        ibSelectMaterial?.tag = "selectButton_$preChrId"
                                        ibMaterialEdit?.tag = "editButton_$preChrId"
                                        tvSelectedMaterialId?.tag = "material_$preChrId"
                                        ibDeleteSelectionMaterial?.tag = "cancelSelectedButton_$preChrId"
                                        etMaterialQuantity?.tag = "quantity_$preChrId"
                                        // Uses the same `+ ""` pattern as the catalog branch, so a
                                        // null default material shows as "null".
                                        tvPreSelectedMaterialId?.text = preSelectedMaterialId

                                        // The select and edit buttons share one listener class;
                                        // both get the task only and no row-specific value.
                                        ibSelectMaterial?.setOnClickListener(MaterialPickerClickListener(this))
                                        ibMaterialEdit?.setOnClickListener(MaterialPickerClickListener(this))
                                        // The delete button's listener gets preChrId, the id
                                        // shared by this row's tags.
                                        ibDeleteSelectionMaterial?.setOnClickListener(ClearMaterialClickListener(this, preChrId))
                                        // The watcher gets the material id view, the quantity
                                        // field, the shared map and the characteristic id.
                                        etMaterialQuantity?.addTextChangedListener(MaterialQuantityWatcher(this, tvSelectedMaterialId, etMaterialQuantity, chrMaterialValue, chrMaterialId))
                                        elementCharacteristicContainer?.addView(elementMaterialItem)
                                    }

                                    // Text rows show a free-text field with the stored value, or a
                                    // hint when nothing is stored.
                                    characteristic.type.equals("varchar", true) -> {
                                        // Text
                                        // Inflate and set Characteristic items view
                                        val elementCharacteristicItem = inflater.inflate(AppR.layout.add_element_text_item, null)
                                        // Getting fields
                                        val tvChrName = elementCharacteristicItem.findViewById<TextView>(AppR.id.tv_add_element_characteristic_name)
                                        val tvChrId = elementCharacteristicItem.findViewById<TextView>(AppR.id.tv_add_element_characteristic_id)
                                        val chrValue = elementCharacteristicItem.findViewById<EditText>(AppR.id.et_add_element_characteristic_value)

                                        // Every text and real field gets the same fixed tag.
                                        // Material rows, by contrast, include the characteristic
                                        // id in their tags.
                                        chrValue?.tag = "characteristicId"
                                        tvChrName?.text = chrName
                                        tvChrId?.text = chrId

                                        // This charID is here with a value
                                        if (chrVal != null) {
                                            // Same three keys as the real branch below:
                                            // element_id, characteristic_id and value.
                                            val chrCatalogValue = HashMap<String, Any?>()
                                            chrCatalogValue["element_id"] = owner.elementIdString
                                            chrCatalogValue["characteristic_id"] = chrId
                                            chrCatalogValue["value"] = chrVal

                                            // A non-empty id and a non-empty value are both
                                            // needed. Example: chrId "42" with value "abc" and
                                            // element id "10" gives charsOutput["42"]; a stored
                                            // empty string is shown but not recorded.
                                            if (chrId.length > 0 && chrVal.isNotEmpty()) {
                                                if (owner.elementIdString.isNullOrEmpty()) {
                                                    // The element_id is missing, so the row is not added to the output
                                                } else {
                                                    // IF THERE IS A CHAVE AND A VAL, PUT IT
                                                    owner.charsOutput[chrId] = chrCatalogValue
                                                }
                                            }
                                            // The stored value is shown even when it was not
                                            // recorded in charsOutput.
                                            chrValue?.setText(chrVal)
                                        } else {
                                            // Only a missing value or missing row gets the hint; a
                                            // stored empty string takes the branch above.
                                            chrValue?.setHint(R.string.touch_to_add)
                                        }

                                        // Tapping the name passes the tap to this listener, which
                                        // receives the value field.
                                        tvChrName?.setOnClickListener(CharacteristicKeyboardClickListener(this, chrValue))

                                        // Every text field gets its own
                                        // CharacteristicFocusListener built with the task.
                                        chrValue?.onFocusChangeListener = CharacteristicFocusListener(this)

                                        elementCharacteristicContainer?.addView(elementCharacteristicItem)
                                    }

                                    // Real rows work like the varchar branch above. Only the
                                    // layout and the two listener classes differ.
                                    characteristic.type.equals("real", true) -> {
                                        // Real
                                        // Inflate and set Characteristic items view
                                        val elementCharacteristicItem = inflater.inflate(AppR.layout.add_element_real_item, null)
                                        // Getting fields
                                        val tvChrName = elementCharacteristicItem.findViewById<TextView>(AppR.id.tv_add_element_characteristic_name)
                                        val tvChrId = elementCharacteristicItem.findViewById<TextView>(AppR.id.tv_add_element_characteristic_id)
                                        val chrValue = elementCharacteristicItem.findViewById<EditText>(AppR.id.et_add_element_characteristic_value)

                                        chrValue?.tag = "characteristicId"
                                        tvChrName?.text = chrName
                                        tvChrId?.text = chrId

                                        // This charID is here with a value
                                        if (chrVal != null) {
                                            val chrCatalogValue = HashMap<String, Any?>()
                                            chrCatalogValue["element_id"] = owner.elementIdString
                                            chrCatalogValue["characteristic_id"] = chrId
                                            chrCatalogValue["value"] = chrVal

                                            if (chrId.length > 0 && chrVal.isNotEmpty()) {
                                                if (owner.elementIdString.isNullOrEmpty()) {
                                                    // The element_id is missing, so the row is not added to the output
                                                } else {
                                                    // IF THERE IS A CHAVE AND A VAL, PUT IT
                                                    owner.charsOutput[chrId] = chrCatalogValue
                                                }
                                            }

                                            // The stored value is shown as given; no number
                                            // formatting is applied here.
                                            chrValue?.setText(chrVal)
                                        } else {
                                            // As with text rows, only a missing value or row shows
                                            // the hint.
                                            chrValue?.setHint(R.string.touch_to_add)
                                        }

                                        // The real-value listener class receives the same value
                                        // field as the text version.
                                        tvChrName?.setOnClickListener(RealCharacteristicKeyboardClickListener(this, chrValue))

                                        // The focus listener is the real-value variant and is
                                        // built with the task.
                                        chrValue?.onFocusChangeListener = RealCharacteristicFocusListener(this)

                                        // Added under the category header, after any rows made
                                        // earlier for this category.
                                        elementCharacteristicContainer?.addView(elementCharacteristicItem)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } else {
            // Reached when the element is null or the source is null or empty; the form views are
            // left unchanged.
            Log.w("EditElementFragment", "Empty element")
        }
    }
}
