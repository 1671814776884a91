/*
 * Declares the Retrofit calls for listing, uploading and fetching files, each sending a postuuid
 * header and returning a JSON:API document, along with the keys FileMapper uses to write and read
 * a file as a map.
 */
package com.jallelio.v3.feature.file.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

// Keys of a file serialized to a map.
const val UUID = "uuid"
const val PATH = "path"
const val CREATED_AT = "createdAt"
const val RELATIONSHIP_ID = "relationshipId"
const val RELATIONSHIP_NAME = "relationshipName"

interface FileApi {

    @GET("files/{related_to}/{related_to_id}")
    fun getList(
        @Header("postuuid") requestUuid: String,
        @Path("related_to") relatedTo: String,
        @Path("related_to_id") relatedToId: String,
    ): Call<JSONAPIDocument<List<FileJson>>>

    /**
     * Sends a multipart form whose related_to and related_to_id parts name the owning entity,
     * alongside the file part itself.
     */
    @Multipart
    @POST("files")
    fun insert(
        @Header("postuuid") requestUuid: String,
        @Part("related_to") relatedTo: RequestBody,
        @Part("related_to_id") relatedToId: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<JSONAPIDocument<FileJson>>

    @GET("files/{uuid}/download")
    fun get(
        @Header("postuuid") requestUuid: String,
        @Path("uuid") uuid: String
    ): Call<JSONAPIDocument<FileJson>>
}
