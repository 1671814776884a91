/*
 * Uploads a profile picture for one element, read from a URI-encoded local path, as a multipart
 * request. A 200 response with a body is posted as a GetElementEvent, made Element.currentElement,
 * and saved. A success toast is shown only if the fragment on screen when the job ran has the same
 * class name recorded when the job was built.
 */
package com.jallelio.job.file

import android.net.Uri
import com.jallelio.Jallelio
import com.jallelio.api.network.NetworkService
import com.jallelio.api.service.ElementInterface
import com.jallelio.database.model.Element
import com.jallelio.event.element.GetElementEvent
import com.jallelio.job.base.BaseJob
import com.jallelio.support.app.AppService
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.feature.notification.upload.ProgressNotificationHandler
import com.jallelio.v3.feature.notification.upload.UploadFileType
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.http.FileRequestBody
import com.jallelio.view.R
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import java.io.File

///////////////////////////////////////////////////////////////////////////
// File job that use the eventBus
///////////////////////////////////////////////////////////////////////////
class UploadProfilePictureJob<T : BaseFragment<*>> : BaseJob<BaseFragment<*>> {

    var elementId: Int
    var uri: String

    constructor(fragment: T, elementId: Int, uri: String) : super(
        compileParams(
            "UploadProfilePictureJob",
            null,
            Security.uuid
        )
    ) {
        this.fragment = fragment.className
        this.elementId = elementId
        this.uri = uri
    }

    @Throws(Throwable::class)
    public override fun onRun() {
        super.onRun()

        val app: Jallelio = AppService.getApp()
        uuid = Security.uuid
        val ei: ElementInterface = NetworkService.createServiceNewApi(ElementInterface::class.java)

        startLoading()

        // Percent-escapes are decoded before the path is opened, so "/pics/my%20photo.jpg" opens
        // "/pics/my photo.jpg". The regex then uploads it as "my_photo.jpg".
        val file = File(Uri.decode(uri))
        val fileName = file.name.replace(""" |-|:""".toRegex(), "_")

        val body = FileRequestBody(
            file, ProgressNotificationHandler(
                fileName,
                file.path,
                UploadFileType.IMAGE,
                DateTime.currentTime
            )
        )
        val part: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                "file",
                fileName,
                body
            )

        val request: Call<Element?>? =
            ei.uploadProfilePicture(
                Security.uuid, posttime, elementId, part
            )

        // The blocking execute() throws if the call itself fails; a non-200 reply goes to
        // somethingWentWrong instead.
        val response: Response<Element?> =
            request!!.execute()
        if (response.isSuccessful && response.code() == 200) {
            val e = response.body()

            if (e != null) {
                // The event is posted before Element.currentElement is replaced and before the
                // element is saved.
                EventBus.getDefault().post(
                    GetElementEvent(false, e)
                )

                Element.currentElement = e
                e.saveIfNotSaved()
            }

            stopLoading()

            val activeFragment = activeFragmentOnJobRun

            // An exact match with the class name stored at construction is required, so a
            // different or missing fragment gets no toast.
            if (activeFragment != null && activeFragment.javaClass.getSimpleName() == fragment) {
                // The toast runs on the UI thread. If the fragment is torn down meanwhile, the
                // exception is logged instead of crashing.
                activeFragment.runOnUiThread {
                    try {
                        activeFragment.toast(
                            app.getString(R.string.success_upload)
                        )
                    } catch (ex: Exception) {
                        Log.e(
                            "UploadProfilePictureJob", "Fragment destroyed before answer came.", ex
                        )
                    }
                }
            }
        } else {
            somethingWentWrong(response)
        }
    }
}
