/*
 * Parses one CharacteristicCatalog from an API response with DeserializerService.cleanGson. It
 * takes data.result when present, else the error object, else the response object itself. It calls
 * setId on the result before returning it.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.CharacteristicCatalog
import java.lang.reflect.Type

class CharacteristicCatalogDes : JsonDeserializer<CharacteristicCatalog> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CharacteristicCatalog {
        val catalog: CharacteristicCatalog = if (json.isJsonObject && json.asJsonObject.has("data")
            && json.asJsonObject["data"].asJsonObject.has("result")
        ) {
            DeserializerService.cleanGson.fromJson(
                json.asJsonObject["data"].asJsonObject["result"],
                CharacteristicCatalog::class.java
            )
        } else if (json.isJsonObject && json.asJsonObject.has("error")) {
            DeserializerService.cleanGson.fromJson(
                json.asJsonObject["error"],
                CharacteristicCatalog::class.java
            )
        } else if (json.isJsonObject) {
            DeserializerService.cleanGson.fromJson(json, CharacteristicCatalog::class.java)
        } else {
            // A bare array or a primitive ends here.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
        catalog.setId()
        return catalog
    }
}
