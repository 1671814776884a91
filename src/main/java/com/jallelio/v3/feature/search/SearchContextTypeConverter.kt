/*
 * Room stores SearchContext as its ordinal, so reordering the enum's constants changes what
 * already-stored integers mean.
 */
package com.jallelio.v3.feature.search

import androidx.room.TypeConverter
import com.jallelio.domain.feature.search.SearchContext

class SearchContextTypeConverter {
    @TypeConverter
    fun fromSearchLogContext(type: SearchContext) = type.ordinal

    @TypeConverter
    fun toSearchLogContext(ordinal: Int): SearchContext = SearchContext.values()[ordinal]
}
