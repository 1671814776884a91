/*
 * Row of the suggestion table, keyed by uuid and also storing the id.
 */
package com.jallelio.v3.feature.suggestion.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "suggestion")
data class SuggestionModel(
    @PrimaryKey @ColumnInfo val uuid: String,
    @ColumnInfo val id: String
)
