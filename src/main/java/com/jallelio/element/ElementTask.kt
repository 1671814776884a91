/*
 * Gson model holding the lists read from the task, metering and material keys, plus a failure id.
 */
package com.jallelio.element

import com.google.gson.annotations.SerializedName

data class ElementTask(
    @SerializedName("task")
    val taskList: List<Task>,
    @SerializedName("metering")
    var meteringList: ArrayList<Metering>?,
    @SerializedName("material")
    var materialList: ArrayList<Material>?,
    var failureId: String?
)
