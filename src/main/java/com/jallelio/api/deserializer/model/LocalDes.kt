/*
 * Builds one Local from JSON. deserialize finds the payload: data.result first, then an "error"
 * member, then the object itself. denormalized lets cleanGson bind the plain fields and then fills
 * the element, typology, address fields and type by hand from nested members. It ends with setId.
 * LocalListDes also calls denormalized for each list item.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Local
import java.lang.reflect.Type

class LocalDes: JsonDeserializer<Local> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Local {

        // result is not checked here; a non-object result makes asJsonObject in denormalized
        // throw.
        if (json.isJsonObject && json.asJsonObject.has("data")) {
            if (json.asJsonObject.get("data").asJsonObject.has("result")) {
                val result = json.asJsonObject.get("data").asJsonObject.get("result")
                return denormalized(result)
            }
        }

        // An error payload is bound onto a Local like any other object instead of raising an
        // exception.
        if (json.isJsonObject && json.asJsonObject.has("error")) {
            val errorObject = json.asJsonObject.get("error")
            return denormalized(errorObject)
        } else {
            if (json.isJsonObject) {
                return denormalized(json)
            }
            // Arrays, primitives and JSON null reach this throw.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
    }

    companion object {

    fun denormalized(myJson: JsonElement): Local {
        val local: Local = DeserializerService.cleanGson.fromJson(myJson, Local::class.java)
         val jsonObject: JsonObject = myJson.asJsonObject


        // An id already bound by cleanGson is kept. Otherwise "id" is read as an int, and a
        // missing or non-numeric value ends up as null through the catch.
        local.localId = if (local.localId != null) local.localId else try {
            jsonObject["id"].asInt
        } catch (ignored: Throwable) {
            null
        }

        // element_id is read with no catch, so it must be present and numeric whenever
        // self_element is set.
        if (jsonObject.has("self_element") && !jsonObject["self_element"].isJsonNull) {
            local.element = ElementDes.denormalized(jsonObject["self_element"])
            local.elementId = jsonObject["self_element"].asJsonObject["element_id"].asInt
        }

        // This runs after the snake_case check, so if both keys are present, selfElement wins.
        if (jsonObject.has("selfElement") && !jsonObject["selfElement"].isJsonNull) {
            local.element = ElementDes.denormalized(jsonObject["selfElement"])
            local.elementId = jsonObject["selfElement"].asJsonObject["element_id"].asInt
        }

        if (jsonObject.has("local_type") && !jsonObject["local_type"].isJsonNull) {
            // A local_type without "name" gives a null localTypeName through the safe call, but
            // the typology is still parsed.
            local.localTypeName = jsonObject["local_type"].asJsonObject["name"]?.asString
            local.typology = TypologyDes.denormalized(jsonObject["local_type"])
        }

        if (jsonObject.has("localBuildingInfo") && !jsonObject["localBuildingInfo"].isJsonNull) {
            val localBuildingInfo = jsonObject["localBuildingInfo"].asJsonObject

            // Each field has its own catch, so one bad value does not drop the others. For
            // example, a numeric postal_code 8001 reads as "8001", while an object value becomes
            // null.
            local.address = try {
                localBuildingInfo.get("address")?.asString
            } catch (ignored: Throwable) {
                null
            }
            local.postalCode = try {
                localBuildingInfo.get("postal_code")?.asString
            } catch (ignored: Throwable) {
                null
            }
            local.city = try {
                localBuildingInfo.get("city")?.asString
            } catch (ignored: Throwable) {
                null
            }
        }
        if (jsonObject.has("_type") && !jsonObject["_type"].isJsonNull) {
            local.type = jsonObject["_type"]?.asString
            // Only a case-insensitive match on "locations" sets isReal to true: "Locations" gives
            // true, but "location" gives false.
            local.isReal = "locations".equals(local.type, ignoreCase = true)
        }

        // Called last, after localId, element and type have all been assigned.
        local.setId()
        return local
    }

}
}
