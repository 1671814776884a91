/*
 * Turns an NFC tag intent into a fresh launch of ElementMainActivity and then closes itself. Both
 * onCreate and onNewIntent pass the incoming intent to openActivity. openActivity reads the Tag
 * extra, clears the stored element selection, and starts the element screen in a new, cleared task
 * that carries the tag id. Without a tag it logs and shows a toast. buildIntent adds
 * FLAG_ACTIVITY_SINGLE_TOP, so a tag that arrives while this activity is already on top comes
 * through onNewIntent.
 */
package com.jallelio.nfc

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.v3.ui.view.BaseActivity
import com.jallelio.view.R
import com.jallelio.view.extensions.hexify

class NfcProcessorActivity : BaseActivity() {

    override val TAG: String = "NfcProcessorActivity"

    companion object {
        fun buildIntent(context: Context) = Intent(context, NfcProcessorActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openActivity(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openActivity(intent)
        finish()
    }

    private fun openActivity(intent: Intent?) {
        val tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) as? Tag
        if (tag != null) {
            // Both are reset before launching, so no earlier element selection carries over into
            // the screen opened for this tag.
            PreferenceService.elementId = null
            Element.currentElement = null

            val destination = Intent(this, ElementMainActivity::class.java)
            destination.putExtra("read_nfc", true)
            destination.putExtra("nfc_tag", tag.id.hexify())
            destination.putExtra("from_nfc", true)
            // CLEAR_TASK only has effect together with NEW_TASK; it empties the existing task, so
            // the element screen becomes its sole activity.
            destination.flags = destination.flags or Intent.FLAG_ACTIVITY_CLEAR_TASK
            destination.flags = destination.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
            destination.flags = destination.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(destination)
        } else {
            Log.e(TAG, "openActivity | invalid TAG")
            Toast.show(this@NfcProcessorActivity, R.string.operator_invalid_nfc_tag)
            finish()
        }
    }

}
