/*
 * Turns a JSON payload into a `Failure` model for Gson. `deserialize` picks which object to read:
 * `data.result`, then `error`, then the payload itself. It hands that object to `denormalized`.
 * `denormalized` first maps the flat fields with `cleanGson`, then copies the nested client, time,
 * location, supplier, reporter and element objects into flat fields of the model, and finally
 * calls `setId`. Optional keys are skipped when absent or JSON null, but some keys inside a
 * present nested object are read without a check and so must exist.
 */
package com.jallelio.api.deserializer.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jallelio.api.deserializer.DeserializerService
import com.jallelio.database.model.Failure
import com.jallelio.database.model.joins.FailureElement
import com.jallelio.support.app.AppService
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.view.R
import java.lang.reflect.Type

class FailureDes: JsonDeserializer<Failure> {

    companion object {
        /**
         * Lazily built from the class's simple name; used only by the log call when the start date
         * cannot be parsed.
         */
        private val TAG by lazy { FailureDes::class.java.simpleName }

        /**
         * Expects a JSON object, since `asJsonObject` is called on it. Every section below only
         * adds to or overrides the model that `cleanGson` produced from the same element.
         */
        fun denormalized(jsonElement: JsonElement): Failure {
            val model = DeserializerService.cleanGson.fromJson(jsonElement, Failure::class.java)
            val obj = jsonElement.asJsonObject

            if (obj.has("client") && !obj["client"].isJsonNull) {
                val clientItem = obj["client"].asJsonObject
                // Unlike the keys checked below, `name` is required whenever a non-null client
                // object is present.
                model.clientName = clientItem["name"].asString
                if (clientItem.has("code") && !clientItem["code"].isJsonNull)
                    model.clientCode = clientItem["code"].asString
                if (clientItem.has("entity_id") && !clientItem["entity_id"].isJsonNull)
                    model.clientEntityId = clientItem["entity_id"].asInt
                if (clientItem.has("nif") && !clientItem["nif"].isJsonNull)
                    model.clientNif = clientItem["nif"].asString
                if (clientItem.has("address") && !clientItem["address"].isJsonNull)
                    model.clientAddress = clientItem["address"].asString
                if (clientItem.has("postal_code") && !clientItem["postal_code"].isJsonNull)
                    model.clientPostalCode = clientItem["postal_code"].asString
                if (clientItem.has("city") && !clientItem["city"].isJsonNull)
                    model.clientCity = clientItem["city"].asString
            }

            // Time statistics
            if (obj.has("time_statistics") && !obj["time_statistics"].isJsonNull) {
                val timeItem = obj["time_statistics"].asJsonObject
                // The date parse is wrapped so that a bad or unparsable `started_date` only logs
                // an error and leaves `startedDate` as Gson mapped it, instead of failing the
                // whole failure.
                try {
                    if (timeItem.has("started_date") && !timeItem["started_date"].isJsonNull) {
                        model.startedDate = DateTime.dateStringToDate(timeItem["started_date"].asString)
                    }
                } catch(e: Throwable) {
                    Log.e(TAG, "Unable to get started date")
                }
            }

            // Location
            if (obj.has("local") && !obj["local"].isJsonNull) {
                val localItem = obj["local"].asJsonObject
                // `full_name` and `full_code` are required in any non-null `local` object; the
                // remaining keys are optional.
                model.localFullName = localItem["full_name"].asString
                model.localFullCode = localItem["full_code"].asString
                if (localItem.has("parent_id") && !localItem["parent_id"].isJsonNull)
                    model.localParentId = localItem["parent_id"].asInt
                if (localItem.has("local_type_id") && !localItem["local_type_id"].isJsonNull)
                    model.localTypeId = localItem["local_type_id"].asInt
                if (localItem.has("name") && !localItem["name"].isJsonNull)
                    model.localName = localItem["name"].asString
                if (localItem.has("code") && !localItem["code"].isJsonNull)
                    model.localCode = localItem["code"].asString
                if (localItem.has("observation") && !localItem["observation"].isJsonNull)
                    model.localObservation = localItem["observation"].asString
                if (localItem.has("client_id") && !localItem["client_id"].isJsonNull)
                    model.localClientId = localItem["client_id"].asInt
                if (localItem.has("is_real") && !localItem["is_real"].isJsonNull)
                    model.localIsReal = localItem["is_real"].asBoolean

                // Accepts both snake_case and camelCase spellings of the self element; when both
                // are present, `self_element` wins because it is tested first.
                val self = when {
                    localItem.has("self_element") && !localItem["self_element"].isJsonNull ->
                        localItem["self_element"].asJsonObject
                    localItem.has("selfElement") && !localItem["selfElement"].isJsonNull ->
                        localItem["selfElement"].asJsonObject
                    else -> null
                }

                // A present self element must carry `element_id`.
                if (self != null) model.localElementId = self["element_id"].asInt

            }

            // Supplier
            if (obj.has("supplier") && !obj["supplier"].isJsonNull) {
                val supplierItem = obj["supplier"].asJsonObject
                model.supplierName = supplierItem["name"].asString
                // `name` and `supplier_id` are required when the supplier object is present;
                // `code` is optional.
                model.supplierId = supplierItem["supplier_id"].asInt
                if (supplierItem.has("code") && !supplierItem["code"].isJsonNull)
                    model.supplierCode = supplierItem["code"].asString
            } else {
                model.supplierId = null
                model.supplierCode = null
                model.supplierName = null
            }

            // Reporter
            if (obj.has("reported_by") && !obj["reported_by"].isJsonNull) {
                val reportedBy = obj["reported_by"].asJsonObject
                // `full_name` is required in any non-null `reported_by` object.
                model.reporterFullName = reportedBy["full_name"].asString
                if (reportedBy.has("operator_id") && !reportedBy["operator_id"].isJsonNull)
                    model.reporterOperatorId = reportedBy["operator_id"].asInt
                if (reportedBy.has("contact_id") && !reportedBy["contact_id"].isJsonNull)
                    model.reporterContactId = reportedBy["contact_id"].asInt
            }

            // Failure elements
            if (obj.has("failure_elements") && !obj["failure_elements"].isJsonNull) {
                val elements = obj["failure_elements"]
                // A non-array value is ignored, so `failureElements` and `elementListLabel` keep
                // the values Gson mapped.
                if (elements.isJsonArray) {
                    val allElements = mutableListOf<FailureElement>()
                    val prioritaryElements = mutableListOf<FailureElement?>()

                    for (el in elements.asJsonArray) {

                        val failureElement = DeserializerService.cleanGson.fromJson(el, FailureElement::class.java)
                        // Every array entry must be an object holding an `element` object with a
                        // `type`; the flat Gson mapping does not supply `elementType`, so it is
                        // copied here.
                        val elementType = el.asJsonObject["element"].asJsonObject["type"]
                        failureElement.elementType = elementType.asString
                        allElements.add(failureElement)

                        // Every element whose type is not `LOCAL` counts toward the label; `LOCAL`
                        // elements are kept only in the full list.
                        if (failureElement.elementType != "LOCAL") {
                            prioritaryElements.add(failureElement)
                        }
                    }

                    model.failureElements = allElements

                    var label: String? = null

                    // first non-local element
                    val firstElement = prioritaryElements.firstOrNull()?.rawElement
                    val categories = firstElement?.categories

                    if (!categories.isNullOrEmpty()) {
                        // For example, code "AC01" with first category "Cooling" gives "AC01 -
                        // Cooling". A null code leaves the label null.
                        label = firstElement?.code?.let { "$it - ${categories[0].name}" }

                        // With three non-local elements, the string resource is appended with
                        // count 2. A single element adds nothing.
                        if (label != null && prioritaryElements.size != 1) {
                            label += " " + AppService.app.getString(
                                R.string.and_more_equipment,
                                prioritaryElements.size - 1
                            )
                        }

                    }
                    // Null when there is no non-local element, its categories are empty, or it has
                    // no code.
                    model.elementListLabel = label

                }
            }
            // Called only after every field above has been filled in.
            model.setId()
            return model
        }
    }

    /**
     * Gson entry point; `typeOfT` and `context` are not used.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Failure {
        return when {
            // `data.result` is tried before `error`. If `data` exists without `result`, the next
            // branches are tried, for example unwrapping `error` or reading the whole object. A
            // `data` value that is not an object makes `asJsonObject` throw.
            json.isJsonObject && json.asJsonObject.has("data") &&
                    json.asJsonObject["data"].asJsonObject.has("result") ->
                denormalized(json.asJsonObject["data"].asJsonObject["result"])
            json.isJsonObject && json.asJsonObject.has("error") -> denormalized(json.asJsonObject["error"])
            // A plain object with neither wrapper is treated as the failure itself; any non-object
            // input throws.
            json.isJsonObject -> denormalized(json)
            else -> throw RuntimeException("Unexpected JSON type: ${json.javaClass}")
        }
    }
}
