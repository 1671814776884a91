/*
 * A Room row for one searched term in one context, timestamped at construction; the
 * context-and-term key keeps one row per term.
 */
package com.jallelio.v3.feature.search

import androidx.room.Entity
import com.jallelio.domain.feature.search.SearchContext
import com.jallelio.v3.provider.localization.DateTime

@Entity(tableName = "search_log", primaryKeys = ["context", "term"])
class SearchLog(
    val context: SearchContext,
    val term: String,
    val timestamp: Long = DateTime.currentTime
)
