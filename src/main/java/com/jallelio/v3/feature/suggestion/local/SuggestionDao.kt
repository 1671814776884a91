/*
 * Room DAO for suggestions. The public upsert and delete take domain suggestions, convert them
 * with SuggestionMapper, and call the protected Room-generated methods on the suggestion table.
 */
package com.jallelio.v3.feature.suggestion.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Upsert

import com.jallelio.data.feature.suggestion.local.SuggestionLocalInterface
import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.v3.feature.suggestion.mapper.SuggestionMapper

import org.koin.java.KoinJavaComponent

@Dao
abstract class SuggestionDao : SuggestionLocalInterface {

    private val mapper: SuggestionMapper by KoinJavaComponent.inject(SuggestionMapper::class.java)

    /**
     * Room upserts by primary key, so a suggestion with an existing uuid is updated rather than
     * duplicated.
     */
    @Upsert
    protected abstract fun upsert(suggestion: SuggestionModel)

    @Delete
    protected abstract fun delete(suggestion: SuggestionModel)

    override fun upsert(suggestion: Suggestion) {
        upsert(mapper.toLocalModel(suggestion))
    }

    override fun delete(suggestion: Suggestion) {
        delete(mapper.toLocalModel(suggestion))
    }
}
