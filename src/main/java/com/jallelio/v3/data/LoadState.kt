/*
 * Progress states for observers: idle, loading, success with an item count marked Partial or
 * Complete, or failure with a StatusCode.
 */
package com.jallelio.v3.data

import com.jallelio.v3.feature.api.Http.StatusCode

sealed class LoadState {
    object None : LoadState()
    object Loading : LoadState()
    open class Success(open val count: Int) : LoadState()
    data class Partial(override val count: Int): Success(count)
    data class Complete(override val count: Int): Success(count)
    data class Failure(val code: StatusCode) : LoadState()
}
