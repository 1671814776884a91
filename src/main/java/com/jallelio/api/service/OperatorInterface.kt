/*
 * Declares Retrofit endpoints to list operators, read one operator with or without its warehouse
 * expanded, and patch one operator. All of them send the postuuid and posttime headers and a
 * no-cache header.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Operator
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface OperatorInterface {

    /**
     * The fixed fields list limits each returned Operator to operator_id, full_name, account and
     * email, so its other properties stay unset. limit and offset page the results, and null
     * filters are left out of the URL.
     */
    @Headers("Cache-Control: no-cache")
    @GET("operators?fields=operator_id,full_name,account,email")
    fun getOperators(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("s_full_name_like") searchName: String?,
        @Query("s_email_like") searchEmail: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Call<List<Operator>>

    @Headers("Cache-Control: no-cache")
    @GET("operators/{id}")
    fun getOperator(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") operatorId: Int
    ): Call<Operator>

    /**
     * Same resource as getOperator, but with warehouse expanded in the response.
     */
    @Headers("Cache-Control: no-cache")
    @GET("operators/{id}?expanded=warehouse")
    fun getOperatorWarehouse(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") operatorId: Int
    ): Call<Operator>

    /**
     * PATCH: only the keys in the map are sent in the body.
     */
    @Headers("Cache-Control: no-cache")
    @PATCH("operators/{id}")
    fun editOperator(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Path("id") operatorId: Int,
        @Body body: HashMap<String, Any>?
    ): Call<Operator>

}
