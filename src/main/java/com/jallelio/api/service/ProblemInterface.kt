/*
 * Declares one GET that lists problems, fully expanded and ordered by name through the fixed query
 * string, optionally narrowed by element_id.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Problem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

interface ProblemInterface {

    /**
     * A null element_id is dropped from the URL, so the request then carries no element filter.
     */
    @Headers("Cache-Control: no-cache")
    @GET("problems?expanded=true&order=name")
    fun getProblems(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Query("element_id") element_id: Int?
    ): Call<List<Problem>>

}
