/*
 * Holds one SLA record with the shared BaseModel sync fields and optional failure and work ids,
 * and maps an elapsed percentage to a color.
 */
package com.jallelio.v3.repository.core.app.database.model.contract

import android.graphics.Color
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.security.Security
import com.jallelio.v3.repository.core.app.database.model.BaseModel

/**
 * Default arguments are evaluated on each construction, so every new instance reads Security.uuid
 * and DateTime.currentTime afresh, and actualStateDate stays null until set.
 */
data class SLAModel(
    override var id: Long = 0L,
    override var remoteId: String? = null,
    override var modelUuid: String = Security.uuid,
    override var workerUuid: String? = null,
    override var requestUuid: String? = null,
    override var modifiedAt: Long = DateTime.currentTime,
    override var deleted: Boolean = false,
    var failureId: Long? = null,
    var workId: Long? = null,
    var description: String? = null,
    var startState: String = "",
    var targetState: String = "",
    var startStateDate: Long = 0L,
    var targetStateDate: Long = 0L,
    var actualStateDate: Long? = null
) : BaseModel {
    // Maps the elapsed percentage of the SLA to green, yellow, orange or red
    fun getColor(percentage: Float): Int {
        // Bands are checked in order with strict less-than: 49.9 gives green, exactly 50 yellow,
        // 75 orange, and 100 or more red; NaN fails every test and falls to red.
        val color = when {
            (percentage < 50) -> "#88D43C"
            (percentage < 75) -> "#F1F11E"
            (percentage < 100) -> "#EF8922"
            else -> "#EA2828"
        }

        // parseColor turns the #RRGGBB string into a packed ARGB int with full alpha.
        return Color.parseColor(color)
    }
}
