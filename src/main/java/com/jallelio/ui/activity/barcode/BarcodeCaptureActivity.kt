package com.jallelio.ui.activity.barcode

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jallelio.ui.activity.element.ElementMainActivity

/**
 * Barcode screen. The camera scanner is a device: its reading arrives through onBarcodeDetected,
 * and a code already given in the SCANNED_CODE extra is read at once. USE_FLASH and AUTO_FOCUS
 * belong to that camera.
 *
 * With "return_event" false the code goes back to the caller as the "Barcode" extra of the
 * result; otherwise the element with that code is opened, as ElementMainFragment reads it.
 */
class BarcodeCaptureActivity : AppCompatActivity() {

    companion object {
        const val SCANNED_CODE = "scanned_code"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(SCANNED_CODE)?.let { onBarcodeDetected(it) }
    }

    fun onBarcodeDetected(code: String) {
        if (intent.getBooleanExtra("return_event", true)) {
            val element = Intent(this, ElementMainActivity::class.java)
            element.putExtra("read_barcode", true)
            element.putExtra("barcode_tag", code)
            element.putExtra("taskList", intent.getBooleanExtra("taskList", false))
            startActivity(element)
        } else {
            setResult(RESULT_OK, Intent().putExtra("Barcode", code))
        }
        finish()
    }
}
