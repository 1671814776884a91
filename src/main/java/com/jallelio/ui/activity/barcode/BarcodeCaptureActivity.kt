package com.jallelio.ui.activity.barcode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.v3.provider.feedback.Toast
import com.jallelio.view.R

/**
 * Scans a barcode with the device's scanner app and hands the code on: with "return_event" false
 * it is returned to the caller under "Barcode"; otherwise the element with that barcode is opened
 * (with its task list when "taskList" is set).
 */
class BarcodeCaptureActivity : Activity() {

    companion object {
        const val BARCODE = "Barcode"
        private const val ACTION_SCAN = "com.google.zxing.client.android.SCAN"
        private const val SCAN_RESULT = "SCAN_RESULT"
        private const val RC_SCAN = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        try {
            startActivityForResult(Intent(ACTION_SCAN), RC_SCAN)
        } catch (e: ActivityNotFoundException) {
            Toast.show(this, getString(R.string.error))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val code = data?.getStringExtra(SCAN_RESULT)
        if (requestCode == RC_SCAN && resultCode == RESULT_OK && !code.isNullOrEmpty()) {
            if (intent.getBooleanExtra("return_event", true)) {
                startActivity(Intent(this, ElementMainActivity::class.java)
                    .putExtra("barcode_tag", code)
                    .putExtra(ElementMainActivity.OPEN_TASK_LIST, intent.getBooleanExtra("taskList", false)))
            } else {
                setResult(RESULT_OK, Intent().putExtra(BARCODE, code))
            }
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
