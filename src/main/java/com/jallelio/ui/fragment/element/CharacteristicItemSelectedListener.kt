/*
 * Records a spinner choice for one characteristic. The selected StringWithTag's tag becomes the
 * catalog id in a fresh map, which is stored in the fragment's charsOutput under characteristicId.
 * The soft input is then hidden and focus moves to the R.id.ll layout.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner

import com.jallelio.database.model.helper.StringWithTag

import jallelio.activity.R

import java.util.HashMap

class CharacteristicItemSelectedListener(
    private val outer: UpdateInfoTask,
    private val sp: Spinner?,
    private val characteristicId: String
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
        val item = sp?.getItemAtPosition(arg2) as StringWithTag?
        val catalogId = item?.tag
        val charaOutput = HashMap<String, Any?>()
        charaOutput["element_id"] = outer.fragment.elementIdString
        charaOutput["characteristic_id"] = characteristicId
        // A null, empty or "0" tag leaves characteristic_catalog_id out, but the map is still
        // stored and replaces any earlier choice.
        if (catalogId != null && catalogId != "" && catalogId != "0") {
            charaOutput["characteristic_catalog_id"] = catalogId
        }
        outer.fragment.charsOutput[characteristicId] = charaOutput
        outer.fragment.disableSoftInput()
        val ll = outer.fragment.findViewById<LinearLayout>(R.id.ll)
        ll?.requestFocus()
    }

    override fun onNothingSelected(arg0: AdapterView<*>?) {
    }
}
