/*
 * Parses an API response into a list of Category objects by trying data.results, then data.result
 * as an array, then a bare array, then a single object. Every element in every branch goes through
 * CategoryDes.denormalized, so each one gets its characteristics linked and setId called.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.database.model.Category
import java.lang.reflect.Type

class CategoryListDes : JsonDeserializer<List<Category?>?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MutableList<Category> {
        val result: MutableList<Category> = ArrayList()
        var jsonElement: JsonElement? = null
        if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"].asJsonObject.has(
                "results"
            )
        ) {
            // data must be a JSON object here and results must be an array, since asJsonObject and
            // asJsonArray throw otherwise.
            jsonElement = json.asJsonObject["data"].asJsonObject["results"]
            for (element in jsonElement.asJsonArray) {
                result.add(CategoryDes.denormalized(element))
            }
            return result
        }
        // A data.result that is an object rather than an array fails this test, and the whole
        // envelope is then treated as one Category below.
        if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"].asJsonObject.has(
                "result"
            ) && json.asJsonObject["data"].asJsonObject["result"].isJsonArray
        ) {
            jsonElement = json.asJsonObject["data"].asJsonObject["result"]
            for (element in jsonElement.asJsonArray) {
                result.add(CategoryDes.denormalized(element))
            }
            return result
        }
        // Example: [] yields an empty list, an object without data yields a one-item list, and a
        // JSON string or number throws.
        if (json.isJsonArray) {
            for (element in json.asJsonArray) {
                result.add(CategoryDes.denormalized(element))
            }
        } else if (json.isJsonObject) {
            result.add(CategoryDes.denormalized(json))
        } else {
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        return result
    }
}
