/*
 * Converts remote registry and procedure JSON into domain Task objects, and converts Task objects
 * back into request-body maps. toFailureTask builds a FailureTask from an ElementRegistryJson: it
 * maps the state, picks procedure details, turns each metering registry into a typed Metering with
 * its selected option and files, and collects materials and files. toManualTask builds a blank
 * ManualTask from a MaintenanceProcedureJson, preselecting default options. toManualTaskMap and
 * toFailureTaskMap flatten a Task into HashMaps with snake_case keys and drop meterings that carry
 * no value. The class holds no state, so its methods can be called in any order.
 */
package com.jallelio.v3.feature.task.mapper

import com.jallelio.domain.feature.file.model.FilePrototype
import com.jallelio.domain.feature.file.model.FileRelationship
import com.jallelio.domain.feature.task.model.Material
import com.jallelio.domain.feature.task.model.Metering
import com.jallelio.domain.feature.task.model.MeteringOption
import com.jallelio.domain.feature.task.model.Task
import com.jallelio.domain.feature.task.model.TaskDetails
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.feature.task.remote.model.ElementRegistryJson
import com.jallelio.v3.feature.task.remote.model.MaintenanceProcedureJson
import com.jallelio.v3.feature.task.remote.model.ManualProcedureJson

class TasksMapper {

    /**
     * Builds the body map for a manual task. The maintenance_procedure_id and failure_id keys are
     * added only when their sources are non-null, because the map's values are typed Any and
     * cannot hold null. A metering gets a uuid entry only when meteringUuidMap has an entry for
     * its id; otherwise the key is left out.
     */
    fun toManualTaskMap(task: Task, meteringUuidMap: Map<Long, String>, failureId: String?): Map<String, Any> =
        HashMap<String, Any>().apply {
            task.maintenanceProcedureId?.let { put("maintenance_procedure_id", it) }
            failureId?.let { put("failure_id", it) }
            // Text, Range and Cumulative meterings send their string value, and an empty string
            // counts as missing. Audit and Catalog meterings send the id of the selected option. A
            // metering with no value is skipped even if it has an observation. For example, a Text
            // metering with value "" becomes null here and produces no entry. If every metering is
            // skipped, the whole "meterings" key is left out.
            task.meterings.mapNotNull {
                val value = when (it) {
                    is Metering.Text -> it.value.orNullIfEmpty()
                    is Metering.Range -> it.value.orNullIfEmpty()
                    is Metering.Audit -> it.value?.id
                    is Metering.Catalog -> it.value?.id
                    is Metering.Cumulative -> it.value.orNullIfEmpty()
                } ?: return@mapNotNull null

                // Each metering entry always carries the category metering id, the observation and
                // the extracted value. The optional uuid is looked up by the same id.
                hashMapOf(
                    "category_metering_id" to it.id,
                    "observation" to it.observation,
                    "value" to value
                ).also { map ->
                    meteringUuidMap[it.id]?.let { uuid -> map["uuid"] = uuid }
                }
            }.takeIf { it.isNotEmpty() }?.let { put("meterings", it) }
            // The materials key is added only when the task has at least one material. Each
            // material is sent as its id and quantity.
            if (task.materials.isNotEmpty()) put("materials", task.materials.map {
                mapOf("material_id" to it.id, "quantity" to it.quantity)
            })
            task.details.observation?.let { put("observation", it) }
        }

    /**
     * Builds the body map for a failure task. Unlike toManualTaskMap, it always sends a status.
     * The meterings go under the singular key "metering" and carry no uuid. The materials list is
     * always sent, even when it is empty.
     */
    fun toFailureTaskMap(task: Task.FailureTask): Map<String, Any> =
        HashMap<String, Any>().apply {
            // Only COMPLETED and CANCELED are sent as they are. Every other state, such as
            // IN_PROGRESS or PENDING, is reported as "PAUSED".
            put("status", when (task.state) {
                Task.FailureTask.State.COMPLETED -> "COMPLETED"
                Task.FailureTask.State.CANCELED -> "CANCELED"
                else -> "PAUSED"
            })
            // Uses the same value extraction as toManualTaskMap: empty strings and unselected
            // options skip the metering, and an empty result leaves out the "metering" key.
            task.meterings.mapNotNull {
                val value = when (it) {
                    is Metering.Text -> it.value.orNullIfEmpty()
                    is Metering.Range -> it.value.orNullIfEmpty()
                    is Metering.Audit -> it.value?.id
                    is Metering.Catalog -> it.value?.id
                    is Metering.Cumulative -> it.value.orNullIfEmpty()
                } ?: return@mapNotNull null

                hashMapOf(
                    "category_metering_id" to it.id,
                    "observation" to it.observation,
                    "value" to value
                )
            }.takeIf { it.isNotEmpty() }?.let { put("metering", it) }
            // Added without an emptiness check, so an empty materials list is still sent as an
            // empty list.
            put("materials", task.materials.map {
                mapOf("material_id" to it.id, "quantity" to it.quantity)
            })
            task.details.observation?.let { put("observation", it) }
        }

    /**
     * Maps one element registry into a FailureTask. The metering list is built from the registry's
     * recorded values, the materials from its stocks, and the task files from its own file list.
     */
    fun toFailureTask(elementRegistryJson: ElementRegistryJson): Task.FailureTask {
        // "ACTIVE" maps to IN_PROGRESS. Any value other than the three listed strings, including
        // an unexpected one, becomes COMPLETED.
        val state = when (elementRegistryJson.state) {
            "ACTIVE" -> Task.FailureTask.State.IN_PROGRESS
            "PENDING" -> Task.FailureTask.State.PENDING
            "CANCELED" -> Task.FailureTask.State.CANCELED
            else -> Task.FailureTask.State.COMPLETED
        }

        val maintenanceProcedure: MaintenanceProcedureJson? = elementRegistryJson.maintenanceProcedure
        val manualProcedure: ManualProcedureJson? = elementRegistryJson.manualProcedure

        // The maintenance procedure's type and name take priority over the manual procedure's, and
        // empty strings are used when neither is present. Estimated time, description and
        // technical skill come only from the maintenance procedure, so they are null for manual
        // procedures.
        val procedureType = maintenanceProcedure?.type ?: manualProcedure?.type ?: ""
        val procedureName = maintenanceProcedure?.name ?: manualProcedure?.name ?: ""
        val details = TaskDetails(
            elementId = elementRegistryJson.elementId,
            type = procedureType,
            name = procedureName,
            estimatedTime = maintenanceProcedure?.estimatedTime,
            description = maintenanceProcedure?.description,
            observation = elementRegistryJson.observation,
            technicalSkill = maintenanceProcedure?.technicalSkill
        )

        // Options without weight come first, then by weight; ties are ordered by value
        val comparator = Comparator<MeteringOption?> { a, b ->
            val aw = a?.weight
            val bw = b?.weight
            // For example, options with weights 2, null and 1 and values "b", "a" and "c" sort as
            // null/"a", 1/"c", 2/"b". Two null options compare as equal.
            when {
                aw == null && bw == null -> if (a != null && b != null) a.value.compareTo(b.value) else 0
                aw == null -> -1
                bw == null -> 1
                aw == bw -> (a?.value ?: "").compareTo(b?.value ?: "")
                else -> aw.compareTo(bw)
            }
        }

        // Each registry becomes at most one Metering. A registry is dropped when its category is
        // missing or its type is not one of the five handled strings. When the registered option
        // id is absent or does not match any option in the category, the selected option falls
        // back to the category's default, or to null if there is none. The result is sorted by
        // name.
        val meterings = elementRegistryJson.meteringRegistryList?.mapNotNull { meteringRegistry ->
            val meteringCategory = meteringRegistry.meteringCategory

            // The registered option, falling back to the category's default option
            val selectedCatalog = meteringRegistry.categoryMeteringCatalogId?.let { id ->
                meteringCategory
                    ?.meteringCategoryCatalogList
                    ?.find { it.categoryMeteringCatalogId == id }
                    ?.let { selected ->
                        MeteringOption(
                            id = selected.categoryMeteringCatalogId,
                            value = selected.value,
                            weight = selected.weight,
                            isDefault = selected.default
                        )
                    }
            } ?: meteringCategory
                ?.meteringCategoryCatalogList
                ?.find { it.default }
                ?.let { default ->
                    MeteringOption(
                        id = default.categoryMeteringCatalogId,
                        value = default.value,
                        weight = default.weight,
                        isDefault = default.default
                    )
                }

            val emptyMetering = meteringCategory?.let { category ->
                when (category.type) {
                    "AUDIT" -> Metering.Audit(
                        meteringId = category.categoryMeteringId,
                        meteringName = category.name,
                        options = category.meteringCategoryCatalogList?.map { option ->
                            MeteringOption(
                                id = option.categoryMeteringCatalogId,
                                value = option.value,
                                weight = option.weight,
                                isDefault = option.default
                            )
                        }?.sortedWith(comparator) ?: emptyList(),
                        value = selectedCatalog,
                        observations = meteringRegistry.observation.orEmpty()
                    )

                    "CATALOG" -> Metering.Catalog(
                        meteringId = category.categoryMeteringId,
                        meteringName = category.name,
                        options = category.meteringCategoryCatalogList?.map { option ->
                            MeteringOption(
                                id = option.categoryMeteringCatalogId,
                                value = option.value,
                                weight = option.weight,
                                isDefault = option.default
                            )
                        } ?: emptyList(),
                        value = selectedCatalog,
                        observations = meteringRegistry.observation.orEmpty()
                    )

                    "RANGE" -> Metering.Range(
                        meteringId = category.categoryMeteringId,
                        meteringName = category.name,
                        unit = category.unit!!,
                        min = category.minValue?.toDoubleOrNull(),
                        max = category.maxValue?.toDoubleOrNull(),
                        value = meteringRegistry.value,
                        observations = meteringRegistry.observation.orEmpty()
                    )

                    "TEXT" -> Metering.Text(
                        meteringId = category.categoryMeteringId,
                        meteringName = category.name,
                        value = meteringRegistry.value,
                        observations = meteringRegistry.observation.orEmpty()
                    )
                    "CUMULATIVE" -> Metering.Cumulative(
                        meteringId = category.categoryMeteringId,
                        meteringName = category.name,
                        unit = category.unit!!,
                        value = meteringRegistry.value,
                        observations = meteringRegistry.observation.orEmpty()
                    )
                    else -> null
                }
            }

            // apply returns the metering itself, so a null emptyMetering stays null and is dropped
            // by mapNotNull. Registry files that lack a url or a relatedToId are skipped. The rest
            // are appended to the metering's files with the METERING_REGISTRY relationship.
            emptyMetering?.apply {
                meteringRegistry.files?.mapNotNull {
                    val url = it.url
                    val relatedToId = it.relatedToId
                    if (url != null && relatedToId != null) {
                        FilePrototype(
                            path = url,
                            relationship = FileRelationship(
                                relatedToId,
                                FileRelationship.Relationship.METERING_REGISTRY
                            )
                        )
                    } else null
                }?.let { this@apply.files.addAll(it) }
            }
        }?.sortedBy { it.name } ?: emptyList()

        // Stocks without a material are dropped. A missing quantity defaults to 1f and a missing
        // unit to an empty string.
        val materials = elementRegistryJson.stocks?.mapNotNull { stock ->
            val material = stock.material
            material?.let {
                Material(
                    id = it.materialId,
                    name = it.name,
                    unit = it.unit.orEmpty(),
                    code = it.code,
                    quantity = stock.quantity ?: 1f
                )
            }
        } ?: emptyList()
        // Uses the same url and relatedToId filter as the metering files, but attaches the files
        // to the task with the ELEMENT_REGISTRY relationship.
        val files = elementRegistryJson.files?.mapNotNull {
            val url = it.url
            val relatedToId = it.relatedToId
            if (url != null && relatedToId != null) {
                FilePrototype(
                    path = url,
                    relationship = FileRelationship(
                        relatedToId,
                        FileRelationship.Relationship.ELEMENT_REGISTRY
                    )
                )
            } else null
        } ?: emptyList()
        // The !! on failureId throws when the registry carries no failure id, so this mapper only
        // accepts failure registries.
        return Task.FailureTask(
            registryId = elementRegistryJson.elementRegistryId,
            failureId = elementRegistryJson.failureId!!,
            state = state,
            maintenanceProcedureId = maintenanceProcedure?.maintenanceProcedureId,
            details = details,
            meterings = meterings,
            materials = materials,
            files = files
        )
    }

    /**
     * Builds a fresh task from a procedure definition, with no recorded values. Range, Text and
     * Cumulative meterings start with a null value, Audit and Catalog meterings preselect the
     * default option, and all observations are empty. elementId must parse as a Long, otherwise
     * toLong throws NumberFormatException.
     */
    fun toManualTask(maintenanceProcedure: MaintenanceProcedureJson, elementId: String): Task.ManualTask {
        // Options without weight come first, then by weight; ties are ordered by value
        val comparator = Comparator<MeteringOption?> { a, b ->
            val aw = a?.weight
            val bw = b?.weight
            // Orders options the same way as the comparator in toFailureTask, written as an
            // if/else chain instead of a when expression.
            if (aw == null && bw == null) {
                if (a != null && b != null) a.value.compareTo(b.value) else 0
            }
            else if (aw == null) -1
            else if (bw == null) 1
            else if (aw == bw) (a?.value ?: "").compareTo(b?.value ?: "")
            else aw.compareTo(bw)
        }

        val meterings = maintenanceProcedure.meteringCategoryList?.mapNotNull { meteringCategory ->
            val defaultMetering = meteringCategory.meteringCategoryCatalogList?.find { it.default }?.let {
                MeteringOption(
                    id = it.categoryMeteringCatalogId,
                    value = it.value,
                    weight = it.weight,
                    isDefault = it.default
                )
            }
            // Any category type other than the five handled strings yields null, so mapNotNull
            // leaves that category out of the task.
            when (meteringCategory.type) {
                "AUDIT" -> {
                    Metering.Audit(
                        meteringId = meteringCategory.categoryMeteringId,
                        meteringName = meteringCategory.name,
                        options = meteringCategory.meteringCategoryCatalogList?.map { json ->
                            MeteringOption(
                                id = json.categoryMeteringCatalogId,
                                value = json.value,
                                weight = json.weight,
                                isDefault = json.default
                            )
                        }?.sortedWith(comparator) ?: emptyList(),
                        value = defaultMetering,
                        observations = ""
                    )
                }
                "CATALOG" -> Metering.Catalog(
                    meteringId = meteringCategory.categoryMeteringId,
                    meteringName = meteringCategory.name,
                    options = meteringCategory.meteringCategoryCatalogList?.map { json ->
                        MeteringOption(
                            id = json.categoryMeteringCatalogId,
                            value = json.value,
                            weight = json.weight,
                            isDefault = json.default
                        )
                    } ?: emptyList(),
                    value = defaultMetering,
                    observations = ""
                )
                "RANGE" -> Metering.Range(
                    meteringId = meteringCategory.categoryMeteringId,
                    meteringName = meteringCategory.name,
                    unit = meteringCategory.unit!!,
                    min = meteringCategory.minValue?.toDoubleOrNull(),
                    max = meteringCategory.maxValue?.toDoubleOrNull(),
                    value = null,
                    observations = ""
                )
                "TEXT" -> Metering.Text(
                    meteringId = meteringCategory.categoryMeteringId,
                    meteringName = meteringCategory.name,
                    value = null,
                    observations = ""
                )
                "CUMULATIVE" -> Metering.Cumulative(
                    meteringId = meteringCategory.categoryMeteringId,
                    meteringName = meteringCategory.name,
                    unit = meteringCategory.unit!!,
                    value = null,
                    observations = ""
                )
                else -> null
            }
        }?.sortedBy { it.name } ?: emptyList()
        // A new manual task starts with no materials, no files and no observation. The details
        // come straight from the procedure.
        return Task.ManualTask(
            maintenanceProcedureId = maintenanceProcedure.maintenanceProcedureId,
            details = TaskDetails(
                elementId = elementId.toLong(),
                type = maintenanceProcedure.type,
                name = maintenanceProcedure.name,
                estimatedTime = maintenanceProcedure.estimatedTime,
                description = maintenanceProcedure.description,
                observation = null,
                technicalSkill = maintenanceProcedure.technicalSkill
            ),
            meterings = meterings,
            materials = emptyList(),
            files = emptyList()
        )
    }

    /**
     * Returns the receiver only when isNotNullOrEmpty holds, otherwise null. This lets the map
     * builders treat empty strings the same as unanswered values through the elvis skip.
     */
    private fun String?.orNullIfEmpty(): String? = if (isNotNullOrEmpty()) this else null
}
