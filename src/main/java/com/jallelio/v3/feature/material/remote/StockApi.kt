/*
 * Declares Retrofit calls that page through warehouses and materials using offset and limit. Each
 * call sends a postuuid header.
 */
package com.jallelio.v3.feature.material.remote

import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface StockApi {

    @GET("warehouses")
    fun getWarehouseList(
        @Header("postuuid") requestUuid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<JSONAPIDocument<List<WarehouseJson>>>

    /**
     * The expanded query asks the server to include stock availability, which fills each
     * MaterialJson's relationship list.
     */
    @GET("materials/all?expanded=stock_availability")
    fun getMaterialInStockList(
        @Header("postuuid") requestUuid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<JSONAPIDocument<List<MaterialJson>>>
}
