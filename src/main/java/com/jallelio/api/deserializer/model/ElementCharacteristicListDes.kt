/*
 * Turns a JSON response into a list of element characteristics. It accepts four shapes: an object
 * whose "data" holds a "results" array, an object whose "data" holds a "result" array, a bare
 * array, or a single object. Each item is passed to ElementCharacteristicDes.denormalized.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.database.model.joins.ElementCharacteristic
import java.lang.reflect.Type

class ElementCharacteristicListDes : JsonDeserializer<List<ElementCharacteristic>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext):
            List<ElementCharacteristic> {
        val list = mutableListOf<ElementCharacteristic>()

        when {
            json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"]
                .asJsonObject.has("results") -> for (item in json.asJsonObject["data"].asJsonObject["results"].asJsonArray) {
                list.add(ElementCharacteristicDes.denormalized(item))
            }
            json.isJsonObject && json.asJsonObject.has("data") && json.asJsonObject["data"].asJsonObject.has("result")
                    && json.asJsonObject["data"].asJsonObject["result"].isJsonArray -> {
                (json.asJsonObject["data"].asJsonObject["result"].asJsonArray).forEach { characteristic ->
                    list.add(ElementCharacteristicDes.denormalized(characteristic))
                }
            }
            json.isJsonArray -> json.asJsonArray.forEach { j ->
                list.add(ElementCharacteristicDes.denormalized(j))
            }
            json.isJsonObject -> list.add(ElementCharacteristicDes.denormalized(json))
            else -> throw RuntimeException("Unexpected JSON type: ${json::class.java}")
        }

        return list
    }
}
