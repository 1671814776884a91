/*
 * Maps a JSON payload to a Client. deserialize chooses data.result, then the error object, then
 * the root, and rejects non-objects. The companion's denormalized does the work and is also called
 * for each element by the list deserializer. After the Gson pass it turns an empty code into null
 * and copies profile_picture.path and path_icon into flat fields. It calls setId last.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Client

import java.lang.reflect.Type

class ClientDes : JsonDeserializer<Client>
{
    @Throws(JsonParseException::class)
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): Client
    {
        // Order matters: data.result wins over error, and an object with neither is mapped as it
        // stands.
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
        fun denormalized(myJson: JsonElement): Client
        {
            val client = DeserializerService.cleanGson.fromJson(myJson, Client::class.java)

            myJson.asJsonObject.let { json ->
                json.run {
                    // An empty string and an absent code end up stored the same way: "code":""
                    // becomes null.
                    if (client.code != null && client.code == "")
                    {
                        client.code = null
                    }

                    // Runs only when profile_picture is present and not JSON null; getAsJsonObject
                    // then requires it to be an object.
                    if (has("profile_picture")
                        && !get("profile_picture").isJsonNull
                            ) {
                        json.getAsJsonObject("profile_picture")
                        .let { profilePicture ->
                            profilePicture.run {
                                // Each sub-field is copied only when it is not JSON null, so a
                                // null path leaves profilePicturePath as it was after the Gson
                                // pass.
                                if (!profilePicture["path"].isJsonNull) {
                                    client.profilePicturePath = profilePicture["path"].asString
                                }

                                if (!profilePicture["path_icon"].isJsonNull) {
                                    client.profilePicturePathIcon =
                                            profilePicture["path_icon"].asString
                                }
                            }
                        }
                    }
                }
            }

            // Runs after code and the picture fields have been adjusted.
            client.setId()

            return client
        }
    }
}
