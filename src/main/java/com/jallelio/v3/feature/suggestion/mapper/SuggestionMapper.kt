/*
 * Converts suggestions between the domain type, the Room row and a plain map keyed "uuid" and
 * "id".
 */
package com.jallelio.v3.feature.suggestion.mapper

import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.v3.feature.suggestion.local.SuggestionModel

import java.util.HashMap

class SuggestionMapper {

    fun toLocalModel(suggestion: Suggestion) = SuggestionModel(
        uuid = suggestion.uuid,
        id = suggestion.id
    )

    fun toMap(suggestion: Suggestion): HashMap<String, Any> = hashMapOf(
        "uuid" to suggestion.uuid,
        "id" to suggestion.id
    )

    /**
     * The as String casts throw if either key is absent, null or not a String.
     */
    fun toDomainModel(map: Map<String, Any?>) = Suggestion(
        uuid = map["uuid"] as String,
        id = map["id"] as String
    )
}
