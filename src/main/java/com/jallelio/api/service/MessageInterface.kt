/*
 * Declares one form-encoded POST to failure_sql.php that adds a message to a failure and parses
 * the reply as a Message.
 */
package com.jallelio.api.service

import com.jallelio.database.model.Message
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface MessageInterface {

    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("failure_sql.php")
    fun newMessage(
        @Header("postuuid") postUuid: String,
        @Header("posttime") postTime: String,
        @Field("failure_id") failureId: Int?,
        @Field("message") message: String?,
    ): Call<Message>

}
