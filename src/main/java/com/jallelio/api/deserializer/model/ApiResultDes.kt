/*
 * Unwraps an API response envelope and parses its payload into the class given at construction. It
 * parses with DeserializerService.cleanGson, not the calling context. The payload comes from
 * data.result if present, else from error, else from the object itself. Results that are BaseModel
 * instances get setId called before they are returned.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.base.BaseModel
import java.lang.reflect.Type

class ApiResultDes constructor(private val clazz: Class<Any>) :
    JsonDeserializer<Any> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any {
        val result: Any
        // Example: {"data":{"result":{...}}} parses the inner object, while a bare array matches
        // no branch and throws.
        result = if (json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"].asJsonObject.has(
                "result"
            )
        ) {
            DeserializerService.cleanGson.fromJson(json.asJsonObject["data"].asJsonObject["result"], clazz)
        } else if (json.isJsonObject && json.asJsonObject.has("error")) {
            DeserializerService.cleanGson.fromJson(json.asJsonObject["error"], clazz)
        } else if (json.isJsonObject) {
            DeserializerService.cleanGson.fromJson(json, clazz)
        } else {
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        // Only BaseModel results get setId, and any other class is returned exactly as cleanGson
        // built it.
        if (result is BaseModel) {
            result.setId()
        }
        return result
    }
}
