/*
 * Records searched terms per context in Room and returns the ten newest terms matching a typed
 * query. Terms are lowercased before storage, and a repeat replaces its row with a fresh
 * timestamp, so each term moves back to the top instead of duplicating.
 */
package com.jallelio.v3.feature.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jallelio.data.feature.search.local.SearchHistoryLocalInterface
import com.jallelio.domain.feature.search.SearchContext
import com.jallelio.v3.extensions.escape
import com.jallelio.v3.extensions.lowerCase

@Dao
abstract class SearchLogDao : SearchHistoryLocalInterface {
    override fun getSearchHistory(context: SearchContext, query: String): List<String> {
        // The query is bound as a parameter, so it is only wrapped in % wildcards, not quote-escaped.
        val sanitizedQuery = query.escape("%")!!
        return getSearchLogs(context, sanitizedQuery).map { it.term }
    }

    override fun insertSearchLog(context: SearchContext, query: String) {
        // Lowercasing makes searches that differ only in case share one primary key.
        upsertSearchLog(SearchLog(context, query.lowerCase()))
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun upsertSearchLog(log: SearchLog)

    /**
     * SQLite's LIKE ignores ASCII case by default, so mixed-case input still matches the stored
     * lowercased terms.
     */
    @Query("SELECT * FROM search_log WHERE context=:context AND term like :query ORDER BY timestamp DESC LIMIT 10")
    protected abstract fun getSearchLogs(context: SearchContext, query: String): List<SearchLog>
}
