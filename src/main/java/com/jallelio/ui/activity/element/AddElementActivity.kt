/*
 * Hosts AddElementFragment and handles NFC tag intents sent back to this activity. onNewIntent
 * reads the tag, writes its id as a hex string into the add button's tag and reveals that button.
 * It also hides the error label and switches the instruction text.
 */
package com.jallelio.ui.activity.element

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View

import com.jallelio.database.model.base.BaseModel
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.element.AddElementFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.view.R

/**
 * Activity used to display the add element fragment

 */
class AddElementActivity : BaseActivity<BaseFragment<BaseModel>>() {

    var fragment: AddElementFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A new fragment is created on every onCreate, including re-creation, and this field
        // always points at it.
        fragment = AddElementFragment()

        changeFragment(fragment!!)
    }

    override fun onNewIntent(intent: Intent?) {

        // An intent that arrives before onCreate has set the fragment is dropped.
        if (fragment == null) return

        // A null addButton is treated as "no category chosen yet": the user is prompted and the
        // tag is not read.
        if (fragment!!.addButton == null) {
            toast(R.string.please_select_element_category)
            return
        }

        intent?.let { newIntent ->

            val tag = newIntent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)

            fragment!!.addButton.visibility = View.VISIBLE
            fragment!!.addButton.text = getString(R.string.add_equipment)

            // If the conversion throws, the failure is logged and the button stays visible without
            // a tag value.
            try {
                if (tag?.id != null)
                    fragment!!.addButton.tag = bytesToHexString(tag.id)
            } catch (ex: Throwable) {
                Log.e("AddElementActivity", "Unable to set button tag.", ex)
            }
        }

        if (fragment!!.lblError != null)
            fragment!!.lblError!!.visibility = View.GONE

        if (fragment!!.tvAdd != null)
            fragment!!.tvAdd!!.text = getString(R.string.confirm_data_and_click_add)

        // The success toast is shown even when the intent or tag id was null.
        toast(R.string.nfc_tag_read_successfully)
    }
}
