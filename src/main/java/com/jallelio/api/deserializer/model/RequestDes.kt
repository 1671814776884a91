/*
 * Builds a Request from one response by unwrapping data.result first, then an error object, and
 * otherwise taking the object as the request itself. All shapes go through denormalized, which
 * RequestListDes also calls for each list element. It maps plain fields through cleanGson,
 * attaches a nested failure or schedule work chosen by related_to_type, and calls setId.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Request
import java.lang.reflect.Type

/** Gson Deserializer of [Request]
 */
class RequestDes : JsonDeserializer<Request> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Request {
        if (json.isJsonObject && json.asJsonObject.has("data") &&
            json.asJsonObject.get("data").asJsonObject.has("result")) {

            val requestJson = json.asJsonObject.get("data").asJsonObject.get("result")
            return denormalized(requestJson)
        }

        // Consulted only when data.result is absent, so an object carrying both yields the result.
        // The error body is parsed with the same field mapping as a request.
        if (json.isJsonObject && json.asJsonObject.has("error")) {

            val errorObject: JsonElement = json.asJsonObject.get("error")
            return denormalized(errorObject)
        }

        if (json.isJsonObject) {
            return denormalized(json)
        }

        throw RuntimeException("Unexpected JSON type: " + json.javaClass)
    }

    companion object {
        /**
         * related_to_type must be a primitive when present and non-null, because asString is
         * called on it. Any value other than the two handled ones keeps only the fields cleanGson
         * mapped.
         */
        fun denormalized(myJson: JsonElement): Request {
            val request = DeserializerService.cleanGson.fromJson(myJson, Request::class.java)
            val jsonObject: JsonObject = myJson.asJsonObject

            // FAILURE returns early, so the SCHEDULE_WORK check never runs for it. For example,
            // related_to_type "SCHEDULE_WORK" with a non-null related_to fills scheduleWork
            // through ScheduleWorkDes.denormalized and leaves failure as mapped.
            if (jsonObject.has("related_to_type") && !jsonObject.get("related_to_type").isJsonNull
                && jsonObject.get("related_to_type").asString == "FAILURE"
                && jsonObject.has("related_to") && !jsonObject.get("related_to").isJsonNull) {
                jsonObject.get("related_to")?.let { request.failure = FailureDes.denormalized(it) }
                request.setId()
                return request
            }

            if (jsonObject.has("related_to_type") && !jsonObject.get("related_to_type").isJsonNull
                && jsonObject.get("related_to_type").asString == "SCHEDULE_WORK"
                && jsonObject.has("related_to") && !jsonObject.get("related_to").isJsonNull) {
                jsonObject.get("related_to")?.let { request.scheduleWork = ScheduleWorkDes.denormalized(it) }
            }
            // Every exit calls setId after the nested objects are attached.
            request.setId()
            return request
        }
    }
}
