/*
 * Load state: loading, success holding only a task count, or failure with a status code.
 */
package com.jallelio.work.tasklist

import com.jallelio.v3.feature.api.Http

sealed class WorkListState {
    object Loading : WorkListState()
    data class Success(val taskCount: Int) : WorkListState()
    data class Failure(val code: Http.StatusCode) : WorkListState()
}
