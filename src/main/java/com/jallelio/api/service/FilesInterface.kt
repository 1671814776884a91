/*
 * Declares the multipart upload that attaches a file to another record, identified by related_to
 * and related_to_id.
 */
package com.jallelio.api.service

import com.jallelio.database.model.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FilesInterface {

    /**
     * Null text parts are omitted, and file carries its own part name and filename.
     */
    @Multipart
    @POST("files")
    fun uploadFile(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Part("related_to") related_to: RequestBody?,
        @Part("related_to_id") related_to_id: Int?,
        @Part("type") type: RequestBody?,
        @Part("description") description: RequestBody?,
        @Part file: MultipartBody.Part): Call<File?>
}
