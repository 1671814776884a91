/*
 * Room stores ReportType as its ordinal integer and reads it back with values()[ordinal], so an
 * out-of-range integer throws.
 */
package com.jallelio.v3.feature.report

import androidx.room.TypeConverter
import com.jallelio.report.data.ReportType

class ReportTypeConverter {
    @TypeConverter
    fun fromReportType(reportType: ReportType) = reportType.ordinal

    @TypeConverter
    fun toReportType(ordinal: Int): ReportType = ReportType.values()[ordinal]
}
