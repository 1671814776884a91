/*
 * Turns a JSON payload into a Characteristic whose catalog entries point back to it. deserialize
 * picks which object to read: data.result when present, otherwise the error object, otherwise the
 * root, and it rejects anything that is not a JSON object. The companion's denormalized maps the
 * fields with DeserializerService.cleanGson. It then rebuilds the catalog list so each entry
 * carries the parent's category and characteristic ids and a reference to the parent, and calls
 * setId last. The list deserializer reuses denormalized for every element.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Characteristic
import com.jallelio.database.model.CharacteristicCatalog

import java.lang.reflect.Type

class CharacteristicDes : JsonDeserializer<Characteristic>
{
    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): Characteristic
    {
        // Branches are tried in order, so a root holding both data.result and error is read from
        // data.result. A root with "data" but no "result" inside it falls through to the error or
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
        fun denormalized(myJson: JsonElement): Characteristic
        {
            // The Gson pass maps the plain fields; when a catalog array is present, the list built
            // below replaces characteristicCatalog.
            val characteristic = DeserializerService.cleanGson.fromJson(
                    myJson,
                    Characteristic::class.java
            )

            myJson.asJsonObject.let { json ->
                json.run {
                    // A missing, null or non-array "catalog" leaves characteristicCatalog as the
                    // Gson pass set it.
                    if (has("catalog") && !get("catalog").isJsonNull && get("catalog").isJsonArray) {
                        val catalogList = ArrayList<CharacteristicCatalog>()

                        for (catalog in json["catalog"].asJsonArray) {
                            DeserializerService.cleanGson.fromJson(
                                    catalog,
                                    CharacteristicCatalog::class.java
                            )
                                    .let { catalogModel ->
                                        catalogModel.run {
                                            // The parent's ids overwrite whatever ids the entry's
                                            // own JSON carried, so every entry matches the
                                            // characteristic it is attached to.
                                            categoryId = characteristic.categoryId
                                            characteristicId = characteristic.characteristicId
                                            this.characteristic = characteristic

                                            catalogList.add(this)
                                        }
                                    }
                        }

                        characteristic.characteristicCatalog = catalogList
                    }
                }
            }

            // Called only after the fields and any catalog list are in place.
            characteristic.setId()

            return characteristic
        }
    }
}
