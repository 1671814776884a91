/*
 * Builds a List<Request?> using the same four-shape lookup as the operator list: data.results,
 * then a data.result array, then a bare array, then a single object. Each element goes through
 * RequestDes.denormalized.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.database.model.Request
import java.lang.reflect.Type

/** Gson Deserializer of [List]<[Request]>
 */
class RequestListDes : JsonDeserializer<List<Request?>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<Request?> {
        // The elements are declared nullable, but every add here stores the non-null Request that
        // RequestDes.denormalized returns.
        val requestList: MutableList<Request?> = ArrayList()

        if (json.isJsonObject && json.asJsonObject.has("data") &&
            json.asJsonObject.get("data").asJsonObject.has("results")) {

            val results = json.asJsonObject.get("data").asJsonObject.get("results")
            for (result in results.asJsonArray) {
                requestList.add(RequestDes.denormalized(result))
            }
            return requestList
        }

        // Taken only when data.result is an array. Otherwise the whole envelope falls to the
        // single-object branch and is parsed as one request.
        if (json.isJsonObject && json.asJsonObject.has("data") &&
            json.asJsonObject.get("data").asJsonObject.has("result") &&
            json.asJsonObject.get("data").asJsonObject.get("result").isJsonArray) {
            for (obj: JsonElement in json.asJsonObject.get("data").asJsonObject.get("result").asJsonArray) {
                requestList.add(RequestDes.denormalized(obj))
            }
            return requestList
        }

        if (json.isJsonArray) {
            for (obj: JsonElement in json.asJsonArray) {
                requestList.add(RequestDes.denormalized(obj))
            }
            return requestList
        }

        if (json.isJsonObject) {
            requestList.add(RequestDes.denormalized(json))
            return requestList
        }

        // Primitives and JSON null end here.
        throw RuntimeException("Unexpected JSON type: " + json.javaClass)
    }
}
