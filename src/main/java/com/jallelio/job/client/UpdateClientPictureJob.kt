/*
 * Uploads one client's picture as a multipart request and then broadcasts and stores the client
 * the server returns. The file settings from construction are compressed, wrapped in a body that
 * logs upload progress, and sent with the session uuid and posttime. If compression fails, loading
 * stops and no request is made.
 */
package com.jallelio.job.client

import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ClientInterface
import com.jallelio.database.model.Client
import com.jallelio.event.client.UpdateClientPictureEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.job.file.ProgressRequestBody
import com.jallelio.support.app.AppService
import com.jallelio.support.media.FileConfig
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.security.Security
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus

class UpdateClientPictureJob<T: BaseFragment<*>>(fragment: T, var clientId: Int, private val fileConfig: FileConfig): BaseJob<BaseFragment<*>>(compileParams("UpdateClientPictureJob_", null, Security.uuid)) {

    init { this.fragment = fragment.className }

    companion object { private val TAG: String by lazy { UpdateClientPictureJob::class.java.simpleName } }

    override fun onRun() {
        super.onRun()
        val ci = NetworkService.createServiceNewApi(ClientInterface::class.java)
        startLoading()
        // The non-null assertion turns a null result from compress into an exception, so it is
        // handled by the same catch as a write failure.
        val file = try { fileConfig.compress(AppService.app)!! }
                   catch (throwable: Throwable) {
                       Log.e(TAG, "Unable to write file.", throwable)
                       stopLoading()
                       return
                   }
        val mimeType = fileConfig.getMimeType()
        val requestFile = ProgressRequestBody(file, mimeType, object : ProgressRequestBody.ProgressListener {
            override fun transferred(num: Long) { Log.v(TAG, "Progress: $num") }
        })
        // Spaces, hyphens and colons in the file name become underscores, so "a b-c:d.jpg" is sent
        // as "a_b_c_d.jpg".
        val body = MultipartBody.Part.createFormData("file", file.name.replace(" |-|:".toRegex(), "_"), requestFile)

        val response = ci.editClientPicture(Security.uuid, posttime, clientId, body).execute()
        // Any status other than 200, even another 2xx, goes to somethingWentWrong and skips the
        // event and the save.
        if (!response.isSuccessful || response.code() != 200) { return somethingWentWrong(response) }

        val client = response.body()
        stopLoading()
        client?.let {
            EventBus.getDefault().post(UpdateClientPictureEvent(false, it, true))
            it.saveIfNotSaved(jobEntityId, jobOperatorId)
        }
    }
}
