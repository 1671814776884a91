/*
 * Parses a list of Client from the same response shapes as the characteristic list: a data.results
 * array, data.result as an array, a bare array, then a single object. Any other JSON type throws.
 * Every element goes through ClientDes.denormalized, so each client gets the same code and picture
 * handling and setId as a single client.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.database.model.Client

import java.lang.reflect.Type

class ClientListDes : JsonDeserializer<List<Client>>
{
    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): List<Client>
    {
        // One list is created up front, and every branch fills and returns this same instance.
        val clientList = ArrayList<Client>()

        return when
        {
            (
                    json.isJsonObject && json.asJsonObject.has("data") &&
                            json.asJsonObject["data"].asJsonObject.has("results")
                    )
            ->
            {
                // "results" must be an array here, because asJsonArray is called without a type
                // check.
                json.asJsonObject["data"].asJsonObject["results"].asJsonArray.map {
                    clientList.add(ClientDes.denormalized(it))
                }

                clientList
            }

            (
                    json.isJsonObject && json.asJsonObject.has("data") &&
                            (
                                    json.asJsonObject["data"].asJsonObject.has("result") &&
                                            json.asJsonObject["data"].asJsonObject["result"].isJsonArray
                                    )
                    )
            ->
            {
                // A data.result that is an object does not match this branch; it ends in the
                // single-object branch, which maps the whole root.
                json.asJsonObject["data"].asJsonObject["result"].asJsonArray.map {
                    clientList.add(ClientDes.denormalized(it))
                }

                clientList
            }

            // An empty array gives an empty list.
            json.isJsonArray  ->
            {
                json.asJsonArray.map {
                    clientList.add(ClientDes.denormalized(it))
                }

                clientList
            }
            json.isJsonObject ->
            {
                // A lone object becomes a one-element list.
                clientList.add(ClientDes.denormalized(json))

                clientList
            }

            else              -> throw RuntimeException("Unexpected JSON type: ${json.javaClass}")
        }
    }
}
