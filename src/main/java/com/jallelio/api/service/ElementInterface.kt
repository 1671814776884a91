/*
 * Declares the Retrofit calls for elements: lists fixed to type EQUIPMENT or LOCAL, a free search,
 * the completed and pending elements of a scheduled id, a bulk fetch named goOffline, lookup by
 * id, barcode or NFC code, maintenance policies, picture upload and partial edits. Every element
 * call splices in the same expansion list plus tasks=true, so each returned Element arrives with
 * its location, picture, client, characteristics, categories, statuses and maintenance policy
 * filled in. Each call carries the postuuid and posttime headers. Search parameters are optional
 * because Retrofit omits any null @Query, and limit with offset pages through long lists.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Element
import com.jallelio.database.model.MaintenancePolicy
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ElementInterface {
    companion object {
        /**
         * This must stay a compile-time constant so it can appear inside annotation strings.
         * Adding a relation here changes every element response at once.
         */
        const val commonExpanded = "local.selfElement,profilePicture,client,element_characteristics,categories.characteristics.characteristic_catalog,local.local_type,housekeeperStatus,housekeeperAssetStatus,maintenance_policy"
    }
    @GET("elements?expanded=$commonExpanded&tasks=true&s_type=EQUIPMENT")
    @Headers("Cache-Control: no-cache")
    fun getEquipmentOfLocation(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("s_category_name_like") category_name_term: String?,
        @Query("s_code_like") code_term: String?,
        @Query("s_category_full_code_like") category_full_code_term: String?,
        @Query("s_observation_like") observation_term: String?,
        @Query("s_local_name_like") local_term: String?,
        @Query("s_local_id") local_id: Int?,
        @Query("s_nfc_code_in") nfc_string: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Element>>

    /**
     * Takes the same parameters as getEquipmentOfLocation; only the fixed s_type=LOCAL differs.
     */
    @GET("elements?expanded=$commonExpanded&tasks=true&s_type=LOCAL")
    @Headers("Cache-Control: no-cache")
    fun getLocationOfElement(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("s_category_name_like") category_name_term: String?,
        @Query("s_code_like") code_term: String?,
        @Query("s_category_full_code_like") category_full_code_term: String?,
        @Query("s_observation_like") observation_term: String?,
        @Query("s_local_name_like") local_term: String?,
        @Query("s_local_id") local_id: Int?,
        @Query("s_nfc_code_in") nfc_string: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Element>>

    /**
     * Only limit and offset vary here, so a full download steps offset by limit. For example,
     * limit 50 gives offsets 0, 50, 100 and so on.
     */
    @GET("elements/scheduled/{id}?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun goOffline(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") scheduledId: Int,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Element>>

    /**
     * Unlike the typed lists, this call sets no s_type. The three elementCharacteristics terms
     * filter on a characteristic's text value, its catalog value and its name.
     */
    @GET("elements?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun searchElements(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("s_category_name_like") category_name_term: String?,
        @Query("s_code_like") code_term: String?,
        @Query("s_category_full_code_like") category_full_code_term: String?,
        @Query("s_observation_like") observation_term: String?,
        @Query("s_local_name_like") local_term: String?,
        @Query("s_bar_code_like") bar_code_term: String?,
        @Query("s_elementCharacteristics-text_value_like") elementCharacteristics_text_value_term: String?,
        @Query("s_elementCharacteristics-characteristicCatalog-value_like") elementCharacteristics_characteristicCatalog_value_term: String?,
        @Query("s_elementCharacteristics-characteristic-name_like") elementCharacteristics_characteristic_name_term: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Element>>

    /**
     * Shares the filter set of searchPendingElements; only the path suffix chooses completed
     * rather than pending elements of the scheduled id.
     */
    @GET("elements/scheduled/{id}/completed?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun searchCompletedElements(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") scheduledId: Int,
        @Query("s_category_name_like") category_name_term: String?,
        @Query("s_code_like") code_term: String?,
        @Query("s_category_full_code_like") category_full_code_term: String?,
        @Query("s_observation_like") observation_term: String?,
        @Query("s_local_name_like") local_term: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Element>>

    @GET("elements/scheduled/{id}/pending?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun searchPendingElements(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") scheduledId: Int,
        @Query("s_category_name_like") category_name_term: String?,
        @Query("s_code_like") code_term: String?,
        @Query("s_category_full_code_like") category_full_code_term: String?,
        @Query("s_observation_like") observation_term: String?,
        @Query("s_local_name_like") local_term: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Element>>

    /**
     * The visit flag is sent only when it is non-null; the barcode and NFC lookups take the same
     * optional flag.
     */
    @GET("elements/{id}?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun getElement(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") elementId: Int,
        @Query("visit") visit: Boolean?
    ) : Call<Element>

    /**
     * The barcode goes into the path, so Retrofit URL-encodes it. A null value makes Retrofit fail
     * while building the request.
     */
    @GET("elements/barcode/{barcode}?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun getElementBarcode(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("barcode") barCode: String?,
        @Query("visit") visit: Boolean?
    ): Call<Element>

    @GET("elements/nfc/{nfc_code}?expanded=$commonExpanded&tasks=true")
    @Headers("Cache-Control: no-cache")
    fun getElementNFC(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("nfc_code") nfcCode: String?,
        @Query("visit") visit: Boolean?
    ): Call<Element>

    /**
     * Sorted by name through the fixed query. categoryId is a String here and is left out when
     * null, in which case no category filter is sent.
     */
    @GET("maintenance-policies?sort=name")
    @Headers("Cache-Control: no-cache")
    fun getMaintenancePolicies(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("s_category_id") categoryId: String?
    ) : Call<List<MaintenancePolicy>>

    /**
     * Multipart upload. The response type is a nullable Element, so a successful call may still
     * give no parsed body.
     */
    @Multipart
    @POST("elements/{id}/picture?expanded=$commonExpanded&tasks=true")
    fun uploadProfilePicture(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") elementId: Int,
        @Part file: MultipartBody.Part
    ): Call<Element?>

    @Headers("Cache-Control: no-cache")
    @PATCH("elements/{id}?expanded=$commonExpanded&tasks=true")
    fun editElement(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") elementId: Int,
        @Body body: HashMap<String, Any>?
    ): Call<Element>
}
