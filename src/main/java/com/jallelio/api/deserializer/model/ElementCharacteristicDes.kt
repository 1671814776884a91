/*
 * Maps JSON to an ElementCharacteristic, choosing the object in the same order as the other
 * single-object deserializers. It tries data.result, then error, then the root, and throws for
 * non-objects. denormalized is only the cleanGson pass followed by setId, with no nested lists or
 * field fixups.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.joins.ElementCharacteristic

import java.lang.reflect.Type

class ElementCharacteristicDes : JsonDeserializer<ElementCharacteristic>
{
    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): ElementCharacteristic
    {
        // A root with "data" but no "result" inside it is not unwrapped; it goes to the error or
        // root branch.
        return when
        {
            json.isJsonObject && json.asJsonObject.has("data")
            && json.asJsonObject["data"].asJsonObject.has("result")
                    -> denormalized(json.asJsonObject["data"].asJsonObject["result"])

            json.isJsonObject && json.asJsonObject.has("error") -> denormalized(json.asJsonObject["error"])

            json.isJsonObject -> denormalized(json)

            else              -> throw RuntimeException("Unexpected JSON type: ${json.javaClass}")
        }
    }

    companion object
    {
        fun denormalized(myJson: JsonElement): ElementCharacteristic
        {
            val characteristic = DeserializerService.cleanGson.fromJson(
                    myJson,
                    ElementCharacteristic::class.java
            )

            // setId is the only step after the Gson mapping.
            characteristic.setId()

            return characteristic
        }
    }
}
