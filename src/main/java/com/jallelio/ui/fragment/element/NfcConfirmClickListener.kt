/*
 * Submits the element edit form. Taking focus on click makes any field being edited lose focus
 * first. Then observation, code and NFC tag go into the fragment's formOutput, and the charsOutput
 * maps go in as element_characteristics. Finally an EditElementJob is queued for the element.
 * Without a tag and outside the EditElement source, it only asks the user to touch an NFC tag. Any
 * exception shows a retry toast.
 */
package com.jallelio.ui.fragment.element

import android.view.View
import android.widget.EditText

import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.job.JobsService
import com.jallelio.job.element.EditElementJob
import com.jallelio.view.R

import java.util.ArrayList
import java.util.HashMap

internal class NfcConfirmClickListener(
    private val outer: UpdateInfoTask
) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            val nfcCodeTag = outer.fragment.btnConfirm?.tag?.toString()
            // Either a stored NFC tag or the EditElement source lets the submit go ahead; nfc_code
            // is written only when a tag exists.
            if (!nfcCodeTag.isNullOrEmpty() || outer.fragment.source == "EditElement") {
                val etObservation = outer.fragment.findViewById<EditText>(jallelio.activity.R.id.et_add_nfc_obs)
                val etCode = outer.fragment.findViewById<EditText>(jallelio.activity.R.id.et_add_nfc_code)
                if (etObservation != null && etObservation.text != null) {
                    outer.fragment.formOutput["observation"] = etObservation.text.toString()
                }
                if (etCode != null && etCode.text != null) {
                    outer.fragment.formOutput["code"] = etCode.text.toString()
                }
                if (!nfcCodeTag.isNullOrEmpty()) {
                    outer.fragment.formOutput["nfc_code"] = nfcCodeTag
                }
                val hashMaps = ArrayList<HashMap<String, Any?>>()
                val setValues = outer.fragment.charsOutput.values
                var i = 0
                for (mapChars in setValues) {
                    hashMaps.add(mapChars)
                    // The maps are added by reference, so the quantity rewrite below also changes
                    // the map held in charsOutput.
                    val materialId = hashMaps[i]["material_id"]
                    if (materialId != null) {
                        val quantityStr = hashMaps[i]["quantity"]?.toString()
                        val quantityD = quantityStr?.toDoubleOrNull()
                        // For material entries, a missing, non-numeric, zero or negative quantity
                        // becomes 0.0. For example, "abc" or "-2" becomes 0.0, while "1.5" stays
                        // as the string.
                        if (quantityD == null || quantityD <= 0) {
                            hashMaps[i]["quantity"] = 0.0
                        }
                    }
                    i++
                }
                outer.fragment.formOutput["element_characteristics"] = hashMaps
                DeserializerService.gson.toJson(outer.fragment.formOutput)
                // No job is queued when myElement or its elementId is null.
                outer.myElement?.elementId?.let {
                    JobsService.addJob(
                        EditElementJob(outer.fragment._this, it, outer.fragment.formOutput as HashMap<String, Any>)
                    )
                }
            } else {
                outer.fragment.toast(R.string.touch_nfc_tag)
            }
        } catch (ex: Throwable) {
            outer.fragment.toast(R.string.error_try_again)
        }
    }
}
