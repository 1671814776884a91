/*
 * Outcome of loading tasks: Success carries tasks and is tagged as Remote or Local, while Failure
 * carries an HTTP status code.
 */
package com.jallelio.work.tasklist

import com.jallelio.v3.feature.api.Http

sealed class Result {
    open class Success(val data: List<WorkTask>) : Result()

    class Remote(remoteData: List<WorkTask>) : Success(remoteData)
    class Local(localData: List<WorkTask>) : Success(localData)

    data class Failure(val error: Http.StatusCode) : Result()
}
