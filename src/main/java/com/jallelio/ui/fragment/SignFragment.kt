/*
 * Lets the user draw a signature, optionally over a camera photo, and queues it as an upload.
 * onViewCreated puts a DrawingView into the layout, and the menu then clears it, takes a photo, or
 * sends it. Sending saves the view's drawing cache as a PNG, uses the typed name as its
 * description, and adds an UploadFileJob keyed by the failure or schedule id that source picks,
 * then finishes with result 3131. takePhoto keeps a FileConfig in a field, and onActivityResult
 * reads it back to draw the captured image behind the strokes.
 */
package com.jallelio.ui.fragment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.jallelio.database.PreferenceService
import com.jallelio.database.model.base.BaseModel
import com.jallelio.job.JobsService
import com.jallelio.job.file.UploadFileJob
import com.jallelio.support.content.ContentUtils
import com.jallelio.support.media.FileConfig
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.customview.DrawingView
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.resolveAndStartActivity
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.os.Path
import com.jallelio.v3.provider.storage.Storage
import jallelio.activity.R
import com.jallelio.view.R as ViewR
import java.io.FileOutputStream
import okhttp3.internal.closeQuietly

class SignFragment : BaseFragment<BaseModel>() {

    companion object {
        private val TAG by lazy { SignFragment::class.java.simpleName }
        /**
         * onActivityResult acts only on results that carry this request code.
         */
        const val REQUEST_IMAGE_CAPTURE = 101
    }

    /**
     * Read from the launching intent's "source" extra. The value "FAILURE" selects the failure id
     * in sendSignature, and any other non-null value selects the schedule work id. A null value
     * makes the send fail.
     */
    var source : String? = null

    /**
     * Set by takePhoto before the camera starts, so onActivityResult knows which file to decode.
     * It is reset to null if the launch fails.
     */
    private var fileConfig: FileConfig? = null
    /**
     * True while a send runs or after it has succeeded. Send taps are ignored while it is set.
     */
    private var sent = false
    private var dv: DrawingView? = null

    init {
        this.readNFC = false
        this.layout = R.layout.sign_fragment
        this.allowFiles = true
        this.allowCamera = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        source = intent.getStringExtra("source")

        title = getString(ViewR.string.signature)

        // The view is built in code. If ll_drawing_canvas is missing, dv still exists but is never
        // shown.
        dv = DrawingView(currentActivity!!)
        val llDrawingCanvas = findViewById(R.id.ll_drawing_canvas) as LinearLayout?
        if (llDrawingCanvas != null) {
            llDrawingCanvas.addView(dv)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.clear -> {
                // An empty drawing gets a toast instead of the confirm dialog. When dv is null the
                // dialog still opens, and its yes button does nothing.
                if(dv != null && dv!!.isEmpty){
                    toast(ViewR.string.empty_signature)
                    return true
                }

                val builder = AlertDialog.Builder(currentContext)
                builder.setMessage(getString(ViewR.string.confirm_clean_signature))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes)
                    ) { dialog, id -> dv?.clearDrawing() }
                    .setNegativeButton(getString(R.string.no)
                    ) { dialog, id -> ContentUtils.dismissDialog(dialog) }

                val alert = builder.create()

                ContentUtils.showDialog(alert)

                return true
            }
            R.id.selfie -> {
                takePhoto()
                return true
            }
            R.id.send -> {
                // While sent is true, the tap is consumed and nothing else happens.
                if(!sent) {
                    if (dv != null && dv!!.isEmpty) {
                        toast(ViewR.string.sign_before_sending)
                        return true
                    }

                    val name = ViewUtils.getTextViewString(findViewById(R.id.et_name) as TextView)
                    // An empty name asks for confirmation first. Answering yes sends with an empty
                    // description.
                    if (name.isEmpty()) {
                        val builder = AlertDialog.Builder(currentContext)
                        builder.setMessage(getString(ViewR.string.signature_without_name_proceed))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.yes)
                                ) { dialog, id -> sendSignature() }
                                .setNegativeButton(getString(R.string.no)
                                ) { dialog, id -> ContentUtils.dismissDialog(dialog) }

                        val alert = builder.create()

                        ContentUtils.showDialog(alert)
                    } else {
                        sendSignature()
                    }
                }

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun sendSignature() {
        // Set before any checks, so further send taps are ignored while this send runs; it is
        // cleared again if the drawing cache is null or saving fails below.
        sent = true

        // A null drawing cache means there is nothing to save, so the flag is cleared and the
        // error is shown.
        val d = dv?.drawingCache
        if (d == null) {
            sent = false
            showErrorFeedback(currentContext, getString(ViewR.string.signature), getString(ViewR.string.signature_error))
            return
        }
        try {
            // Save image to File
            val signatureFile = Storage.createPhotoFile(app!!, "Signature_" + System.nanoTime() + ".png")
            val fileConfig = FileConfig(signatureFile)
            fileConfig.type = "signature"
            fileConfig.description = ViewUtils.getTextViewString((findViewById(R.id.et_name) as TextView))

            // Try to write
            val fOut: FileOutputStream?
            fOut = FileOutputStream(signatureFile)
            // PNG is lossless, so Bitmap.compress ignores the quality argument 10 for this format.
            d.compress(Bitmap.CompressFormat.PNG, 10, fOut)
            fOut!!.closeQuietly()

            // For example, source "FAILURE" uses PreferenceService.failureId, while "SCHEDULE"
            // uses scheduleWorkId. A null id, or a null source on the next line, throws into the
            // catch below, which logs, clears sent and shows the error.
            val id = (if(source == "FAILURE") PreferenceService.failureId else PreferenceService.scheduleWorkId)?.toInt() ?: throw Throwable("Null id.")
            val source = source ?: throw Throwable("Null source")
            JobsService.addJob(UploadFileJob(this@SignFragment, source, id, fileConfig, null, null))

            toast(ViewR.string.successfully_uploaded_signature)

            // Setting the result and finishing are posted to the UI thread.
            runOnUiThread {
                setResult(3131)
                finish()
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Unable to create signature file.", e)
            sent = false

            showErrorFeedback(currentContext, getString(ViewR.string.signature), getString(ViewR.string.signature_error))
        } finally {
            // This runs on both success and failure. The cache ends up off after a successful send
            // and back on after a failed one.
            dv?.invalidate()
            dv?.isDrawingCacheEnabled = false
            // After a failed send the cache is turned on again, so the drawing can be sent again.
            if (!sent) dv?.isDrawingCacheEnabled = true
        }
    }

    private fun takePhoto() {
        // Without camera permission, the method requests it with code 3 and returns without
        // creating a file.
        if (ActivityCompat.checkSelfPermission(app, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 3)
            return
        }

        try {
            val photoFile = Storage.createPhotoFile(currentContext!!)

            fileConfig = FileConfig(photoFile)

            val photoURI = Path.getUri(currentContext!!, photoFile)

            // A null URI and an intent that cannot be resolved both throw, so both reach the
            // catch, which clears fileConfig and shows the no-camera dialog.
            val intent = if (photoURI != null) IntentCreator.getImageCaptureIntent(currentContext!!, photoURI) else null

            if(intent == null || !currentActivity!!.resolveAndStartActivity(intent, REQUEST_IMAGE_CAPTURE))
                throw Throwable("Cannot resolve intent.")
        } catch (e: Throwable) {
            fileConfig = null

            val message = getString(ViewR.string.permissions_no_camera)

            showErrorDialog(message)

            Log.e(TAG, "Unable to start photo camera intent.", e)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled captures are ignored. After a cancel, fileConfig stays
        // as takePhoto set it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            try {
                // A write failure is only logged, and decoding from the path is still tried.
                fileConfig?.writeFile(app!!)
            } catch (e: Throwable) {
                Log.e(TAG, "Unable to write file locally.", e)
            }

            // decodeFile returns null for a missing or unreadable file, and then the background
            // stays unchanged.
            val bitmap = BitmapFactory.decodeFile(fileConfig?.getPath())

            if (bitmap != null) {
                dv?.setBackground(bitmap)
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with one OK button that only dismisses it.
     */
    private fun showErrorDialog(errorText: String) {
        val builder = AlertDialog.Builder(currentContext)

        builder.setMessage(errorText)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        { dialog, id -> ContentUtils.dismissDialog(dialog) })

        val alert = builder.create()

        ContentUtils.showDialog(alert)
    }

}
