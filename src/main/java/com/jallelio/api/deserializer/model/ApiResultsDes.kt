/*
 * Turns an API response into a list of the class given at construction, trying envelope shapes in
 * a fixed order. The order is data.results, then data.result when it is an array, then a bare JSON
 * array, then a single object wrapped as a one-item list. Array items go through
 * DeserializerService.cleanGson, while the single-object case goes through the calling context.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.api.deserializer.DeserializerService
import java.lang.reflect.Type

class ApiResultsDes<T> constructor(private val clazz: Class<T>) :
    JsonDeserializer<List<T>?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<T> {
        val result: MutableList<T> = ArrayList()
        // When data is present it must itself be a JSON object, because asJsonObject throws on any
        // other kind.
        if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"].asJsonObject.has(
                "results"
            )
        ) {
            for (element in json.asJsonObject["data"].asJsonObject["results"].asJsonArray) {
                result.add(DeserializerService.cleanGson.fromJson(element, clazz))
            }
            return result
        }
        // A data.result that is not an array skips this branch, so the whole envelope then reaches
        // the single-object case below.
        if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"].asJsonObject.has(
                "result"
            ) && json.asJsonObject["data"].asJsonObject["result"].isJsonArray
        ) {
            for (element in json.asJsonObject["data"].asJsonObject["result"].asJsonArray) {
                result.add(DeserializerService.cleanGson.fromJson(element, clazz))
            }
            return result
        }
        if (json.isJsonArray) {
            for (element in json.asJsonArray) {
                result.add(DeserializerService.cleanGson.fromJson(element, clazz))
            }
        } else if (json.isJsonObject) {
            // context.deserialize applies whatever the calling Gson has registered for clazz,
            // unlike the cleanGson calls above.
            result.add(context.deserialize(json, clazz))
        } else {
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        return result
    }
}
