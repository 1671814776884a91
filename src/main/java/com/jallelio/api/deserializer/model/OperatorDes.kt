/*
 * Builds one Operator from JSON. deserialize picks the payload in the same order as LocalDes:
 * data.result, then "error", then the object itself. denormalized binds the fields with cleanGson
 * and, when a warehouse member is present, parses it, saves it and attaches it to the operator.
 * setId is called once the warehouse step has finished or failed.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Operator
import com.jallelio.database.model.Warehouse
import com.jallelio.v3.provider.feedback.Log
import java.lang.reflect.Type

class OperatorDes: JsonDeserializer<Operator> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Operator {

        if (json.isJsonObject && json.asJsonObject.has("data")) {
            if (json.asJsonObject.get("data").asJsonObject.has("result")) {
                val result = json.asJsonObject.get("data").asJsonObject.get("result")
                return denormalized(result)
            }
        }

        // An error payload is bound as an Operator instead of being thrown.
        if (json.isJsonObject && json.asJsonObject.has("error")) {
            val errorObject = json.asJsonObject.get("error")
            return denormalized(errorObject)
        } else {
            if (json.isJsonObject) {
                return denormalized(json)
            }
            // Arrays, primitives and JSON null end here.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }
    }

    companion object {
        /**
         * Computed lazily on first use and used only as the log tag.
         */
        internal val TAG: String by lazy { OperatorDes::class.java.simpleName }

        fun denormalized(myJson: JsonElement): Operator {
            val operator: Operator = DeserializerService.cleanGson.fromJson(myJson, Operator::class.java)
            val jsonObject: JsonObject = myJson.asJsonObject

            // Persist the nested warehouse before attaching it to the operator
            if (jsonObject.has("warehouse")) {
                // Any failure while parsing or saving the warehouse is caught and logged, so the
                // operator is still returned. A JSON null warehouse gives null, and that null is
                // passed to setWarehouse.
                try {
                    val warehouse: Warehouse? = DeserializerService.cleanGson.fromJson(jsonObject["warehouse"], Warehouse::class.java)
                    warehouse?.saveIfNotSaved()
                    operator.setWarehouse(warehouse)
                } catch (ignored: Throwable) {
                    Log.e(TAG, "Unable to parse warehouse", ignored)
                }
            }

            // Runs after the warehouse step, whether that step succeeded or failed.
            operator.setId()
            return operator
        }
    }
}
