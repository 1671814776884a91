/*
 * Maps report rows to the "report" table and leaves the queries that observe or delete reports of
 * one type to subclasses.
 */
package com.jallelio.report.data.local

import androidx.lifecycle.LiveData
import com.jallelio.report.data.ReportType
import com.jallelio.v3.repository.core.app.database.dao.ModelDao

abstract class ReportDao : ModelDao<ReportModel>() {
    override fun getTable(): String = "report"

    abstract fun observeReportList(type: ReportType): LiveData<List<ReportModel>>

    abstract fun deleteOldReports(idList: List<Long>, type: ReportType)

}
