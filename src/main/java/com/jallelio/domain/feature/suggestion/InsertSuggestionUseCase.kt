/*
 * Rejects a null suggestion, then hands a non-null one to the repository's scheduleInsert and
 * returns nothing.
 */
package com.jallelio.domain.feature.suggestion

import com.jallelio.domain.feature.suggestion.model.Suggestion
import com.jallelio.domain.repository.SuggestionRepositoryInterface
import com.jallelio.domain.usecase.UseCase

class InsertSuggestionUseCase(
    private val repository: SuggestionRepositoryInterface
) : UseCase<Suggestion, Unit>() {
    override val TAG: String = "InsertSuggestionUseCase"

    override suspend fun execute(params: Suggestion?) {
        // Failing fast here keeps the repository from ever receiving a null suggestion.
        if (params == null) throw IllegalArgumentException("Invalid arguments")

        repository.scheduleInsert(params)
    }
}
