/*
 * Holds an error body read by Gson, mapping snake_case JSON keys such as dev_message onto nullable
 * properties; a property stays null when its key is absent from the JSON.
 */
package com.jallelio.database.model.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiError {
    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("dev_message")
    var devMessage: String? = null

    @Expose
    @SerializedName("http_code")
    var httpCode: Int? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("more_info")
    var moreInfo: String? = null

    /**
     * Each accessor function returns the value of the property with the same name.
     */
    fun code() =
        code

    fun message() =
        message

    fun devMessage() =
        devMessage

    fun moreInfo() =
        moreInfo

    fun httpCode() =
        httpCode
}
