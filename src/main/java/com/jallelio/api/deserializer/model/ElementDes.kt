/*
 * Builds an Element from a JSON object. Gson first fills the plain fields, then each nested block
 * is read by hand to fill in derived fields: the characteristics, a display name chosen by "type",
 * client, local, registry entries with an open-task count, picture paths and housekeeper status.
 * The deserialize override unwraps the response envelope and hands the payload to the companion's
 * denormalized, which the list deserializers can also call directly. The categories map must be
 * filled before the registry loop so registry entries can look up their category codes, and setId
 * runs only after every field has been assigned.
 */
package com.jallelio.api.deserializer.model

import android.util.SparseArray
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Element
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.joins.ElementCharacteristic
import com.jallelio.v3.provider.feedback.Log
import java.lang.reflect.Type

class ElementDes : JsonDeserializer<Element> {

    companion object {
        private const val TAG = "ElementDes"

        @Suppress("ComplexMethod")
        fun denormalized(myJson: JsonElement): Element {
            val result = DeserializerService.cleanGson.fromJson(myJson, Element::class.java)
            val jsonObject: JsonObject = myJson.asJsonObject
            // Both the camelCase and the hyphenated key are accepted; if both are present, only
            // the camelCase array is used.
            when {
                jsonObject.has("elementCharacteristics")
                        && !jsonObject["elementCharacteristics"].isJsonNull
                        && jsonObject["elementCharacteristics"].isJsonArray -> {
                    setElementCharacteristics(result, jsonObject["elementCharacteristics"].asJsonArray)
                }
                jsonObject.has("element-characteristics") && !jsonObject["element-characteristics"].isJsonNull
                        && jsonObject["element-characteristics"].isJsonArray -> {
                    setElementCharacteristics(result, jsonObject["element-characteristics"].asJsonArray)
                }
            }

            // The name is built from the type. For example, EQUIPMENT or no type with
            // categoryFullCode "A.1" and categoryName "Pump" gives "A.1 - Pump".
            val type = when {
                jsonObject.has("type") && !jsonObject["type"].isJsonNull -> jsonObject["type"].asString
                else -> null
            }

            // Unknown types keep the plain category name
            result.name = when (type) {
                "EQUIPMENT", null -> "${result.categoryFullCode} - ${result.categoryName}"
                "LOCAL" -> {
                    // For example, localTypeName "Room" and localName "101" give "Room - 101";
                    // with no type name the result is just "101".
                    val localName = if (result.localTypeName != null)
                        "${result.localTypeName} - ${result.localName}"
                    else
                        result.localName
                    // A missing local or a missing observation key makes the check true and
                    // assigns null. A JSON-null observation skips the assignment and keeps
                    // whatever Gson set.
                    if (jsonObject["local"]?.takeUnless { it.isJsonNull }?.asJsonObject?.get("observation")?.isJsonNull != true) {
                        result.observation = jsonObject["local"]?.takeUnless { it.isJsonNull }?.asJsonObject?.get("observation")?.asString
                    }
                    localName
                }
                else -> result.categoryName
            }

            if (jsonObject.has("client") && !jsonObject["client"].isJsonNull) {
                result.clientName = jsonObject["client"].asJsonObject["name"].asString
            }

            // Maps each category_id to its full_code. Null entries in the array are skipped, and a
            // repeated id keeps the last code.
            val categoriesCodesMap = SparseArray<String>()
            if (jsonObject.has("categories") && !jsonObject["categories"].isJsonNull) {
                jsonObject["categories"].asJsonArray.forEach { category ->
                    if (category.isJsonNull) return@forEach
                    with(category.asJsonObject) {
                        categoriesCodesMap.put(this["category_id"].asInt, this["full_code"].asString)
                    }
                }
            }

            if (jsonObject.has("local") && !jsonObject["local"].isJsonNull) {
                val local = LocalDes.denormalized(jsonObject["local"])
                result.localFullName = local.fullName
                result.localFullCode = local.fullCode
                result.localElementId = local.elementId
                result.localObservation = local.observation
            } else {
                result.localFullName = result.localName
                result.localFullCode = " - "
            }

            if (jsonObject.has("registry") && !jsonObject["registry"].isJsonNull) {
                val registryJson = jsonObject["registry"].asJsonArray
                var taskCount = 0
                val registryList = mutableListOf<ElementRegistry>()
                // Every entry is denormalized and added, but only entries with a non-null action
                // and status are counted. For example, SCHEDULED_WORK/PENDING,
                // SCHEDULED_WORK/COMPLETED and INSPECTION/PENDING give a taskCount of 1.
                registryJson.forEach { registry ->
                    if (!registry.isJsonNull
                        && !registry.asJsonObject["action"].isJsonNull
                        && !registry.asJsonObject["status"].isJsonNull
                    ) {
                        val action = registry.asJsonObject["action"].asString
                        val status = registry.asJsonObject["status"].asString

                        if (action == "SCHEDULED_WORK" && status != "COMPLETED" && status != "CANCELED")
                            taskCount++
                    }
                    val newRegistry = ElementRegistryDes.denormalized(registry)
                    newRegistry.categoryId?.let {
                        // A category id with no matching entry in the map leaves categoryCode
                        // null, since SparseArray.get returns null when the key is absent.
                        newRegistry.categoryCode = categoriesCodesMap[it.toInt()]
                    }
                    registryList.add(newRegistry)
                }
                result.taskCount = taskCount
                result.registry = registryList
            }

            // Any failure here, such as a non-object picture or a JSON-null path (asString throws
            // on JsonNull), is logged rather than thrown, so the element is still returned without
            // picture paths.
            try {
                if (jsonObject.has("profile_picture") && !jsonObject["profile_picture"].isJsonNull) {
                    with(jsonObject["profile_picture"].asJsonObject) {
                        result.profilePicturePath = this["path"]?.asString
                        result.profilePicturePathIcon = this["path_icon"]?.asString
                    }
                }
            } catch (throwable: Throwable) {
                Log.e(TAG, "Unable to get profile picture.", throwable)
            }

            if (jsonObject.has("housekeeper_asset_status") && !jsonObject["housekeeper_asset_status"].isJsonNull) {
                with(jsonObject["housekeeper_asset_status"].asJsonObject) {
                    if (has("observation") && !this["observation"].isJsonNull) {
                        result.housekeeperStatusObservation = this["observation"]?.asString
                    }
                }
            }

            // The id and code are each read only when present and non-null, so a partial status
            // object leaves the other field unchanged.
            if (jsonObject.has("housekeeper_status") && !jsonObject["housekeeper_status"].isJsonNull) {
                with(jsonObject["housekeeper_status"].asJsonObject) {
                    if (has("status_id") && !this["status_id"].isJsonNull) {
                        result.housekeeperStatusId = this["status_id"]?.asString
                    }

                    if (has("status_code") && !this["status_code"].isJsonNull) {
                        result.housekeeperStatusValue = this["status_code"]?.asString
                    }
                }
            }

            result.setId()
            return result
        }

        /**
         * Each characteristic is linked back to its parent through both elementId and the element
         * reference before the list replaces the characteristics set earlier by Gson.
         */
        private fun setElementCharacteristics(result: Element, elementCharacteristics: JsonArray) {
            val characteristics = mutableListOf<ElementCharacteristic>()
            elementCharacteristics.forEach { characteristicJson ->
                characteristics.add(
                    ElementCharacteristicDes.denormalized(characteristicJson).apply {
                        elementId = result.elementId
                        element = result
                        ElementCharacteristicDes.denormalized(characteristicJson)
                    }
                )
            }
            result.elementCharacteristics = characteristics
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Element {
        return when {
            // The envelope data.result is preferred, and an "error" payload is parsed as if it
            // were an element. Any other object is treated as the element itself; arrays and
            // primitives are rejected.
            json.isJsonObject
                    && json.asJsonObject.has("data")
                    && json.asJsonObject["data"].asJsonObject.has("result") ->
                denormalized(json.asJsonObject["data"].asJsonObject["result"])
            json.isJsonObject && json.asJsonObject.has("error") -> denormalized(json.asJsonObject["error"])
            json.isJsonObject -> denormalized(json)
            else -> throw RuntimeException("Unexpected JSON type: ${json::class.java}")
        }
    }
}
