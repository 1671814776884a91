package com.jallelio.ui.activity.barcode

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.jallelio.ui.activity.element.ElementMainActivity
import jallelio.activity.R

/**
 * Barcode screen. The back camera shows its preview on the screen while it is in front; each preview frame
 * (NV21, of the camera's preview size) is decoded with zxing, and the first code read goes to onBarcodeDetected.
 * USE_FLASH turns the torch on, AUTO_FOCUS sets a continuous (else auto) focus, where the camera has them.
 *
 * With "return_event" false the code goes back to the caller as the "Barcode" extra of the
 * result; otherwise the element with that code is opened, as ElementMainFragment reads it.
 */
class BarcodeCaptureActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private var previewSize: Camera.Size? = null
    private val reader = MultiFormatReader()
    private lateinit var preview: SurfaceView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_capture_activity)
        preview = findViewById(R.id.barcode_preview)
        preview.holder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        val camera = Camera.open() ?: return
        val parameters = camera.parameters
        if (intent.getBooleanExtra("USE_FLASH", false) && Camera.Parameters.FLASH_MODE_TORCH in parameters.supportedFlashModes.orEmpty()) {
            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        }
        if (intent.getBooleanExtra("AUTO_FOCUS", false)) {
            listOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_AUTO)
                .firstOrNull { it in parameters.supportedFocusModes.orEmpty() }?.let { parameters.focusMode = it }
        }
        camera.parameters = parameters
        previewSize = parameters.previewSize
        camera.setPreviewCallback(this)
        this.camera = camera
        if (preview.holder.surface?.isValid == true) surfaceCreated(preview.holder)
    }

    override fun onPause() {
        camera?.setPreviewCallback(null)
        camera?.release()
        camera = null
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.setPreviewDisplay(holder)
        camera?.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = previewSize ?: return
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val code = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            return
        } finally {
            reader.reset()
        }
        camera.setPreviewCallback(null)
        onBarcodeDetected(code)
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
