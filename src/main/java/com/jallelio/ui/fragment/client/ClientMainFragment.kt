/*
 * Reads the client id, wires the buttons and, for an existing client, queues a GetClientJob. Each
 * job in JobsService answers with an EventBus event, which a @Subscribe method receives. That
 * method stops the loading state, then shows the client, closes the screen or toasts an error.
 * clientId, client and fileConfig are shared across these steps: showClient refreshes the first
 * two from a loaded model. takePhoto stores fileConfig before the camera starts, and
 * onActivityResult later sends that file or a picked one in an UpdateClientPictureJob.
 */
package com.jallelio.ui.fragment.client

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.jallelio.database.model.Client
import com.jallelio.database.model.base.BaseModel
import com.jallelio.event.client.CreateClientEvent
import com.jallelio.event.client.GetClientEvent
import com.jallelio.event.client.UpdateClientEvent
import com.jallelio.event.client.UpdateClientPictureEvent
import com.jallelio.job.JobsService
import com.jallelio.job.client.CreateClientJob
import com.jallelio.job.client.GetClientJob
import com.jallelio.job.client.UpdateClientJob
import com.jallelio.job.client.UpdateClientPictureJob
import com.jallelio.support.media.FileConfig
import com.jallelio.support.view.ViewUtils
import com.jallelio.ui.activity.location.ClientLocationListActivity
import com.jallelio.ui.activity.location.LocationMainActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.extensions.resolveAndStartActivity
import com.jallelio.v3.provider.content.IntentCreator
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.media.GlideApp
import com.jallelio.v3.provider.os.OS
import com.jallelio.v3.provider.os.Path
import com.jallelio.v3.provider.storage.Storage

import jallelio.activity.R
import jallelio.activity.databinding.ClientMainFragmentBinding

import org.greenrobot.eventbus.Subscribe

/**
 * One client: shown and edited when the "client_id" extra names one, created when it is absent.
 * An existing client also opens its buildings and takes a new picture from the camera or a file.
 */
class ClientMainFragment : BaseFragment<BaseModel>() {

    companion object {
        private const val TAG = "ClientMainFragment"
        /**
         * Request codes that tell a camera result from a file pick in onActivityResult.
         */
        private const val REQUEST_IMAGE_CAPTURE = 11
        private const val REQUEST_GALLERY = 10
    }

    /**
     * 0 stands for a client not yet created; the loaded model's id replaces it.
     */
    private var clientId: Int = 0
    private var client: Client = Client()
    /**
     * The file the camera writes to, kept from takePhoto until its result arrives.
     */
    private var fileConfig: FileConfig? = null

    init {
        allowCamera = true
        allowFiles = true
        // clientBinding casts the binding to ClientMainFragmentBinding, so this layout and that
        // cast must stay paired.
        layout = R.layout.client_main_fragment
    }

    private val clientBinding: ClientMainFragmentBinding
        get() = binding as ClientMainFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state wins over the intent; 0 means a new client.
        clientId = savedInstanceState?.getInt("client_id", 0) ?: intent?.getIntExtra("client_id", 0) ?: 0

        clientBinding.buttonSave.setOnClickListener { save() }
        clientBinding.buttonBuildings.setOnClickListener {
            val i = Intent(currentActivity, ClientLocationListActivity::class.java)
            // Passes the id held now, which showClient may have refreshed from the loaded model.
            i.putExtra("client_id", clientId)
            startActivity(i)
        }
        clientBinding.fabPhoto.setOnClickListener {
            clientBinding.fam.close(true)
            takePhoto()
        }
        clientBinding.fabFile.setOnClickListener {
            clientBinding.fam.close(true)
            // Any image type; the pick comes back under REQUEST_GALLERY.
            currentActivity.resolveAndStartActivity(IntentCreator.getContentIntent("image/*"), REQUEST_GALLERY)
        }

        // Buildings and pictures belong to a client the server knows; creating offers a first
        // building instead.
        val existing = clientId != 0
        ViewUtils.setViewVisibility(clientBinding.buttonBuildings, if (existing) View.VISIBLE else View.GONE)
        ViewUtils.setViewVisibility(clientBinding.fam, if (existing) View.VISIBLE else View.GONE)
        ViewUtils.setViewVisibility(clientBinding.chCliCreateBuilding, if (existing) View.GONE else View.VISIBLE)

        if (existing) {
            setTitle(getString(R.string.loading_please_wait))
            // Loading stays on until onGetClientEvent answers.
            startLoading()
            // Posted, so it starts once the fragment is resumed and registered for its answer.
            view.post { JobsService.addJob(GetClientJob(this, clientId)) }
        } else {
            setTitle(getString(R.string.title_client_new))
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt("client_id", clientId)
    }

    /**
     * Name and code are required. Empty fields are sent as null (see Client.getHashMap).
     */
    private fun save() {
        // The fields are copied into client before the check, so a rejected save still leaves the
        // edits on the model.
        client.name = ViewUtils.getTextViewString(clientBinding.tvCliName)
        client.code = ViewUtils.getTextViewString(clientBinding.tvCliCode)
        client.nif = ViewUtils.getTextViewString(clientBinding.tvCliNif)
        client.address = ViewUtils.getTextViewString(clientBinding.tvCliAddress)
        client.postalCode = ViewUtils.getTextViewString(clientBinding.tvCliPostalCode)
        client.city = ViewUtils.getTextViewString(clientBinding.tvCliCity)

        if (client.name.isNullOrEmpty() || client.code.isNullOrEmpty()) {
            toast(com.jallelio.view.R.string.please_fill_in_the_fields_with_correct_values)
            return
        }

        val map = client.getHashMap() as HashMap<String, Any>

        // Loading is stopped by whichever of onCreateClientEvent or onUpdateClientEvent answers.
        startLoading()
        OS.hideKeyboard(currentActivity)
        if (clientId == 0) {
            JobsService.addJob(CreateClientJob(this, map))
        } else {
            JobsService.addJob(UpdateClientJob(this, clientId, map))
        }
    }

    private fun takePhoto() {
        try {
            // The file is created and remembered before the camera starts, since onActivityResult
            // takes the picture from fileConfig, not from the result intent.
            val photoFile = Storage.createPhotoFile(currentContext)
            fileConfig = FileConfig(photoFile)
            val intent = Path.getUri(currentContext, photoFile)?.let { IntentCreator.getImageCaptureIntent(currentContext, it) }
            if (intent != null && currentActivity.resolveAndStartActivity(intent, REQUEST_IMAGE_CAPTURE)) {
                return
            }
            // A null URI, or an intent no activity resolves, ends in the same catch as a failed
            // file creation.
            throw Throwable("Cannot resolve intent.")
        } catch (t: Throwable) {
            // Cleared on failure, so a stray camera result finds no file and is ignored.
            fileConfig = null
            toast(com.jallelio.view.R.string.permissions_no_camera)
            Log.e(TAG, "Unable to start photo camera intent.", t)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are ignored, and so is any picture for a client with no id yet.
        if (resultCode != Activity.RESULT_OK || clientId == 0) return
        val picture = when (requestCode) {
            REQUEST_IMAGE_CAPTURE -> fileConfig
            // A URI with no path to resolve gives null, and the result is dropped without loading.
            REQUEST_GALLERY -> Path.getPathFromURI(currentContext, data?.data)?.let { FileConfig(it) }
            else -> null
        } ?: return
        startLoading()
        JobsService.addJob(UpdateClientPictureJob(this, clientId, picture))
    }

    /**
     * Shows the client on the UI thread: its fields through the binding, its picture in img_cli.
     */
    private fun showClient(model: Client?) {
        if (model == null) return
        // The model replaces client, so the next save edits the loaded object; clientId changes
        // only when the model carries one.
        client = model
        model.clientId?.let { clientId = it }
        // EventBus delivers to a plain @Subscribe on the posting thread, so the view work moves to
        // the UI thread.
        runOnUiThread {
            setTitle(model.name)
            clientBinding.model = model
            GlideApp.with(this).load(model.getProfileThumbnail()).into(clientBinding.imgCli)
        }
    }

    @Subscribe
    fun onGetClientEvent(event: GetClientEvent) {
        stopLoading()
        if (event.isWithError) {
            toast(com.jallelio.view.R.string.error_try_again)
            // Without the client there is nothing to edit, so the screen closes.
            finish()
        } else {
            showClient(event.model)
        }
    }

    /**
     * With create_building ticked the new client's first building is opened next.
     */
    @Subscribe
    fun onCreateClientEvent(event: CreateClientEvent) {
        stopLoading()
        if (event.isWithError) {
            toast(com.jallelio.view.R.string.error_try_again)
            return
        }
        // An answer with no id stops loading but leaves the form open.
        val newId = event.model?.clientId ?: return
        if (clientBinding.chCliCreateBuilding.isChecked) {
            val i = Intent(currentActivity, LocationMainActivity::class.java)
            i.putExtra("client_id", newId)
            i.putExtra("location_id", 0)
            i.putExtra("location_type", "buildings")
            startActivity(i)
        }
        finish()
    }

    @Subscribe
    fun onUpdateClientEvent(event: UpdateClientEvent) {
        stopLoading()
        if (event.isWithError) {
            // On error the form stays open with its edits for another try.
            toast(com.jallelio.view.R.string.error_try_again)
            return
        }
        finish()
    }

    @Subscribe
    fun onUpdateClientPictureEvent(event: UpdateClientPictureEvent) {
        stopLoading()
        // A null model leaves the shown client as it is, because showClient returns early.
        showClient(event.model)
    }
}
