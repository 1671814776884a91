/*
 * Outcome of one load. Success carries the list and is split by whether it came from Remote or
 * Local, while Failure carries a StatusCode.
 */
package com.jallelio.v3.data

import com.jallelio.v3.feature.api.Http.StatusCode

sealed class LoadResult<out Model> {
    open class Success<out Model>(val data: List<Model>) : LoadResult<Model>()
    class Remote<out Model>(remoteData: List<Model>) : Success<Model>(remoteData)
    class Local<out Model>(localData: List<Model>) : Success<Model>(localData)
    class Failure<out Model>(val error: StatusCode) : LoadResult<Model>()
}
