/*
 * Declares the Retrofit calls for clients: paged listing with name search, single fetch, create,
 * partial edit, delete, picture upload, and reading a client's buildings as Local records. Each
 * call takes the same postuuid and posttime headers, and a client id goes into the path. Create
 * and edit send a plain key-value map as the body, converted by the converter the Retrofit
 * instance is built with. Retrofit leaves null query or header arguments out of the request.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Client
import com.jallelio.database.model.Local
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientInterface {
    /**
     * Asks the server to embed the profile picture in each returned Client.
     */
    @GET("clients?expanded=profilePicture")
    @Headers("Cache-Control: no-cache")
    fun getClients(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("s_name_like") searchName: String?,
        @Query("order") order: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ) : Call<List<Client>>

    @GET("clients/{id}?expanded=profilePicture")
    @Headers("Cache-Control: no-cache")
    fun getClient(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") clientId: Int
    ) : Call<Client>

    /**
     * Uses the same endpoint as searchClientLocations but sends no search terms, so ordering is
     * the only parameter the caller controls.
     */
    @GET("clients/{id}/buildings")
    @Headers("Cache-Control: no-cache")
    fun getClientLocations(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") clientId: Int,
        @Query("order") order: String?
    ) : Call<List<Local>>

    @Headers("Cache-Control: no-cache")
    @POST("clients")
    fun createClient(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Body body: HashMap<String, Any>
    ): Call<Client>

    /**
     * PATCH sends only the keys placed in the map, and the response is parsed as the updated
     * Client.
     */
    @Headers("Cache-Control: no-cache")
    @PATCH("clients/{id}")
    fun editClient(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") clientId: Int,
        @Body body: HashMap<String, Any>
    ): Call<Client>

    /**
     * Call<Void> has no body to convert, so success can be judged only from the HTTP status.
     */
    @DELETE("clients/{id}")
    @Headers("Cache-Control: no-cache")
    fun deleteClient(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") clientId: Int
    ): Call<Void>

    @GET("clients/{id}/buildings")
    @Headers("Cache-Control: no-cache")
    fun searchClientLocations(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") clientId: Int,
        @Query("s_full_name_like") searchName: String?,
        @Query("s_full_code_like") searchCode: String?,
        @Query("order") order: String?
    ) : Call<List<Local>>

    /**
     * Sent as multipart form data; the part's name and media type come from the MultipartBody.Part
     * the caller builds.
     */
    @Multipart
    @POST("clients/{id}/picture")
    fun editClientPicture(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") clientId: Int,
        @Part file: MultipartBody.Part): Call<Client>
}
