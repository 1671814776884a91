/*
 * Declares Retrofit endpoints for reading categories: top-level lists, the children of one
 * category, search by name or code, and a single category by id. Every call sends the postuuid and
 * posttime headers and asks for a no-cache response. Every call also embeds the same expansion
 * string, so each Category arrives with its characteristics under a TYPE_OF_EQUIPMENT type filter.
 * Retrofit leaves out any null @Query or @Header argument, so passing null drops that filter, sort
 * or paging value from the request.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Category
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoryInterface {
    companion object {
        /**
         * This is a compile-time constant, which lets it be spliced into the annotation URLs. It
         * finishes the expanded value and then starts a second query parameter, s_type.
         */
        const val commonExpanded = "characteristics&s_type=TYPE_OF_EQUIPMENT"
    }
    @GET("categories?expanded=$commonExpanded")
    @Headers("Cache-Control: no-cache")
    fun getRootCategories(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Category>>

    /**
     * A null categoryId makes Retrofit reject the call when it builds the request, because path
     * values must not be null.
     */
    @GET("categories/{category_id}/childs?expanded=$commonExpanded")
    @Headers("Cache-Control: no-cache")
    fun getChildCategories(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("category_id") categoryId: Int?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Category>>

    /**
     * The name and code terms are independent: either, both or neither may be sent.
     */
    @GET("categories/all?expanded=$commonExpanded")
    @Headers("Cache-Control: no-cache")
    fun searchCategories(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Query("s_name_like") searchName: String?,
        @Query("s_full_code_like") searchCode: String?,
        @Query("order") order: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ) : Call<List<Category>>

    @GET("categories/{id}?expanded=$commonExpanded")
    @Headers("Cache-Control: no-cache")
    fun getCategory(
        @Header("postuuid") postUuid: String?,
        @Header("posttime") postTime: String?,
        @Path("id") categoryId: Int?
    ) : Call<Category>
}
