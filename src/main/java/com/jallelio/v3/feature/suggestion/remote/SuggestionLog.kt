/*
 * Request body for the logger call: create puts a suggestion's uuid into suggestion_uuid and its
 * id into real, inside a nested data object.
 */
package com.jallelio.v3.feature.suggestion.remote

data class SuggestionLog(private val data: Log) {

    companion object {
        fun create(uuid: String, id: String): SuggestionLog {
            return SuggestionLog(
                Log(
                    suggestion_uuid = uuid,
                    real = id
                )
            )
        }
    }

    data class Log(
        val suggestion_uuid: String,
        val real: String
    )
}
