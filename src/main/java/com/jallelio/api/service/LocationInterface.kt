/*
 * Declares Retrofit endpoints for locations and location types: paged search and listing, reading
 * one location with different expansions, creating, patching and deleting. Every method sends the
 * postuuid and posttime headers plus a fixed Cache-Control: no-cache header. Each method returns
 * an unexecuted Call that the caller must execute or enqueue. Retrofit leaves out a @Query
 * argument passed as null, so each optional filter or paging value only reaches the URL when it is
 * given.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Local
import com.jallelio.database.model.Typology
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationInterface {

    /**
     * Matches on name, full name, code and full code through separate s_*_like keys. The fixed
     * expanded=localBuildingInfo in the path is merged with these query values into one query
     * string.
     */
    @Headers("Cache-Control: no-cache")
    @GET("locations?expanded=localBuildingInfo")
    fun searchLocations(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_name_like") searchName: String?,
        @Query("s_full_name_like") searchFullName: String?,
        @Query("s_code_like") searchCode: String?,
        @Query("s_full_code_like") searchFullCode: String?,
        @Query("order") order: String?,
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
    ): Call<List<Local>>

    /**
     * Narrows results by s_parent_id_in, taken as one String value. Paging uses page and limit,
     * while getLocationTypes pages with offset and limit, so callers must not mix the two styles.
     */
    @Headers("Cache-Control: no-cache")
    @GET("locations?expanded=localBuildingInfo")
    fun getLocations(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_parent_id_in") parentId: String?,
        @Query("order") order: String?,
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
    ): Call<List<Local>>

    /**
     * Expands selfElement.elementCharacteristics, local_type and localBuildingInfo. The returned
     * Local therefore carries more nested data than getBuilding or getFolder, which expand only
     * localBuildingInfo.
     */
    @Headers("Cache-Control: no-cache")
    @GET("locations/{id}?expanded=selfElement.elementCharacteristics,local_type,localBuildingInfo")
    fun getLocation(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") locationId: Int
    ): Call<Local>

    /**
     * The map's keys are sent as they stand, with no compile-time check, so they must match the
     * field names the server expects. Its Any value type rules out null values.
     */
    @Headers("Cache-Control: no-cache")
    @POST("locations")
    fun createLocation(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Body body: HashMap<String, Any>
    ): Call<Local>

    /**
     * PATCH with only the keys present in the map. The id fills the {id} path segment.
     */
    @Headers("Cache-Control: no-cache")
    @PATCH("locations/{id}")
    fun updateLocation(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") locationId: Int,
        @Body body: HashMap<String, Any>
    ): Call<Local>

    /**
     * Returns Typology entries with categories, their characteristics and catalog expanded. Paging
     * uses offset rather than page.
     */
    @Headers("Cache-Control: no-cache")
    @GET("location-types?expanded=categories.characteristics.catalog")
    fun getLocationTypes(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_name_like") searchName: String?,
        @Query("order") order: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Call<List<Typology>>

    /**
     * Builds the same request as getFolder, so both yield a Local with only localBuildingInfo
     * expanded.
     */
    @Headers("Cache-Control: no-cache")
    @GET("locations/{id}?expanded=localBuildingInfo")
    fun getBuilding(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") locationId: Int
    ): Call<Local>

    @Headers("Cache-Control: no-cache")
    @GET("locations/{id}?expanded=localBuildingInfo")
    fun getFolder(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") locationId: Int
    ): Call<Local>

    /**
     * Call<Void> parses no body, so the caller can only judge success from the response status.
     */
    @Headers("Cache-Control: no-cache")
    @DELETE("locations/{id}")
    fun deleteLocation(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") locationId: Int
    ): Call<Void>

}
