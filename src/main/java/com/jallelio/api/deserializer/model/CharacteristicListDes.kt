/*
 * Builds a list of Characteristic from several response shapes. The shapes are checked in order: a
 * data.results array, then data.result when it is an array, then a bare array, then a single
 * object. The single object gives a one-element list, and any other JSON type throws. No mapping
 * happens here beyond choosing which elements to pass on and collecting the results.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.database.model.Characteristic

import java.lang.reflect.Type

class CharacteristicListDes : JsonDeserializer<List<Characteristic>>
{
    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): List<Characteristic>
    {
        // Each item goes through CharacteristicDes.denormalized, so catalog linking and setId
        // apply to every entry.
        return ArrayList<Characteristic>().also { characteristicList ->
            when
            {
                (
                        json.isJsonObject && json.asJsonObject.has("data") &&
                                json.asJsonObject["data"].asJsonObject.has("results")
                        ) -> {
                    // Here "results" is read with asJsonArray and no type check, so it must be an
                    // array for this branch to succeed.
                    json.asJsonObject["data"].asJsonObject["results"].asJsonArray.map {
                        characteristicList.add(
                                CharacteristicDes.denormalized(it)
                        )
                    }
                }

                (
                        json.isJsonObject && json.asJsonObject.has("data") &&
                                (
                                        json.asJsonObject["data"].asJsonObject.has("result") &&
                                                json.asJsonObject["data"].asJsonObject["result"].isJsonArray
                                        )
                        ) -> {
                    // data.result is only taken here when it is an array. For example,
                    // {"data":{"result":{...}}} skips this branch and reaches the single-object
                    // branch, which passes the whole root to denormalized.
                    json.asJsonObject["data"].asJsonObject["result"].asJsonArray.map {
                        characteristicList.add(
                                CharacteristicDes.denormalized(it)
                        )
                    }
                }

                // A bare empty array gives an empty list.
                json.isJsonArray -> {
                    json.asJsonArray.map {
                        characteristicList.add(
                                CharacteristicDes.denormalized(it)
                        )
                    }
                }

                // Reached for objects matching none of the data shapes, including ones that have
                // "data" without "results" or an array "result".
                json.isJsonObject -> {
                    characteristicList.add(CharacteristicDes.denormalized(json))
                }

                else              -> {
                    throw RuntimeException("Unexpected JSON type: ${json.javaClass}")
                }
            }
        }
    }
}
