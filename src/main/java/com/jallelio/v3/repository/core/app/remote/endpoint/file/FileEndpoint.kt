/*
 * Builds the Retrofit calls for file records: it fetches a file by remote id, uploads a local file
 * as a multipart form linked to a parent record, and deletes by id. BaseEndpoint receives these
 * calls through the getCall, postCall and deleteCall overrides. Every request sends the caller's
 * request uuid as the postuuid header. Uploads stream through FileRequestBody, which reports
 * progress to a ProgressNotificationHandler. A companion check decides from a file extension alone
 * whether an upload is allowed.
 */
package com.jallelio.v3.repository.core.app.remote.endpoint.file

import com.github.jasminb.jsonapi.JSONAPIDocument
import com.jallelio.v3.feature.notification.upload.ProgressNotificationHandler
import com.jallelio.v3.feature.notification.upload.UploadFileType
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.repository.core.app.remote.endpoint.BaseEndpoint
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson
import com.jallelio.v3.repository.http.FileRequestBody
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

class FileEndpoint : BaseEndpoint<FileJson>() {

    /**
     * Retrofit interface whose proxy getService creates; each method returns an unexecuted Call
     * that the caller runs.
     */
    private interface FileApi {
        @GET("files/{id}/download")
        fun get(
            @Header("postuuid") requestUuid: String,
            @Path("id") id: String,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<JSONAPIDocument<FileJson>>

        @Multipart
        @POST("files")
        fun post(
            @Header("postuuid") requestUuid: String,
            @Part("related_to") relatedTo: RequestBody,
            @Part("related_to_id") relatedToId: RequestBody,
            @Part file: MultipartBody.Part
        ): Call<JSONAPIDocument<FileJson>>

        @DELETE("files/{id}")
        fun delete(
            @Header("postuuid") requestUuid: String,
            @Path("id") fileId: String
        ): Call<Void>

        /**
         * The parent record's type and remote id fill both path segments, for example
         * files/{related_to}/{related_to_id}.
         */
        @GET("files/{related_to}/{related_to_id}")
        fun getList(
            @Header("postuuid") requestUuid: String,
            @Path("related_to") registrationType: String,
            @Path("related_to_id") registrationRemoteId: String,
            @QueryMap params: LinkedHashMap<String, String> = LinkedHashMap()
        ): Call<JSONAPIDocument<List<FileJson>>>
    }

    /**
     * Asks apiService for a proxy on every call; any caching is up to createService.
     */
    private fun getService(): FileApi = apiService.createService(FileApi::class.java)

    /**
     * The map entries become query parameters, and only json.remoteId is used to pick the file.
     */
    override fun getCall(requestUuid: String, json: FileJson, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<FileJson>> {
        val id = json.remoteId
        return getService().get(requestUuid, id, map)
    }

    override fun postCall(requestUuid: String, json: FileJson, map: LinkedHashMap<String, String>): Call<JSONAPIDocument<FileJson>> {
        // Each required field is checked before anything is built; a missing one throws a plain
        // Throwable, so no Call is returned. json.url is opened as a local path, not fetched as a
        // remote URL.
        val name: String = json.name ?: throw Throwable("File name undefined.")
        val filePath: String = json.url ?: throw Throwable("File URL undefined.")
        val relatedTo: String = json.relatedTo ?: throw Throwable("Invalid relationship.")
        val relatedToId: String = json.relatedToId ?: throw Throwable("Invalid relationship id.")
        val createdAt = json.createdAt
        // The timestamp given to the notification is createdAt parsed to epoch millis. If
        // createdAt is null or fails to parse, DateTime.currentTime is used instead.
        val timeStamp = createdAt?.let {
            try {
                DateTime.dateStringToCalendar(it).timeInMillis
            } catch (t: Throwable) {
                null
            }
        } ?: DateTime.currentTime

        // FileRequestBody reads File(filePath) while OkHttp writes the request and reports to the
        // handler as it goes.
        val handler = ProgressNotificationHandler(name, filePath, UploadFileType.GENERIC, timeStamp)
        val requestBody = FileRequestBody(File(filePath), handler)

        // The part is named "file" and sends json.name as its filename. The parent type and id go
        // as FORM-typed text bodies.
        val multipart = MultipartBody.Part.createFormData("file", name, requestBody)
        return getService().post(requestUuid, relatedTo.toRequestBody(MultipartBody.FORM), relatedToId.toRequestBody(MultipartBody.FORM), multipart)
    }

    /**
     * The map is ignored, so the delete sends only the path id and header.
     */
    override fun deleteCall(requestUuid: String, json: FileJson, map: LinkedHashMap<String, String>): Call<Void> {
        val id = json.remoteId
        return getService().delete(requestUuid, id)
    }

    companion object {
        private const val MAXIMUM_FILE_SIZE = 200000

        /**
         * Checks whether a file with the given extension may be uploaded.
         *
         * @param extension: File extension.
         * @return true if the extension is allowed.
         */
        fun isAuthorized(extension: String): Boolean {
            // The match is exact and case-sensitive against lowercase names without a dot, so
            // "PDF" or ".pdf" returns false, as does any unlisted extension.
            return when (extension) {
                "bin", "cad", "csv",
                "txt", "doc", "docx", "pdf", "xls", "xlsx", "ppt", "pptx", "odp",
                "png", "jpg", "jpeg", "bmp", "gif", "kmz",
                "zip", "rar",
                "odf",
                "3gp", "3gpp", "mp4" -> true
                else -> false
            }
        }
    }
}
