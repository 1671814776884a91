/*
 * Turns list responses into a list of Local objects, reading each item with LocalDes.denormalized.
 * It tries data.results, then an array under data.result, then the element itself.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.database.model.Local
import java.lang.reflect.Type

class LocalListDes: JsonDeserializer<List<Local>> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Local> {
        val locals = arrayListOf<Local>()
        // If "data" is not an object, asJsonObject throws before any fallback is tried.
        if (json.isJsonObject && json.asJsonObject.has("data")) {
            if (json.asJsonObject.get("data").asJsonObject.has("results")) {
                val results = json.asJsonObject.get("data").asJsonObject.get("results")!!
                results.asJsonArray.forEach { locals.add(LocalDes.denormalized(it)) }
                return locals
            }
        }
        if (json.isJsonObject && json.asJsonObject.has("data")) {
            if (json.asJsonObject.get("data").asJsonObject.has("result")) {
                val result = json.asJsonObject.get("data").asJsonObject.get("result")!!
                // Unlike FailureListDes, this path does not read an object result on its own. The
                // whole wrapper then falls through and is denormalized as a single Local, data
                // member included.
                if (result.isJsonArray) {
                    result.asJsonArray.forEach { locals.add(LocalDes.denormalized(it)) }
                    return locals
                }
            }
        }

        if (json.isJsonArray) {
            json.asJsonArray.forEach { element -> locals.add(LocalDes.denormalized(element)) }
        } else if (json.isJsonObject) {
            locals.add(LocalDes.denormalized(json))
        } else {
            // JSON null and primitives are rejected here instead of giving an empty list.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }

        return locals

    }
}
